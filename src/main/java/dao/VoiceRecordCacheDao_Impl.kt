package dao

import androidx.room.RoomDatabase
import app.database2.VoiceRecordCacheDao

/** Room-style implementation of [VoiceRecordCacheDao] on [db]. */
class VoiceRecordCacheDao_Impl(val db: RoomDatabase) : VoiceRecordCacheDao
