package app.database

import com.jaldatro.safetyai_android.core.db.SafetyDatabase_Impl
import j7.u_2
import p7.e_2
import p7.h_2

/**
 * Creates, drops and validates the seven app tables for schema version 5. The second constructor
 * string is the same value written as identity_hash into room_master_table, and the two must stay
 * identical.
 */
internal class SafetyDatabaseOpenDelegate(
    private val database: SafetyDatabase_Impl
) : ac.b_2(
    5,
    "a5b95e6fe6b617b27268dc2843a07feb",
    "47fa629d1d8acf8bbdd6e0d049232a60"
) {
    /**
     * Builds a fresh database. Every table uses IF NOT EXISTS, so a rerun on a partly built file
     * skips tables already there without altering them.
     */
    override fun a(connection: u7.a_2) {
        q2.b_2.d(connection, "CREATE TABLE IF NOT EXISTS `event_cache` (`id` TEXT NOT NULL, `event_category` TEXT NOT NULL, `event_type` TEXT NOT NULL, `severity` TEXT NOT NULL, `status` TEXT NOT NULL, `confidence` REAL NOT NULL, `device_id` TEXT NOT NULL, `detected_at` TEXT NOT NULL, `sla_minutes` INTEGER, `cached_at` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        q2.b_2.d(connection, "CREATE TABLE IF NOT EXISTS `ptt_group_cache` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `channel_id` TEXT NOT NULL, `status` TEXT NOT NULL, `member_count` INTEGER NOT NULL, `channel_state` TEXT NOT NULL, `speaker_name` TEXT, `cached_at` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // This is the only table with an integer key. AUTOINCREMENT stops SQLite from reusing the
        // ids of deleted rows, so a removed queue entry's id is never handed out again.
        q2.b_2.d(connection, "CREATE TABLE IF NOT EXISTS `sos_send_queue` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `device_id` TEXT NOT NULL, `user_id` TEXT NOT NULL, `location_lng` REAL NOT NULL, `location_lat` REAL NOT NULL, `message` TEXT, `created_at` INTEGER NOT NULL, `is_sent` INTEGER NOT NULL)")
        q2.b_2.d(connection, "CREATE TABLE IF NOT EXISTS `voice_record_cache` (`id` TEXT NOT NULL, `group_id` TEXT NOT NULL, `session_type` TEXT NOT NULL, `started_at` TEXT NOT NULL, `ended_at` TEXT, `duration_sec` REAL, `cached_at` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        q2.b_2.d(connection, "CREATE TABLE IF NOT EXISTS `chat_outbox` (`client_msg_id` TEXT NOT NULL, `work_plan_id` TEXT NOT NULL, `type` TEXT NOT NULL, `body` TEXT, `reply_to_id` TEXT, `local_uri` TEXT, `file_name` TEXT, `mime_type` TEXT, `size_bytes` INTEGER, `object_key` TEXT, `state` TEXT NOT NULL, `created_at` INTEGER NOT NULL, PRIMARY KEY(`client_msg_id`))")
        q2.b_2.d(connection, "CREATE TABLE IF NOT EXISTS `echo_record_queue` (`id` TEXT NOT NULL, `work_id` TEXT, `tbm_item_id` TEXT, `source` TEXT NOT NULL, `role` TEXT NOT NULL, `file_path` TEXT NOT NULL, `duration_ms` INTEGER NOT NULL, `recorded_at` INTEGER NOT NULL, `device_id` TEXT NOT NULL, `category` TEXT NOT NULL, `danger` INTEGER NOT NULL, `keywords` TEXT NOT NULL, `device_transcript` TEXT NOT NULL, `server_record_id` TEXT, `transcript` TEXT, `audio_url` TEXT, `sync_state` TEXT NOT NULL, PRIMARY KEY(`id`))")
        // Must stay identical to the statement in SeldaRioOutboxMigration so upgraded and freshly
        // created databases end up with the same table.
        q2.b_2.d(connection, "CREATE TABLE IF NOT EXISTS `lab_draft_outbox` (`op_id` TEXT NOT NULL, `kind` TEXT NOT NULL, `project_id` TEXT NOT NULL, `record_id` TEXT, `form_code` TEXT, `template_id` TEXT, `base_rev` INTEGER, `patch_json` TEXT, `signature_key` TEXT, `state` TEXT NOT NULL, `attempts` INTEGER NOT NULL, `last_error` TEXT, `created_at` INTEGER NOT NULL, PRIMARY KEY(`op_id`))")
        q2.b_2.d(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Row id 42 is fixed, so INSERT OR REPLACE keeps a single row and overwrites it each time
        // this runs.
        q2.b_2.d(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a5b95e6fe6b617b27268dc2843a07feb')")
    }

    /**
     * Drops the seven app tables, and IF EXISTS lets it run when some are absent.
     * room_master_table is not dropped here.
     */
    override fun c(connection: u7.a_2) {
        q2.b_2.d(connection, "DROP TABLE IF EXISTS `event_cache`")
        q2.b_2.d(connection, "DROP TABLE IF EXISTS `ptt_group_cache`")
        q2.b_2.d(connection, "DROP TABLE IF EXISTS `sos_send_queue`")
        q2.b_2.d(connection, "DROP TABLE IF EXISTS `voice_record_cache`")
        q2.b_2.d(connection, "DROP TABLE IF EXISTS `chat_outbox`")
        q2.b_2.d(connection, "DROP TABLE IF EXISTS `echo_record_queue`")
        q2.b_2.d(connection, "DROP TABLE IF EXISTS `lab_draft_outbox`")
    }

    override fun r(connection: u7.a_2) {
    }

    override fun s(connection: u7.a_2) {
        database.initInvalidationTracker(connection)
    }

    override fun t(connection: u7.a_2) {
    }

    override fun u(connection: u7.a_2) {
        ye.a_2.m(connection)
    }

    /**
     * Checks each table in turn against the shape declared in the create statements above. In
     * every column entry the first argument is 1 only for the PRIMARY KEY column, and the last is
     * true exactly for columns declared NOT NULL. Adding a column or changing its nullability
     * needs both the create statement and this map updated.
     */
    override fun v(connection: u7.a_2): u_2 {
        val columnsEventCache = LinkedHashMap<String, e_2>()
        columnsEventCache.put("id", e_2(1, 1, "id", "TEXT", null, true))
        columnsEventCache.put("event_category", e_2(0, 1, "event_category", "TEXT", null, true))
        columnsEventCache.put("event_type", e_2(0, 1, "event_type", "TEXT", null, true))
        columnsEventCache.put("severity", e_2(0, 1, "severity", "TEXT", null, true))
        columnsEventCache.put("status", e_2(0, 1, "status", "TEXT", null, true))
        columnsEventCache.put("confidence", e_2(0, 1, "confidence", "REAL", null, true))
        columnsEventCache.put("device_id", e_2(0, 1, "device_id", "TEXT", null, true))
        columnsEventCache.put("detected_at", e_2(0, 1, "detected_at", "TEXT", null, true))
        // sla_minutes has no NOT NULL in the create statement, so its last argument is false.
        columnsEventCache.put("sla_minutes", e_2(0, 1, "sla_minutes", "INTEGER", null, false))
        columnsEventCache.put("cached_at", e_2(0, 1, "cached_at", "INTEGER", null, true))
        // No create statement declares foreign keys or indices, so every table expects empty sets
        // here.
        val foreignKeysEventCache = LinkedHashSet<Any?>()
        val indicesEventCache = LinkedHashSet<Any?>()
        val infoEventCache = h_2("event_cache", columnsEventCache, foreignKeysEventCache, indicesEventCache)
        val existingEventCache = bg.d_2.B(connection, "event_cache")
        // This is an early return, so tables after a mismatching one are never checked and only
        // the first difference is reported.
        if (!infoEventCache.equals(existingEventCache)) {
            // The message names the entity class mapped to the table, then lists the expected
            // shape followed by the found shape.
            return u_2("event_cache(com.jaldatro.safetyai_android.core.db.entity.EventCacheEntity).\n" + " Expected:\n" + infoEventCache + "\n" + " Found:\n" + existingEventCache, false)
        }
        val columnsPttGroupCache = LinkedHashMap<String, e_2>()
        columnsPttGroupCache.put("id", e_2(1, 1, "id", "TEXT", null, true))
        columnsPttGroupCache.put("name", e_2(0, 1, "name", "TEXT", null, true))
        columnsPttGroupCache.put("channel_id", e_2(0, 1, "channel_id", "TEXT", null, true))
        columnsPttGroupCache.put("status", e_2(0, 1, "status", "TEXT", null, true))
        columnsPttGroupCache.put("member_count", e_2(0, 1, "member_count", "INTEGER", null, true))
        columnsPttGroupCache.put("channel_state", e_2(0, 1, "channel_state", "TEXT", null, true))
        columnsPttGroupCache.put("speaker_name", e_2(0, 1, "speaker_name", "TEXT", null, false))
        columnsPttGroupCache.put("cached_at", e_2(0, 1, "cached_at", "INTEGER", null, true))
        val foreignKeysPttGroupCache = LinkedHashSet<Any?>()
        val indicesPttGroupCache = LinkedHashSet<Any?>()
        val infoPttGroupCache = h_2("ptt_group_cache", columnsPttGroupCache, foreignKeysPttGroupCache, indicesPttGroupCache)
        val existingPttGroupCache = bg.d_2.B(connection, "ptt_group_cache")
        if (!infoPttGroupCache.equals(existingPttGroupCache)) {
            return u_2("ptt_group_cache(com.jaldatro.safetyai_android.core.db.entity.PttGroupCacheEntity).\n" + " Expected:\n" + infoPttGroupCache + "\n" + " Found:\n" + existingPttGroupCache, false)
        }
        val columnsSosSendQueue = LinkedHashMap<String, e_2>()
        // Declared INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, so it is expected as a non-null
        // integer key.
        columnsSosSendQueue.put("id", e_2(1, 1, "id", "INTEGER", null, true))
        columnsSosSendQueue.put("device_id", e_2(0, 1, "device_id", "TEXT", null, true))
        columnsSosSendQueue.put("user_id", e_2(0, 1, "user_id", "TEXT", null, true))
        columnsSosSendQueue.put("location_lng", e_2(0, 1, "location_lng", "REAL", null, true))
        columnsSosSendQueue.put("location_lat", e_2(0, 1, "location_lat", "REAL", null, true))
        columnsSosSendQueue.put("message", e_2(0, 1, "message", "TEXT", null, false))
        columnsSosSendQueue.put("created_at", e_2(0, 1, "created_at", "INTEGER", null, true))
        columnsSosSendQueue.put("is_sent", e_2(0, 1, "is_sent", "INTEGER", null, true))
        val foreignKeysSosSendQueue = LinkedHashSet<Any?>()
        val indicesSosSendQueue = LinkedHashSet<Any?>()
        val infoSosSendQueue = h_2("sos_send_queue", columnsSosSendQueue, foreignKeysSosSendQueue, indicesSosSendQueue)
        val existingSosSendQueue = bg.d_2.B(connection, "sos_send_queue")
        if (!infoSosSendQueue.equals(existingSosSendQueue)) {
            return u_2("sos_send_queue(com.jaldatro.safetyai_android.core.db.entity.SosQueueEntity).\n" + " Expected:\n" + infoSosSendQueue + "\n" + " Found:\n" + existingSosSendQueue, false)
        }
        val columnsVoiceRecordCache = LinkedHashMap<String, e_2>()
        columnsVoiceRecordCache.put("id", e_2(1, 1, "id", "TEXT", null, true))
        columnsVoiceRecordCache.put("group_id", e_2(0, 1, "group_id", "TEXT", null, true))
        columnsVoiceRecordCache.put("session_type", e_2(0, 1, "session_type", "TEXT", null, true))
        columnsVoiceRecordCache.put("started_at", e_2(0, 1, "started_at", "TEXT", null, true))
        columnsVoiceRecordCache.put("ended_at", e_2(0, 1, "ended_at", "TEXT", null, false))
        columnsVoiceRecordCache.put("duration_sec", e_2(0, 1, "duration_sec", "REAL", null, false))
        columnsVoiceRecordCache.put("cached_at", e_2(0, 1, "cached_at", "INTEGER", null, true))
        val foreignKeysVoiceRecordCache = LinkedHashSet<Any?>()
        val indicesVoiceRecordCache = LinkedHashSet<Any?>()
        val infoVoiceRecordCache = h_2("voice_record_cache", columnsVoiceRecordCache, foreignKeysVoiceRecordCache, indicesVoiceRecordCache)
        val existingVoiceRecordCache = bg.d_2.B(connection, "voice_record_cache")
        if (!infoVoiceRecordCache.equals(existingVoiceRecordCache)) {
            return u_2("voice_record_cache(com.jaldatro.safetyai_android.core.db.entity.VoiceRecordCacheEntity).\n" + " Expected:\n" + infoVoiceRecordCache + "\n" + " Found:\n" + existingVoiceRecordCache, false)
        }
        val columnsChatOutbox = LinkedHashMap<String, e_2>()
        // chat_outbox is keyed by client_msg_id rather than id, so the key marker sits on this
        // column.
        columnsChatOutbox.put("client_msg_id", e_2(1, 1, "client_msg_id", "TEXT", null, true))
        columnsChatOutbox.put("work_plan_id", e_2(0, 1, "work_plan_id", "TEXT", null, true))
        columnsChatOutbox.put("type", e_2(0, 1, "type", "TEXT", null, true))
        columnsChatOutbox.put("body", e_2(0, 1, "body", "TEXT", null, false))
        columnsChatOutbox.put("reply_to_id", e_2(0, 1, "reply_to_id", "TEXT", null, false))
        columnsChatOutbox.put("local_uri", e_2(0, 1, "local_uri", "TEXT", null, false))
        columnsChatOutbox.put("file_name", e_2(0, 1, "file_name", "TEXT", null, false))
        columnsChatOutbox.put("mime_type", e_2(0, 1, "mime_type", "TEXT", null, false))
        columnsChatOutbox.put("size_bytes", e_2(0, 1, "size_bytes", "INTEGER", null, false))
        columnsChatOutbox.put("object_key", e_2(0, 1, "object_key", "TEXT", null, false))
        columnsChatOutbox.put("state", e_2(0, 1, "state", "TEXT", null, true))
        columnsChatOutbox.put("created_at", e_2(0, 1, "created_at", "INTEGER", null, true))
        val foreignKeysChatOutbox = LinkedHashSet<Any?>()
        val indicesChatOutbox = LinkedHashSet<Any?>()
        val infoChatOutbox = h_2("chat_outbox", columnsChatOutbox, foreignKeysChatOutbox, indicesChatOutbox)
        val existingChatOutbox = bg.d_2.B(connection, "chat_outbox")
        if (!infoChatOutbox.equals(existingChatOutbox)) {
            return u_2("chat_outbox(com.jaldatro.safetyai_android.core.db.entity.ChatOutboxEntity).\n" + " Expected:\n" + infoChatOutbox + "\n" + " Found:\n" + existingChatOutbox, false)
        }
        val columnsEchoRecordQueue = LinkedHashMap<String, e_2>()
        columnsEchoRecordQueue.put("id", e_2(1, 1, "id", "TEXT", null, true))
        columnsEchoRecordQueue.put("work_id", e_2(0, 1, "work_id", "TEXT", null, false))
        columnsEchoRecordQueue.put("tbm_item_id", e_2(0, 1, "tbm_item_id", "TEXT", null, false))
        columnsEchoRecordQueue.put("source", e_2(0, 1, "source", "TEXT", null, true))
        columnsEchoRecordQueue.put("role", e_2(0, 1, "role", "TEXT", null, true))
        columnsEchoRecordQueue.put("file_path", e_2(0, 1, "file_path", "TEXT", null, true))
        columnsEchoRecordQueue.put("duration_ms", e_2(0, 1, "duration_ms", "INTEGER", null, true))
        columnsEchoRecordQueue.put("recorded_at", e_2(0, 1, "recorded_at", "INTEGER", null, true))
        columnsEchoRecordQueue.put("device_id", e_2(0, 1, "device_id", "TEXT", null, true))
        columnsEchoRecordQueue.put("category", e_2(0, 1, "category", "TEXT", null, true))
        columnsEchoRecordQueue.put("danger", e_2(0, 1, "danger", "INTEGER", null, true))
        columnsEchoRecordQueue.put("keywords", e_2(0, 1, "keywords", "TEXT", null, true))
        columnsEchoRecordQueue.put("device_transcript", e_2(0, 1, "device_transcript", "TEXT", null, true))
        columnsEchoRecordQueue.put("server_record_id", e_2(0, 1, "server_record_id", "TEXT", null, false))
        columnsEchoRecordQueue.put("transcript", e_2(0, 1, "transcript", "TEXT", null, false))
        columnsEchoRecordQueue.put("audio_url", e_2(0, 1, "audio_url", "TEXT", null, false))
        columnsEchoRecordQueue.put("sync_state", e_2(0, 1, "sync_state", "TEXT", null, true))
        val foreignKeysEchoRecordQueue = LinkedHashSet<Any?>()
        val indicesEchoRecordQueue = LinkedHashSet<Any?>()
        val infoEchoRecordQueue = h_2("echo_record_queue", columnsEchoRecordQueue, foreignKeysEchoRecordQueue, indicesEchoRecordQueue)
        val existingEchoRecordQueue = bg.d_2.B(connection, "echo_record_queue")
        if (!infoEchoRecordQueue.equals(existingEchoRecordQueue)) {
            return u_2("echo_record_queue(com.jaldatro.safetyai_android.core.db.entity.EchoRecordEntity).\n" + " Expected:\n" + infoEchoRecordQueue + "\n" + " Found:\n" + existingEchoRecordQueue, false)
        }
        val columnsSeldaRioOutbox = LinkedHashMap<String, e_2>()
        // op_id is the key. state and attempts are NOT NULL, while last_error and the draft
        // payload columns may be null.
        columnsSeldaRioOutbox.put("op_id", e_2(1, 1, "op_id", "TEXT", null, true))
        columnsSeldaRioOutbox.put("kind", e_2(0, 1, "kind", "TEXT", null, true))
        columnsSeldaRioOutbox.put("project_id", e_2(0, 1, "project_id", "TEXT", null, true))
        columnsSeldaRioOutbox.put("record_id", e_2(0, 1, "record_id", "TEXT", null, false))
        columnsSeldaRioOutbox.put("form_code", e_2(0, 1, "form_code", "TEXT", null, false))
        columnsSeldaRioOutbox.put("template_id", e_2(0, 1, "template_id", "TEXT", null, false))
        columnsSeldaRioOutbox.put("base_rev", e_2(0, 1, "base_rev", "INTEGER", null, false))
        columnsSeldaRioOutbox.put("patch_json", e_2(0, 1, "patch_json", "TEXT", null, false))
        columnsSeldaRioOutbox.put("signature_key", e_2(0, 1, "signature_key", "TEXT", null, false))
        columnsSeldaRioOutbox.put("state", e_2(0, 1, "state", "TEXT", null, true))
        columnsSeldaRioOutbox.put("attempts", e_2(0, 1, "attempts", "INTEGER", null, true))
        columnsSeldaRioOutbox.put("last_error", e_2(0, 1, "last_error", "TEXT", null, false))
        columnsSeldaRioOutbox.put("created_at", e_2(0, 1, "created_at", "INTEGER", null, true))
        val foreignKeysSeldaRioOutbox = LinkedHashSet<Any?>()
        val indicesSeldaRioOutbox = LinkedHashSet<Any?>()
        val infoSeldaRioOutbox = h_2("lab_draft_outbox", columnsSeldaRioOutbox, foreignKeysSeldaRioOutbox, indicesSeldaRioOutbox)
        val existingSeldaRioOutbox = bg.d_2.B(connection, "lab_draft_outbox")
        if (!infoSeldaRioOutbox.equals(existingSeldaRioOutbox)) {
            return u_2("lab_draft_outbox(com.jaldatro.safetyai_android.core.db.entity.SeldaRioOutboxEntity).\n" + " Expected:\n" + infoSeldaRioOutbox + "\n" + " Found:\n" + existingSeldaRioOutbox, false)
        }
        // Reached only when all seven tables match, and the success result carries no message.
        return u_2(null, true)
    }
}
