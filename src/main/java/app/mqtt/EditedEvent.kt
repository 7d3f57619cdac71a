package app.mqtt

/** 메시지 편집 이벤트. */
data class EditedEvent(
    val messageId: String,
    val body: String?,
    val editedAt: String?,
)
