/*
 * Holds one remote command with its requester, reason and optional stream settings.
 */
package rennevia

data class RenneViaCommand(
    val action: String,
    val requesterId: String,
    val requesterName: String,
    val reason: String,
    val resolution: String?,
    val bitrate: Int?,
    val timestamp: Long
)
