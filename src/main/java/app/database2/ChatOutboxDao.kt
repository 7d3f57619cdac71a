package app.database2

import app.entity.ChatOutboxEntity
import kotlinx.coroutines.flow.Flow

/** Chat messages not yet accepted by the server (`chat_outbox`). */
interface ChatOutboxDao {
    /** A row with the same client_msg_id is replaced. */
    suspend fun insert(entity: ChatOutboxEntity)

    suspend fun updateStatus(clientMsgId: String, state: String)

    /** Stores the object key of the uploaded attachment. */
    suspend fun markUploaded(clientMsgId: String, objectKey: String)

    /** The rows of one work plan, oldest first, again after every change of the table. */
    fun observePending(workPlanId: String): Flow<List<ChatOutboxEntity>>

    /** Removes the row of this client_msg_id. */
    suspend fun deleteAll(clientMsgId: String)
}
