/*
 * Implements SafetyDatabase for Room. SafetyDatabaseOpenDelegate handles opening the database, and
 * the invalidation tracker watches seven tables for changes. Each DAO implementation is created on
 * its first request and then reused for the life of this database object. No auto-migrations and
 * no type converters are declared.
 */
package com.jaldatro.safetyai_android.core.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import app.database2.ChatOutboxDao
import dao.ChatOutboxDao_Impl
import app.database2.DraftOutbox
import dao.DraftOutbox_Impl
import app.database2.EchoRecordDao
import dao.EchoRecordDao_Impl
import app.database2.VoiceRecordCacheDao
import dao.VoiceRecordCacheDao_Impl
import app.database2.PacketStream
import dao.PacketStream_Impl
import dao.Resolution
import dao.Resolution_Impl
import app.database2.SosQueueDao
import dao.SosQueueDao_Impl
import app.database.SafetyDatabaseOpenDelegate
import androidx.sqlite.SQLiteConnection
import kotlin.reflect.KClass

class SafetyDatabase_Impl : SafetyDatabase() {
    override fun createOpenDelegate(): RoomOpenDelegate =
        SafetyDatabaseOpenDelegate(this)

    /**
     * The two empty maps mean no shadow tables and no view-to-table links. Changes are tracked
     * only for the seven named tables, and the name list includes tables whose DAOs are not
     * exposed through SafetyDatabase.
     */
    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(
            this,
            mutableMapOf(),
            mutableMapOf(),
            "event_cache", "ptt_group_cache", "sos_send_queue", "voice_record_cache", "chat_outbox", "echo_record_queue", "lab_draft_outbox"
        )

    public override fun clearAllTables() {}

    /** Lets the open delegate start invalidation tracking on a newly opened connection. */
    fun initInvalidationTracker(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
    }

    /**
     * Every DAO class listed here is mapped to an empty list, meaning none of them needs a type
     * converter supplied at build time.
     */
    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        return mapOf(
                    Resolution::class to emptyList(),
                    PacketStream::class to emptyList(),
                    SosQueueDao::class to emptyList(),
                    VoiceRecordCacheDao::class to emptyList(),
                    ChatOutboxDao::class to emptyList(),
                    EchoRecordDao::class to emptyList(),
                    DraftOutbox::class to emptyList()
        )
    }

    /**
     * An empty set means that when the database is built, no auto-migration spec classes have to
     * be provided.
     */
    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        return mutableSetOf()
    }

    /**
     * No auto-migrations are generated, so every schema change needs its own Migration or a
     * destructive fallback.
     */
    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> =
        mutableListOf()

    /**
     * Kotlin's lazy is synchronized by default, so concurrent first callers still get the same DAO
     * instance.
     */
    private val eventCacheDaoLazy: Lazy<Resolution> = lazy { Resolution_Impl(this) }
    private val pttGroupCacheDaoLazy: Lazy<PacketStream> = lazy { PacketStream_Impl(this) }
    /**
     * This is public rather than private because callers such as EchoUploadWorker cast the
     * returned DAO to its _Impl class to reach the underlying database.
     */
    val sosSendQueueDaoLazy: Lazy<SosQueueDao> = lazy { SosQueueDao_Impl(this) }
    override fun sosSendQueueDao(): SosQueueDao {
        return sosSendQueueDaoLazy.value
    }
    private val voiceRecordCacheDaoLazy: Lazy<VoiceRecordCacheDao> = lazy { VoiceRecordCacheDao_Impl(this) }
    val chatOutboxDaoLazy: Lazy<ChatOutboxDao> = lazy { ChatOutboxDao_Impl(this) }
    override fun chatOutboxDao(): ChatOutboxDao {
        return chatOutboxDaoLazy.value
    }
    val echoRecordDaoLazy: Lazy<EchoRecordDao> = lazy { EchoRecordDao_Impl(this) }
    override fun echoRecordDao(): EchoRecordDao {
        return echoRecordDaoLazy.value
    }
    val seldaRioOutboxDaoLazy: Lazy<DraftOutbox> = lazy { DraftOutbox_Impl(this) }
    override fun seldaRioOutboxDao(): DraftOutbox {
        return seldaRioOutboxDaoLazy.value
    }
}
