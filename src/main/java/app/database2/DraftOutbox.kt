package app.database2

import app.entity.SeldaRioOutboxEntity

/** Lab draft operations waiting to be sent (`lab_draft_outbox`). */
interface DraftOutbox {
    /** A row with the same op_id is replaced. */
    suspend fun enqueue(entity: SeldaRioOutboxEntity)

    /** Every queued operation, oldest first. */
    suspend fun pending(): List<SeldaRioOutboxEntity>

    /** Sets the row FAILED, counts the attempt and keeps [message] as its last error. */
    suspend fun markFailed(opId: String, message: String?)

    /** Gives the rows of [projectId] that have no record yet the record [recordId]. */
    suspend fun fillRecordId(recordId: String, projectId: String)

    suspend fun deleteByOp(opId: String)

    suspend fun deleteByRecord(recordId: String)
}
