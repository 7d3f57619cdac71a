package app.entity

/**
 * Row of `event_cache`: an AI-detected event kept for offline display. slaMinutes may be null.
 */
data class EventCacheEntity(
    val id: String,
    val eventCategory: String,
    val eventType: String,
    val severity: String,
    val status: String,
    val confidence: Double,
    val deviceId: String,
    val detectedAt: String,
    val slaMinutes: Int?,
    val cachedAt: Long
)
