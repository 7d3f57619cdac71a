/*
 * Floor event for a finished utterance, with its speaker, an own-speech flag and its time span.
 */
package app.ptt

data class UtteranceEnded(
    override val groupId: String,
    val speaker: String,
    val isMe: Boolean,
    val startedAtMs: Long,
    val endedAtMs: Long,
) : FloorEvent()
