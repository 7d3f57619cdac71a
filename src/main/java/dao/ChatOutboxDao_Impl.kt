/*
 * Keeps chat messages waiting to go out in the chat_outbox table, using Room's statement API. Each
 * write runs in its own write transaction through performSuspending. observePending returns a Flow
 * that Room runs again whenever chat_outbox changes, so inserts, state updates and deletes reach
 * its collectors. Nullable columns are bound and read through the two top-level helpers, which
 * DraftOutbox_Impl also uses.
 */
package dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.database2.ChatOutboxDao
import app.entity.ChatOutboxEntity
import kotlinx.coroutines.flow.Flow

/** Room 2.7-style implementation of [ChatOutboxDao]. */
class ChatOutboxDao_Impl(val db: RoomDatabase) : ChatOutboxDao {
    /**
     * OR REPLACE means an insert that clashes with an existing row on a unique key replaces that
     * row instead of failing.
     */
    private val insertAdapter = object : EntityInsertAdapter<ChatOutboxEntity>() {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `chat_outbox` (`client_msg_id`,`work_plan_id`,`type`,`body`,`reply_to_id`,`local_uri`,`file_name`,`mime_type`,`size_bytes`,`object_key`,`state`,`created_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"

        // Bind indices are 1-based and must follow the column order in createQuery. Moving a
        // column in one place and not the other stores values in the wrong column.
        override fun bind(statement: SQLiteStatement, entity: ChatOutboxEntity) {
            statement.bindText(1, entity.clientMsgId)
            statement.bindText(2, entity.workPlanId)
            statement.bindText(3, entity.type)
            // These columns may be NULL, so a null field is bound as SQL NULL rather than as text.
            bindTextOrNull(statement, 4, entity.body)
            bindTextOrNull(statement, 5, entity.replyToId)
            bindTextOrNull(statement, 6, entity.localUri)
            bindTextOrNull(statement, 7, entity.fileName)
            bindTextOrNull(statement, 8, entity.mimeType)
            // Read once into a local so the null check smart-casts before bindLong.
            val size = entity.sizeBytes
            if (size == null) statement.bindNull(9) else statement.bindLong(9, size)
            bindTextOrNull(statement, 10, entity.objectKey)
            statement.bindText(11, entity.state)
            statement.bindLong(12, entity.createdAt)
        }
    }

    override suspend fun insert(entity: ChatOutboxEntity) {
        // Arguments: not read-only, inside a transaction.
        performSuspending(db, false, true) { connection -> insertAdapter.insert(connection, entity) }
    }

    /**
     * Changes only the state column. An id with no row updates nothing and raises no error.
     */
    override suspend fun updateStatus(clientMsgId: String, state: String) =
        update("UPDATE chat_outbox SET state = ? WHERE client_msg_id = ?", state, clientMsgId)

    /**
     * Sets only object_key and leaves state as it was, so any state change takes a separate
     * updateStatus call.
     */
    override suspend fun markUploaded(clientMsgId: String, objectKey: String) =
        update("UPDATE chat_outbox SET object_key = ? WHERE client_msg_id = ?", objectKey, clientMsgId)

    override fun observePending(workPlanId: String): Flow<List<ChatOutboxEntity>> {
        // Selects every row of the plan, whatever its state, oldest first.
        val sql = "SELECT * FROM chat_outbox WHERE work_plan_id = ? ORDER BY created_at ASC"
        // Not run in a transaction. The table list tells Room which changes re-run the query and
        // emit a new list.
        return createFlow(db, false, arrayOf("chat_outbox")) { connection ->
            val stmt = connection.prepare(sql)
            try {
                stmt.bindText(1, workPlanId)
                // Indices are looked up by name once per run, because SELECT * fixes no column
                // order in this code. A missing column throws here.
                val clientMsgId = getColumnIndexOrThrow(stmt, "client_msg_id")
                val workPlan = getColumnIndexOrThrow(stmt, "work_plan_id")
                val type = getColumnIndexOrThrow(stmt, "type")
                val body = getColumnIndexOrThrow(stmt, "body")
                val replyToId = getColumnIndexOrThrow(stmt, "reply_to_id")
                val localUri = getColumnIndexOrThrow(stmt, "local_uri")
                val fileName = getColumnIndexOrThrow(stmt, "file_name")
                val mimeType = getColumnIndexOrThrow(stmt, "mime_type")
                val sizeBytes = getColumnIndexOrThrow(stmt, "size_bytes")
                val objectKey = getColumnIndexOrThrow(stmt, "object_key")
                val state = getColumnIndexOrThrow(stmt, "state")
                val createdAt = getColumnIndexOrThrow(stmt, "created_at")
                // An empty result gives an empty list, not null.
                buildList {
                    while (stmt.step()) {
                        add(
                            ChatOutboxEntity(
                                clientMsgId = stmt.getText(clientMsgId),
                                workPlanId = stmt.getText(workPlan),
                                type = stmt.getText(type),
                                body = textOrNull(stmt, body),
                                replyToId = textOrNull(stmt, replyToId),
                                localUri = textOrNull(stmt, localUri),
                                fileName = textOrNull(stmt, fileName),
                                mimeType = textOrNull(stmt, mimeType),
                                sizeBytes = if (stmt.isNull(sizeBytes)) null else stmt.getLong(sizeBytes),
                                objectKey = textOrNull(stmt, objectKey),
                                state = stmt.getText(state),
                                createdAt = stmt.getLong(createdAt),
                            )
                        )
                    }
                }
            } finally {
                // Closed in finally, so a read that throws partway does not leak the statement.
                stmt.close()
            }
        }
    }

    /**
     * Removes the rows whose client_msg_id matches. An unknown id deletes nothing.
     */
    override suspend fun deleteAll(clientMsgId: String) =
        update("DELETE FROM chat_outbox WHERE client_msg_id = ?", clientMsgId)

    /** Runs one write statement with [args] bound in order as text. */
    private suspend fun update(sql: String, vararg args: String) {
        // Every write helper call is its own transaction.
        performSuspending(db, false, true) { connection ->
            val stmt = connection.prepare(sql)
            try {
                // Arguments fill the placeholders in order from index 1, so their order must match
                // the ? marks in sql.
                args.forEachIndexed { i, arg -> stmt.bindText(i + 1, arg) }
                // A single step runs an UPDATE or DELETE to completion, since these statements
                // return no rows.
                stmt.step()
            } finally {
                stmt.close()
            }
        }
    }
}

/**
 * Writes SQL NULL for a null value and text otherwise.
 */
internal fun bindTextOrNull(statement: SQLiteStatement, index: Int, value: String?) {
    if (value == null) statement.bindNull(index) else statement.bindText(index, value)
}

/**
 * Checks isNull first so that a NULL column comes back as Kotlin null.
 */
internal fun textOrNull(statement: SQLiteStatement, index: Int): String? =
    if (statement.isNull(index)) null else statement.getText(index)
