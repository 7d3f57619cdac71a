package dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.database2.EchoRecordDao
import app.entity.EchoRecordEntity

/** Room 2.7-style implementation of [EchoRecordDao]. */
class EchoRecordDao_Impl(val db: RoomDatabase) : EchoRecordDao {
    private val insertAdapter = object : EntityInsertAdapter<EchoRecordEntity>() {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `echo_record_queue` (`id`,`work_id`,`tbm_item_id`,`source`,`role`,`file_path`,`duration_ms`,`recorded_at`,`device_id`,`category`,`danger`,`keywords`,`device_transcript`,`server_record_id`,`transcript`,`audio_url`,`sync_state`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: EchoRecordEntity) {
            statement.bindText(1, entity.id)
            bindTextOrNull(statement, 2, entity.workId)
            bindTextOrNull(statement, 3, entity.tbmItemId)
            statement.bindText(4, entity.source)
            statement.bindText(5, entity.role)
            statement.bindText(6, entity.filePath)
            statement.bindLong(7, entity.durationMs)
            statement.bindLong(8, entity.recordedAt)
            statement.bindText(9, entity.deviceId)
            statement.bindText(10, entity.category)
            statement.bindLong(11, if (entity.danger) 1L else 0L)
            statement.bindText(12, entity.keywords)
            statement.bindText(13, entity.deviceTranscript)
            bindTextOrNull(statement, 14, entity.serverRecordId)
            bindTextOrNull(statement, 15, entity.transcript)
            bindTextOrNull(statement, 16, entity.audioUrl)
            statement.bindText(17, entity.syncState)
        }
    }

    override suspend fun insert(entity: EchoRecordEntity) {
        performSuspending(db, false, true) { connection -> insertAdapter.insert(connection, entity) }
    }
}
