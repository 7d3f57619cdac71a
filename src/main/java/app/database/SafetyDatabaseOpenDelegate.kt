/*
 * Gives Room the hooks it needs to open a version-5 database of seven tables: it creates them,
 * drops them, and checks on open that each table on disk has the expected layout. Room calls
 * createAllTables for a fresh database and dropAllTables for a destructive rebuild. It calls
 * onPreMigrate before migration steps, and onValidateSchema after creation or migration. onOpen
 * hands the connection to the generated database's invalidation tracker. The first hash string
 * given to the superclass is also written into room_master_table, so the two must change together.
 * Validation walks the tables in creation order and stops at the first one that differs.
 */
package app.database

import com.jaldatro.safetyai_android.core.db.SafetyDatabase_Impl
import androidx.room.RoomOpenDelegate
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

/**
 * Passes schema version 5 and two hash strings to RoomOpenDelegate; the first string must stay
 * equal to the identity_hash value inserted by createAllTables, because Room compares the stored
 * row against it when the database is opened.
 */
internal class SafetyDatabaseOpenDelegate(
    private val database: SafetyDatabase_Impl
) : RoomOpenDelegate(
    5,
    "a5b95e6fe6b617b27268dc2843a07feb",
    "47fa629d1d8acf8bbdd6e0d049232a60"
) {
    /**
     * Each table is created with IF NOT EXISTS, so running this on a database that already has
     * some tables skips them instead of failing. An existing table with a different layout is left
     * as it is, and onValidateSchema will then reject it.
     */
    override fun createAllTables(connection: SQLiteConnection) {
        // event_cache uses a caller-supplied TEXT id as its primary key; sla_minutes is its only
        // nullable column, which the validation map mirrors with notNull false.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `event_cache` (`id` TEXT NOT NULL, `event_category` TEXT NOT NULL, `event_type` TEXT NOT NULL, `severity` TEXT NOT NULL, `status` TEXT NOT NULL, `confidence` REAL NOT NULL, `device_id` TEXT NOT NULL, `detected_at` TEXT NOT NULL, `sla_minutes` INTEGER, `cached_at` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ptt_group_cache` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `channel_id` TEXT NOT NULL, `status` TEXT NOT NULL, `member_count` INTEGER NOT NULL, `channel_state` TEXT NOT NULL, `speaker_name` TEXT, `cached_at` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // sos_send_queue is the one table whose INTEGER key is AUTOINCREMENT, so SQLite assigns
        // the id for rows inserted without one.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `sos_send_queue` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `device_id` TEXT NOT NULL, `user_id` TEXT NOT NULL, `location_lng` REAL NOT NULL, `location_lat` REAL NOT NULL, `message` TEXT, `created_at` INTEGER NOT NULL, `is_sent` INTEGER NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `voice_record_cache` (`id` TEXT NOT NULL, `group_id` TEXT NOT NULL, `session_type` TEXT NOT NULL, `started_at` TEXT NOT NULL, `ended_at` TEXT, `duration_sec` REAL, `cached_at` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // chat_outbox is keyed by client_msg_id rather than an id column; every field from body to
        // object_key may be NULL, while state and created_at may not.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `chat_outbox` (`client_msg_id` TEXT NOT NULL, `work_plan_id` TEXT NOT NULL, `type` TEXT NOT NULL, `body` TEXT, `reply_to_id` TEXT, `local_uri` TEXT, `file_name` TEXT, `mime_type` TEXT, `size_bytes` INTEGER, `object_key` TEXT, `state` TEXT NOT NULL, `created_at` INTEGER NOT NULL, PRIMARY KEY(`client_msg_id`))")
        // echo_record_queue allows NULL only in work_id, tbm_item_id, server_record_id, transcript
        // and audio_url; every other column is NOT NULL.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `echo_record_queue` (`id` TEXT NOT NULL, `work_id` TEXT, `tbm_item_id` TEXT, `source` TEXT NOT NULL, `role` TEXT NOT NULL, `file_path` TEXT NOT NULL, `duration_ms` INTEGER NOT NULL, `recorded_at` INTEGER NOT NULL, `device_id` TEXT NOT NULL, `category` TEXT NOT NULL, `danger` INTEGER NOT NULL, `keywords` TEXT NOT NULL, `device_transcript` TEXT NOT NULL, `server_record_id` TEXT, `transcript` TEXT, `audio_url` TEXT, `sync_state` TEXT NOT NULL, PRIMARY KEY(`id`))")
        // Must stay identical to the statement in SeldaRioOutboxMigration so upgraded and freshly
        // created databases end up with the same table.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `lab_draft_outbox` (`op_id` TEXT NOT NULL, `kind` TEXT NOT NULL, `project_id` TEXT NOT NULL, `record_id` TEXT, `form_code` TEXT, `template_id` TEXT, `base_rev` INTEGER, `patch_json` TEXT, `signature_key` TEXT, `state` TEXT NOT NULL, `attempts` INTEGER NOT NULL, `last_error` TEXT, `created_at` INTEGER NOT NULL, PRIMARY KEY(`op_id`))")
        // room_master_table is Room's own bookkeeping table; onValidateSchema does not check it
        // and dropAllTables leaves it in place.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE on the fixed id 42 keeps a single row, so running createAllTables
        // again overwrites the stored hash instead of adding a second row.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a5b95e6fe6b617b27268dc2843a07feb')")
    }

    /**
     * Drops the seven entity tables and tolerates any that are absent. A table added to
     * createAllTables needs a matching line here; otherwise a rebuild keeps its old copy, and IF
     * NOT EXISTS then skips re-creating it.
     */
    override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `event_cache`")
        connection.execSQL("DROP TABLE IF EXISTS `ptt_group_cache`")
        connection.execSQL("DROP TABLE IF EXISTS `sos_send_queue`")
        connection.execSQL("DROP TABLE IF EXISTS `voice_record_cache`")
        connection.execSQL("DROP TABLE IF EXISTS `chat_outbox`")
        connection.execSQL("DROP TABLE IF EXISTS `echo_record_queue`")
        connection.execSQL("DROP TABLE IF EXISTS `lab_draft_outbox`")
    }

    /**
     * Nothing is seeded after creation, so every table starts empty.
     */
    override fun onCreate(connection: SQLiteConnection) {
    }

    /**
     * Passes the open connection to the database's initInvalidationTracker, which Room uses to
     * tell observers about table changes.
     */
    override fun onOpen(connection: SQLiteConnection) {
        database.initInvalidationTracker(connection)
    }

    /**
     * No work follows a migration; migrated tables are checked only by onValidateSchema.
     */
    override fun onPostMigrate(connection: SQLiteConnection) {
    }

    /**
     * Clears Room's FTS sync triggers from the database before any migration step runs.
     */
    override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
    }

    /**
     * For each table, builds the expected TableInfo from hard-coded columns, reads the real one
     * with TableInfo.read and compares the two. The first mismatch returns a failed result, so
     * later tables are not examined. In each Column, the third argument is notNull and the fourth
     * is the column's position in the primary key: 1 for the single key column and 0 for the rest.
     */
    override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        // The comparison matches columns by name. The LinkedHashMap keeps declaration order, so
        // the Expected dump in a failure message lists columns in the order written here.
        val columnsEventCache = LinkedHashMap<String, TableInfo.Column>()
        columnsEventCache.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
        columnsEventCache.put("event_category", TableInfo.Column("event_category", "TEXT", true, 0, null, 1))
        columnsEventCache.put("event_type", TableInfo.Column("event_type", "TEXT", true, 0, null, 1))
        columnsEventCache.put("severity", TableInfo.Column("severity", "TEXT", true, 0, null, 1))
        columnsEventCache.put("status", TableInfo.Column("status", "TEXT", true, 0, null, 1))
        columnsEventCache.put("confidence", TableInfo.Column("confidence", "REAL", true, 0, null, 1))
        columnsEventCache.put("device_id", TableInfo.Column("device_id", "TEXT", true, 0, null, 1))
        columnsEventCache.put("detected_at", TableInfo.Column("detected_at", "TEXT", true, 0, null, 1))
        columnsEventCache.put("sla_minutes", TableInfo.Column("sla_minutes", "INTEGER", false, 0, null, 1))
        columnsEventCache.put("cached_at", TableInfo.Column("cached_at", "INTEGER", true, 0, null, 1))
        // No table here declares foreign keys or indices, so for every table both of these sets
        // stay empty.
        val foreignKeysEventCache = LinkedHashSet<TableInfo.ForeignKey>()
        val indicesEventCache = LinkedHashSet<TableInfo.Index>()
        val infoEventCache = TableInfo("event_cache", columnsEventCache, foreignKeysEventCache, indicesEventCache)
        // Reads the table's actual schema through this connection, as it exists after creation or
        // migration.
        val existingEventCache = TableInfo.read(connection, "event_cache")
        // For example, if sla_minutes had been created NOT NULL, it would read back with notNull
        // true, differ from the false expected above, and fail here.
        if (!infoEventCache.equals(existingEventCache)) {
            // The message names the table and its entity class, then prints both schemas so the
            // differing column can be found.
            return RoomOpenDelegate.ValidationResult(false, "event_cache(com.jaldatro.safetyai_android.core.db.entity.EventCacheEntity).\n" + " Expected:\n" + infoEventCache + "\n" + " Found:\n" + existingEventCache)
        }
        val columnsPttGroupCache = LinkedHashMap<String, TableInfo.Column>()
        columnsPttGroupCache.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
        columnsPttGroupCache.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        columnsPttGroupCache.put("channel_id", TableInfo.Column("channel_id", "TEXT", true, 0, null, 1))
        columnsPttGroupCache.put("status", TableInfo.Column("status", "TEXT", true, 0, null, 1))
        columnsPttGroupCache.put("member_count", TableInfo.Column("member_count", "INTEGER", true, 0, null, 1))
        columnsPttGroupCache.put("channel_state", TableInfo.Column("channel_state", "TEXT", true, 0, null, 1))
        columnsPttGroupCache.put("speaker_name", TableInfo.Column("speaker_name", "TEXT", false, 0, null, 1))
        columnsPttGroupCache.put("cached_at", TableInfo.Column("cached_at", "INTEGER", true, 0, null, 1))
        val foreignKeysPttGroupCache = LinkedHashSet<TableInfo.ForeignKey>()
        val indicesPttGroupCache = LinkedHashSet<TableInfo.Index>()
        val infoPttGroupCache = TableInfo("ptt_group_cache", columnsPttGroupCache, foreignKeysPttGroupCache, indicesPttGroupCache)
        val existingPttGroupCache = TableInfo.read(connection, "ptt_group_cache")
        if (!infoPttGroupCache.equals(existingPttGroupCache)) {
            return RoomOpenDelegate.ValidationResult(false, "ptt_group_cache(com.jaldatro.safetyai_android.core.db.entity.PttGroupCacheEntity).\n" + " Expected:\n" + infoPttGroupCache + "\n" + " Found:\n" + existingPttGroupCache)
        }
        val columnsSosSendQueue = LinkedHashMap<String, TableInfo.Column>()
        // The integer id is checked as not null with primary-key position 1, matching the PRIMARY
        // KEY AUTOINCREMENT NOT NULL clause in its CREATE statement.
        columnsSosSendQueue.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        columnsSosSendQueue.put("device_id", TableInfo.Column("device_id", "TEXT", true, 0, null, 1))
        columnsSosSendQueue.put("user_id", TableInfo.Column("user_id", "TEXT", true, 0, null, 1))
        columnsSosSendQueue.put("location_lng", TableInfo.Column("location_lng", "REAL", true, 0, null, 1))
        columnsSosSendQueue.put("location_lat", TableInfo.Column("location_lat", "REAL", true, 0, null, 1))
        columnsSosSendQueue.put("message", TableInfo.Column("message", "TEXT", false, 0, null, 1))
        columnsSosSendQueue.put("created_at", TableInfo.Column("created_at", "INTEGER", true, 0, null, 1))
        columnsSosSendQueue.put("is_sent", TableInfo.Column("is_sent", "INTEGER", true, 0, null, 1))
        val foreignKeysSosSendQueue = LinkedHashSet<TableInfo.ForeignKey>()
        val indicesSosSendQueue = LinkedHashSet<TableInfo.Index>()
        val infoSosSendQueue = TableInfo("sos_send_queue", columnsSosSendQueue, foreignKeysSosSendQueue, indicesSosSendQueue)
        val existingSosSendQueue = TableInfo.read(connection, "sos_send_queue")
        if (!infoSosSendQueue.equals(existingSosSendQueue)) {
            return RoomOpenDelegate.ValidationResult(false, "sos_send_queue(com.jaldatro.safetyai_android.core.db.entity.SosQueueEntity).\n" + " Expected:\n" + infoSosSendQueue + "\n" + " Found:\n" + existingSosSendQueue)
        }
        val columnsVoiceRecordCache = LinkedHashMap<String, TableInfo.Column>()
        columnsVoiceRecordCache.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
        columnsVoiceRecordCache.put("group_id", TableInfo.Column("group_id", "TEXT", true, 0, null, 1))
        columnsVoiceRecordCache.put("session_type", TableInfo.Column("session_type", "TEXT", true, 0, null, 1))
        columnsVoiceRecordCache.put("started_at", TableInfo.Column("started_at", "TEXT", true, 0, null, 1))
        columnsVoiceRecordCache.put("ended_at", TableInfo.Column("ended_at", "TEXT", false, 0, null, 1))
        columnsVoiceRecordCache.put("duration_sec", TableInfo.Column("duration_sec", "REAL", false, 0, null, 1))
        columnsVoiceRecordCache.put("cached_at", TableInfo.Column("cached_at", "INTEGER", true, 0, null, 1))
        val foreignKeysVoiceRecordCache = LinkedHashSet<TableInfo.ForeignKey>()
        val indicesVoiceRecordCache = LinkedHashSet<TableInfo.Index>()
        val infoVoiceRecordCache = TableInfo("voice_record_cache", columnsVoiceRecordCache, foreignKeysVoiceRecordCache, indicesVoiceRecordCache)
        val existingVoiceRecordCache = TableInfo.read(connection, "voice_record_cache")
        if (!infoVoiceRecordCache.equals(existingVoiceRecordCache)) {
            return RoomOpenDelegate.ValidationResult(false, "voice_record_cache(com.jaldatro.safetyai_android.core.db.entity.VoiceRecordCacheEntity).\n" + " Expected:\n" + infoVoiceRecordCache + "\n" + " Found:\n" + existingVoiceRecordCache)
        }
        val columnsChatOutbox = LinkedHashMap<String, TableInfo.Column>()
        // The key position 1 goes to client_msg_id, the column named in chat_outbox's PRIMARY KEY
        // clause.
        columnsChatOutbox.put("client_msg_id", TableInfo.Column("client_msg_id", "TEXT", true, 1, null, 1))
        columnsChatOutbox.put("work_plan_id", TableInfo.Column("work_plan_id", "TEXT", true, 0, null, 1))
        columnsChatOutbox.put("type", TableInfo.Column("type", "TEXT", true, 0, null, 1))
        columnsChatOutbox.put("body", TableInfo.Column("body", "TEXT", false, 0, null, 1))
        columnsChatOutbox.put("reply_to_id", TableInfo.Column("reply_to_id", "TEXT", false, 0, null, 1))
        columnsChatOutbox.put("local_uri", TableInfo.Column("local_uri", "TEXT", false, 0, null, 1))
        columnsChatOutbox.put("file_name", TableInfo.Column("file_name", "TEXT", false, 0, null, 1))
        columnsChatOutbox.put("mime_type", TableInfo.Column("mime_type", "TEXT", false, 0, null, 1))
        columnsChatOutbox.put("size_bytes", TableInfo.Column("size_bytes", "INTEGER", false, 0, null, 1))
        columnsChatOutbox.put("object_key", TableInfo.Column("object_key", "TEXT", false, 0, null, 1))
        columnsChatOutbox.put("state", TableInfo.Column("state", "TEXT", true, 0, null, 1))
        columnsChatOutbox.put("created_at", TableInfo.Column("created_at", "INTEGER", true, 0, null, 1))
        val foreignKeysChatOutbox = LinkedHashSet<TableInfo.ForeignKey>()
        val indicesChatOutbox = LinkedHashSet<TableInfo.Index>()
        val infoChatOutbox = TableInfo("chat_outbox", columnsChatOutbox, foreignKeysChatOutbox, indicesChatOutbox)
        val existingChatOutbox = TableInfo.read(connection, "chat_outbox")
        if (!infoChatOutbox.equals(existingChatOutbox)) {
            return RoomOpenDelegate.ValidationResult(false, "chat_outbox(com.jaldatro.safetyai_android.core.db.entity.ChatOutboxEntity).\n" + " Expected:\n" + infoChatOutbox + "\n" + " Found:\n" + existingChatOutbox)
        }
        val columnsEchoRecordQueue = LinkedHashMap<String, TableInfo.Column>()
        columnsEchoRecordQueue.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
        columnsEchoRecordQueue.put("work_id", TableInfo.Column("work_id", "TEXT", false, 0, null, 1))
        columnsEchoRecordQueue.put("tbm_item_id", TableInfo.Column("tbm_item_id", "TEXT", false, 0, null, 1))
        columnsEchoRecordQueue.put("source", TableInfo.Column("source", "TEXT", true, 0, null, 1))
        columnsEchoRecordQueue.put("role", TableInfo.Column("role", "TEXT", true, 0, null, 1))
        columnsEchoRecordQueue.put("file_path", TableInfo.Column("file_path", "TEXT", true, 0, null, 1))
        columnsEchoRecordQueue.put("duration_ms", TableInfo.Column("duration_ms", "INTEGER", true, 0, null, 1))
        columnsEchoRecordQueue.put("recorded_at", TableInfo.Column("recorded_at", "INTEGER", true, 0, null, 1))
        columnsEchoRecordQueue.put("device_id", TableInfo.Column("device_id", "TEXT", true, 0, null, 1))
        columnsEchoRecordQueue.put("category", TableInfo.Column("category", "TEXT", true, 0, null, 1))
        columnsEchoRecordQueue.put("danger", TableInfo.Column("danger", "INTEGER", true, 0, null, 1))
        columnsEchoRecordQueue.put("keywords", TableInfo.Column("keywords", "TEXT", true, 0, null, 1))
        columnsEchoRecordQueue.put("device_transcript", TableInfo.Column("device_transcript", "TEXT", true, 0, null, 1))
        columnsEchoRecordQueue.put("server_record_id", TableInfo.Column("server_record_id", "TEXT", false, 0, null, 1))
        columnsEchoRecordQueue.put("transcript", TableInfo.Column("transcript", "TEXT", false, 0, null, 1))
        columnsEchoRecordQueue.put("audio_url", TableInfo.Column("audio_url", "TEXT", false, 0, null, 1))
        columnsEchoRecordQueue.put("sync_state", TableInfo.Column("sync_state", "TEXT", true, 0, null, 1))
        val foreignKeysEchoRecordQueue = LinkedHashSet<TableInfo.ForeignKey>()
        val indicesEchoRecordQueue = LinkedHashSet<TableInfo.Index>()
        val infoEchoRecordQueue = TableInfo("echo_record_queue", columnsEchoRecordQueue, foreignKeysEchoRecordQueue, indicesEchoRecordQueue)
        val existingEchoRecordQueue = TableInfo.read(connection, "echo_record_queue")
        if (!infoEchoRecordQueue.equals(existingEchoRecordQueue)) {
            return RoomOpenDelegate.ValidationResult(false, "echo_record_queue(com.jaldatro.safetyai_android.core.db.entity.EchoRecordEntity).\n" + " Expected:\n" + infoEchoRecordQueue + "\n" + " Found:\n" + existingEchoRecordQueue)
        }
        // This list is checked against databases that got the table from createAllTables and
        // against databases that got it from SeldaRioOutboxMigration. If a column changes in only
        // one of those statements, the other kind of database fails validation.
        val columnsSeldaRioOutbox = LinkedHashMap<String, TableInfo.Column>()
        columnsSeldaRioOutbox.put("op_id", TableInfo.Column("op_id", "TEXT", true, 1, null, 1))
        columnsSeldaRioOutbox.put("kind", TableInfo.Column("kind", "TEXT", true, 0, null, 1))
        columnsSeldaRioOutbox.put("project_id", TableInfo.Column("project_id", "TEXT", true, 0, null, 1))
        columnsSeldaRioOutbox.put("record_id", TableInfo.Column("record_id", "TEXT", false, 0, null, 1))
        columnsSeldaRioOutbox.put("form_code", TableInfo.Column("form_code", "TEXT", false, 0, null, 1))
        columnsSeldaRioOutbox.put("template_id", TableInfo.Column("template_id", "TEXT", false, 0, null, 1))
        columnsSeldaRioOutbox.put("base_rev", TableInfo.Column("base_rev", "INTEGER", false, 0, null, 1))
        columnsSeldaRioOutbox.put("patch_json", TableInfo.Column("patch_json", "TEXT", false, 0, null, 1))
        columnsSeldaRioOutbox.put("signature_key", TableInfo.Column("signature_key", "TEXT", false, 0, null, 1))
        columnsSeldaRioOutbox.put("state", TableInfo.Column("state", "TEXT", true, 0, null, 1))
        columnsSeldaRioOutbox.put("attempts", TableInfo.Column("attempts", "INTEGER", true, 0, null, 1))
        columnsSeldaRioOutbox.put("last_error", TableInfo.Column("last_error", "TEXT", false, 0, null, 1))
        columnsSeldaRioOutbox.put("created_at", TableInfo.Column("created_at", "INTEGER", true, 0, null, 1))
        val foreignKeysSeldaRioOutbox = LinkedHashSet<TableInfo.ForeignKey>()
        val indicesSeldaRioOutbox = LinkedHashSet<TableInfo.Index>()
        // The variables carry the SeldaRio name, but the table read and compared is
        // lab_draft_outbox, as in both CREATE statements.
        val infoSeldaRioOutbox = TableInfo("lab_draft_outbox", columnsSeldaRioOutbox, foreignKeysSeldaRioOutbox, indicesSeldaRioOutbox)
        val existingSeldaRioOutbox = TableInfo.read(connection, "lab_draft_outbox")
        if (!infoSeldaRioOutbox.equals(existingSeldaRioOutbox)) {
            return RoomOpenDelegate.ValidationResult(false, "lab_draft_outbox(com.jaldatro.safetyai_android.core.db.entity.SeldaRioOutboxEntity).\n" + " Expected:\n" + infoSeldaRioOutbox + "\n" + " Found:\n" + existingSeldaRioOutbox)
        }
        // Reached only when all seven tables matched; the null message means there is no error to
        // report.
        return RoomOpenDelegate.ValidationResult(true, null)
    }
}
