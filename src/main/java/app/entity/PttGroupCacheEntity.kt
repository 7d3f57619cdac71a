package app.entity

/**
 * Row of `ptt_group_cache`: a PTT group with its channel state. speakerName is null when nobody
 * is talking.
 */
data class PttGroupCacheEntity(
    val id: String,
    val name: String,
    val channelId: String,
    val status: String,
    val memberCount: Int,
    val channelState: String,
    val speakerName: String?,
    val cachedAt: Long
)
