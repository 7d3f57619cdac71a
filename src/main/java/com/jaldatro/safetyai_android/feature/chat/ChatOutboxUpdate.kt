/*
 * Applies one of eight updates, chosen by kind, to the input it is given. Kind 0 returns an edited
 * copy of a chat message and kind 1 returns a wizard state with one worker replaced. Kinds 2
 * through 7 treat the input as a SQLiteConnection and run one UPDATE through runUpdate, then
 * return Unit.
 */
package com.jaldatro.safetyai_android.feature.chat

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.jaldatro.safetyai_android.data.remote.dto.ChatMessageResponse
import com.jaldatro.safetyai_android.feature.workplan.WizardState
import com.jaldatro.safetyai_android.feature.workplan.WorkerPick

/**
 * Update applied to a message, a work plan wizard state or a database row.
 * [kind] selects the update; [value] is the value written and [target] mostly
 * the row or user it applies to (the edit timestamp for kind 0).
 */
class ChatOutboxUpdate(
    private val value: String?,
    private val target: String?,
    private val kind: Int,
) : (Any?) -> Any {
    override fun invoke(input: Any?): Any {
        when (kind) {
            0 -> {
                val response = input as ChatMessageResponse
                // A null value or target keeps the message's current body or edit time, so only
                // the non-null field changes.
                return response.copy(
                    body = value ?: response.body,
                    editedAt = target ?: response.editedAt,
                )
            }
            1 -> {
                val state = input as WizardState
                // Each pick whose user id equals value is replaced; target is read only for
                // matches, so a null target fails only when a match exists.
                val workers = state.workers.map { pick ->
                    if (pick.user.id == value) WorkerPick(pick.user, target!!) else pick
                }
                return state.copy(workers = workers)
            }
            2 -> runUpdate(input, "UPDATE chat_outbox SET object_key = ? WHERE client_msg_id = ?") { statement ->
                statement.bindText(1, value!!)
                statement.bindText(2, target!!)
            }
            3 -> runUpdate(input, "UPDATE chat_outbox SET state = ? WHERE client_msg_id = ?") { statement ->
                statement.bindText(1, value!!)
                statement.bindText(2, target!!)
            }
            4 -> runUpdate(input, "UPDATE echo_record_queue SET sync_state = 'UPLOADED', server_record_id = ? WHERE id = ?") { statement ->
                if (value == null) statement.bindNull(1) else statement.bindText(1, value)
                statement.bindText(2, target!!)
            }
            5 -> runUpdate(input, "UPDATE echo_record_queue SET sync_state = ? WHERE id = ?") { statement ->
                statement.bindText(1, value!!)
                statement.bindText(2, target!!)
            }
            // Only the project's rows that have no record id yet are changed; rows that already
            // have one keep it.
            6 -> runUpdate(input, "UPDATE lab_draft_outbox SET record_id = ? WHERE project_id = ? AND record_id IS NULL") { statement ->
                statement.bindText(1, value!!)
                statement.bindText(2, target!!)
            }
            else -> runUpdate(input, "UPDATE lab_draft_outbox SET state = ?, attempts = attempts + 1, last_error = ? WHERE op_id = ?") { statement ->
                statement.bindText(1, "FAILED")
                if (value == null) statement.bindNull(2) else statement.bindText(2, value)
                statement.bindText(3, target!!)
            }
        }
        return Unit
    }
}

/** Runs one UPDATE statement on the given connection and closes it afterwards. */
private inline fun runUpdate(connection: Any?, sql: String, bind: (SQLiteStatement) -> Unit) {
    // The finally block closes the statement even when binding or stepping throws.
    val statement = (connection as SQLiteConnection).prepare(sql)
    try {
        bind(statement)
        statement.step()
    } finally {
        statement.close()
    }
}
