package app.entity

/**
 * Row of `voice_record_cache`: a recorded voice session. endedAt and durationSec stay null while
 * the session is open.
 */
data class VoiceRecordCacheEntity(
    val id: String,
    val groupId: String,
    val sessionType: String,
    val startedAt: String,
    val endedAt: String?,
    val durationSec: Double?,
    val cachedAt: Long
)
