/*
 * Floor event for a group, carrying a nullable reason text.
 */
package app.ptt

data class FloorDenied(
    override val groupId: String,
    val reason: String?,
) : FloorEvent()
