package app.mqtt

/** An approval waiting for this user's decision (MQTT alert type `APPROVAL_PENDING`). */
data class PendingApproval(
    val id: String,
    val kind: String?,
    val title: String,
    val requesterName: String?,
)

/** A change in an approval's state (alert type `APPROVAL_STATUS`). */
data class ApprovalStatusEvent(
    val id: String,
    val status: String,
)

/** Something happened in a work plan's chat: `message`, `edited` or `deleted`. */
data class ChatEvent(
    val workPlanId: String,
    val type: String,
    val messageId: String?,
)

/** A server-side failure reported over MQTT (alert type `SERVER_ERROR`). */
data class ServerSystemErrorEvent(
    val code: String?,
    val message: String,
)
