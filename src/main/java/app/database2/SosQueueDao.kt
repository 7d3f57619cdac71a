package app.database2

import app.entity.SosQueueEntity

/** SOS messages waiting to be sent (`sos_send_queue`). */
interface SosQueueDao {
    /** Unsent rows, oldest first. */
    suspend fun getPending(): List<SosQueueEntity>

    suspend fun markSent(id: Long)

    /** Removes every row already sent. */
    suspend fun deleteSent()
}
