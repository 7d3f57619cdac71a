/*
 * Queues draft operations in the lab_draft_outbox table, keyed by op_id, using Room's statement
 * API. Operations are enqueued and read back oldest first. A failure keeps the row, marks it
 * FAILED, counts an attempt and stores the error. Rows queued before their record exists can have
 * the record id filled in later for their project. Rows leave the queue by op or by record. Every
 * write runs in its own write transaction.
 */
package dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.database2.DraftOutbox
import app.entity.SeldaRioOutboxEntity

/** Room 2.7-style implementation of [DraftOutbox]. */
class DraftOutbox_Impl(val db: RoomDatabase) : DraftOutbox {
    /**
     * OR REPLACE lets a new operation with a clashing unique key overwrite the queued one instead
     * of failing.
     */
    private val insertAdapter = object : EntityInsertAdapter<SeldaRioOutboxEntity>() {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `lab_draft_outbox` (`op_id`,`kind`,`project_id`,`record_id`,`form_code`,`template_id`,`base_rev`,`patch_json`,`signature_key`,`state`,`attempts`,`last_error`,`created_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

        // Indices follow the column order in createQuery, with 1 for op_id through 13 for
        // created_at.
        override fun bind(statement: SQLiteStatement, entity: SeldaRioOutboxEntity) {
            statement.bindText(1, entity.opId)
            statement.bindText(2, entity.kind)
            statement.bindText(3, entity.projectId)
            bindTextOrNull(statement, 4, entity.recordId)
            bindTextOrNull(statement, 5, entity.formCode)
            bindTextOrNull(statement, 6, entity.templateId)
            val baseRev = entity.baseRev
            // base_rev is an Int stored as a long, and pending turns it back with toInt.
            if (baseRev == null) statement.bindNull(7) else statement.bindLong(7, baseRev.toLong())
            bindTextOrNull(statement, 8, entity.patchJson)
            bindTextOrNull(statement, 9, entity.signatureKey)
            statement.bindText(10, entity.state)
            // attempts is stored widened to long. markFailed increments it in SQL.
            statement.bindLong(11, entity.attempts.toLong())
            bindTextOrNull(statement, 12, entity.lastError)
            statement.bindLong(13, entity.createdAt)
        }
    }

    /**
     * Arguments: not read-only, inside a transaction.
     */
    override suspend fun enqueue(entity: SeldaRioOutboxEntity) {
        performSuspending(db, false, true) { connection -> insertAdapter.insert(connection, entity) }
    }

    override suspend fun pending(): List<SeldaRioOutboxEntity> {
        // op_id breaks ties between operations created in the same millisecond. For example, "a1"
        // is read before "b2" at equal created_at. All rows are returned, FAILED ones included.
        val sql = "SELECT * FROM lab_draft_outbox ORDER BY created_at ASC, op_id ASC"
        // Arguments: read-only, no transaction.
        return performSuspending(db, true, false) { connection ->
            val stmt = connection.prepare(sql)
            try {
                // Column indices are resolved by name once, before the row loop. A missing column
                // throws.
                val opId = getColumnIndexOrThrow(stmt, "op_id")
                val kind = getColumnIndexOrThrow(stmt, "kind")
                val projectId = getColumnIndexOrThrow(stmt, "project_id")
                val recordId = getColumnIndexOrThrow(stmt, "record_id")
                val formCode = getColumnIndexOrThrow(stmt, "form_code")
                val templateId = getColumnIndexOrThrow(stmt, "template_id")
                val baseRev = getColumnIndexOrThrow(stmt, "base_rev")
                val patchJson = getColumnIndexOrThrow(stmt, "patch_json")
                val signatureKey = getColumnIndexOrThrow(stmt, "signature_key")
                val state = getColumnIndexOrThrow(stmt, "state")
                val attempts = getColumnIndexOrThrow(stmt, "attempts")
                val lastError = getColumnIndexOrThrow(stmt, "last_error")
                val createdAt = getColumnIndexOrThrow(stmt, "created_at")
                // No rows gives an empty list.
                buildList {
                    while (stmt.step()) {
                        add(
                            SeldaRioOutboxEntity(
                                opId = stmt.getText(opId),
                                kind = stmt.getText(kind),
                                projectId = stmt.getText(projectId),
                                recordId = textOrNull(stmt, recordId),
                                formCode = textOrNull(stmt, formCode),
                                templateId = textOrNull(stmt, templateId),
                                baseRev = if (stmt.isNull(baseRev)) null else stmt.getLong(baseRev).toInt(),
                                patchJson = textOrNull(stmt, patchJson),
                                signatureKey = textOrNull(stmt, signatureKey),
                                state = stmt.getText(state),
                                attempts = stmt.getLong(attempts).toInt(),
                                lastError = textOrNull(stmt, lastError),
                                createdAt = stmt.getLong(createdAt),
                            )
                        )
                    }
                }
            } finally {
                // Closed in finally so a read that throws does not leak the statement.
                stmt.close()
            }
        }
    }

    /**
     * Counts the failure in SQL, so attempts 2 becomes 3. A null message binds NULL and clears any
     * earlier last_error.
     */
    override suspend fun markFailed(opId: String, message: String?) =
        write("UPDATE lab_draft_outbox SET state = ?, attempts = attempts + 1, last_error = ? WHERE op_id = ?", "FAILED", message, opId)

    /**
     * Only rows of this project with no record id yet are changed. Rows already tied to a record
     * keep theirs.
     */
    override suspend fun fillRecordId(recordId: String, projectId: String) =
        write("UPDATE lab_draft_outbox SET record_id = ? WHERE project_id = ? AND record_id IS NULL", recordId, projectId)

    /**
     * Removes one queued operation by its id. An unknown id deletes nothing.
     */
    override suspend fun deleteByOp(opId: String) =
        write("DELETE FROM lab_draft_outbox WHERE op_id = ?", opId)

    /**
     * Removes every operation queued for the record, so rows still holding a NULL record_id are
     * not matched.
     */
    override suspend fun deleteByRecord(recordId: String) =
        write("DELETE FROM lab_draft_outbox WHERE record_id = ?", recordId)

    /** Runs one write statement with [args] bound in order, a null as SQL NULL. */
    private suspend fun write(sql: String, vararg args: String?) {
        // Write, in its own transaction.
        performSuspending(db, false, true) { connection ->
            val stmt = connection.prepare(sql)
            try {
                // Placeholders are filled from index 1 in the order of args, with a null bound as
                // SQL NULL.
                args.forEachIndexed { i, arg -> bindTextOrNull(stmt, i + 1, arg) }
                // One step runs the UPDATE or DELETE to completion.
                stmt.step()
            } finally {
                stmt.close()
            }
        }
    }
}
