/*
 * Floor event naming the user tied to a release in a group.
 */
package app.ptt

data class FloorReleased(
    override val groupId: String,
    val userId: String,
) : FloorEvent()
