package app.mqtt

/** 승인 결과 이벤트. */
data class ApprovalResultEvent(
    val kind: String?,
    val result: String?,
    val targetId: String?,
    val title: String,
    val message: String,
)
