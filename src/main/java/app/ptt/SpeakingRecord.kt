package app.ptt

/** An utterance in progress on a channel: when it started (ms), who holds the floor, and whether that is me. */
data class SpeakingRecord(val startedAt: Long, val holder: String, val isMe: Boolean)
