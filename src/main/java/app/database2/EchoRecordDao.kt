package app.database2

import app.entity.EchoRecordEntity

/** Echo detections queued for upload (`echo_record_queue`). */
interface EchoRecordDao {
    /** A row with the same id is replaced. */
    suspend fun insert(entity: EchoRecordEntity)
}
