/*
 * Floor event marking that transmission stopped in the given group.
 */
package app.ptt

data class TransmitStopped(override val groupId: String) : FloorEvent()
