package dao

import androidx.room.RoomDatabase
import app.database2.PacketStream

/** Room-style implementation of [PacketStream] on [db]. */
class PacketStream_Impl(val db: RoomDatabase) : PacketStream
