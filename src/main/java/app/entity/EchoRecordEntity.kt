/*
 * Record of one audio recording with its file, timing, device, category, danger flag and keywords,
 * transcripts from the device and the server, and a sync state.
 */
package app.entity

data class EchoRecordEntity(
    val id: String,
    val workId: String?,
    val tbmItemId: String?,
    val source: String,
    val role: String,
    val filePath: String,
    val durationMs: Long,
    val recordedAt: Long,
    val deviceId: String,
    val category: String,
    val danger: Boolean,
    val keywords: String,
    val deviceTranscript: String,
    val serverRecordId: String?,
    val transcript: String?,
    val audioUrl: String?,
    val syncState: String
)
