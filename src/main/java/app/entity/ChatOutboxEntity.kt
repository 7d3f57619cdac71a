/*
 * Chat message waiting in a local outbox, keyed by a client-side message id, with optional
 * attachment details such as a local URI, file name, MIME type and size.
 */
package app.entity

data class ChatOutboxEntity(
    val clientMsgId: String,
    val workPlanId: String,
    val type: String,
    val body: String?,
    val replyToId: String?,
    val localUri: String? = null,
    val fileName: String? = null,
    val mimeType: String? = null,
    val sizeBytes: Long? = null,
    val objectKey: String? = null,
    val state: String,
    val createdAt: Long
) {
    /**
     * This short form is for new messages: it leaves objectKey null, sets state to SENDING and
     * stamps createdAt with the current wall-clock milliseconds.
     */
    constructor(clientMsgId: String, workPlanId: String, type: String, body: String?, replyToId: String?, localUri: String? = null, fileName: String? = null, mimeType: String? = null, sizeBytes: Long? = null) :
            this(clientMsgId, workPlanId, type, body, replyToId, localUri, fileName, mimeType, sizeBytes, null, "SENDING", System.currentTimeMillis())
}
