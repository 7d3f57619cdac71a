/*
 * Declares the Room database's four DAO accessors, for the SOS send queue, chat outbox, echo
 * records and draft outbox, which SafetyDatabase_Impl implements.
 */
package com.jaldatro.safetyai_android.core.db

import androidx.room.RoomDatabase
import app.database2.ChatOutboxDao
import app.database2.DraftOutbox
import app.database2.EchoRecordDao
import app.database2.SosQueueDao

abstract class SafetyDatabase : RoomDatabase() {
    abstract fun sosSendQueueDao(): SosQueueDao
    abstract fun chatOutboxDao(): ChatOutboxDao
    abstract fun echoRecordDao(): EchoRecordDao
    abstract fun seldaRioOutboxDao(): DraftOutbox
}
