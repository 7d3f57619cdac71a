package dao

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import app.database2.SosQueueDao
import app.entity.SosQueueEntity

/** Room 2.7-style implementation of [SosQueueDao]. */
class SosQueueDao_Impl(val db: RoomDatabase) : SosQueueDao {
    override suspend fun getPending(): List<SosQueueEntity> {
        val sql = "SELECT * FROM sos_send_queue WHERE is_sent = 0 ORDER BY created_at ASC"
        return performSuspending(db, true, false) { connection ->
            val stmt = connection.prepare(sql)
            try {
                val id = getColumnIndexOrThrow(stmt, "id")
                val deviceId = getColumnIndexOrThrow(stmt, "device_id")
                val userId = getColumnIndexOrThrow(stmt, "user_id")
                val lng = getColumnIndexOrThrow(stmt, "location_lng")
                val lat = getColumnIndexOrThrow(stmt, "location_lat")
                val message = getColumnIndexOrThrow(stmt, "message")
                val createdAt = getColumnIndexOrThrow(stmt, "created_at")
                val isSent = getColumnIndexOrThrow(stmt, "is_sent")
                buildList {
                    while (stmt.step()) {
                        add(
                            SosQueueEntity(
                                id = stmt.getLong(id),
                                deviceId = stmt.getText(deviceId),
                                userId = stmt.getText(userId),
                                locationLng = stmt.getDouble(lng),
                                locationLat = stmt.getDouble(lat),
                                message = if (stmt.isNull(message)) null else stmt.getText(message),
                                createdAt = stmt.getLong(createdAt),
                                isSent = stmt.getLong(isSent).toInt() != 0,
                            )
                        )
                    }
                }
            } finally {
                stmt.close()
            }
        }
    }

    override suspend fun markSent(id: Long) {
        val sql = "UPDATE sos_send_queue SET is_sent = 1 WHERE id = ?"
        performSuspending(db, false, true) { connection ->
            val stmt = connection.prepare(sql)
            try {
                stmt.bindLong(1, id)
                stmt.step()
            } finally {
                stmt.close()
            }
        }
    }

    override suspend fun deleteSent() {
        val sql = "DELETE FROM sos_send_queue WHERE is_sent = 1"
        performSuspending(db, false, true) { connection ->
            val stmt = connection.prepare(sql)
            try {
                stmt.step()
            } finally {
                stmt.close()
            }
        }
    }
}
