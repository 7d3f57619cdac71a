/*
 * Floor event marking that transmission started in the given group.
 */
package app.ptt

data class TransmitStarted(override val groupId: String) : FloorEvent()
