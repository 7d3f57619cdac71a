/*
 * Maps one untyped argument to a result, with the branch picked by an integer id fixed when the
 * object is built, so one class serves as many small functions. Ids 0 to 16 pull a field or build
 * a label from network response objects, a day number or Android Resources. Ids 17 to 26 are small
 * helpers over sequences, nulls, maps, an observer list and SQLite statements. Ids 27, 28 and
 * every other id run a query on a SQLiteConnection and turn each row into an entity. Each branch
 * casts its argument to the type it expects, so pairing an id with the wrong argument type throws
 * ClassCastException.
 */
package com.jaldatro.safetyai_android.feature.workplan

import android.content.res.Configuration
import android.content.res.Resources
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.entity.EchoRecordEntity
import app.entity.SeldaRioOutboxEntity
import com.jaldatro.safetyai_android.app.ui.common.displayNameOrFallback
import com.jaldatro.safetyai_android.data.remote.dto.PttGroupResponse
import com.jaldatro.safetyai_android.data.remote.dto.TbmScenarioOption
import com.jaldatro.safetyai_android.data.remote.dto.UserListItem
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanDocument
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanResponse
import com.jaldatro.safetyai_android.data.remote.dto.WorkTypeResponse
import com.jaldatro.safetyai_android.data.remote.dto.WorkerSummary
import com.jaldatro.safetyai_android.data.remote.dto.WpChecklistResponse
import com.jaldatro.safetyai_android.data.remote.dto.WpHazardResponse
import com.jaldatro.safetyai_android.data.remote.dto.WpProcedureResponse
import kotlin.coroutines.CoroutineContext

/** Shared function object; [functionId] selects which mapping or query it runs. */
class WorkPlanMapper(@JvmField val functionId: Int) : (Any?) -> Any? {

    /**
     * The result type depends on the branch: String, CharSequence, Boolean, Iterator, Unit, Set or
     * List. Callers must cast the result to what their id returns.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?): Any? {
        // Ids not listed here, including negative ones, fall through to the else branch, which
        // expects a SQLiteConnection.
        when (functionId) {
            0 -> {
                val item = o as UserListItem
                return displayNameOrFallback(item.name, item.email)
            }
            1 -> {
                val item = o as UserListItem
                val departmentName = item.departmentName
                // A blank department is treated the same as a missing one, so it never leaves an
                // empty piece between separators.
                val department = if (departmentName == null || departmentName.isBlank()) null else departmentName
                val gradeName = item.gradeName
                val grade = if (gradeName == null || gradeName.isBlank()) null else gradeName
                // For example, department "Safety" with a blank grade gives "Safety", and both
                // present gives "Safety · Lead". If both are missing, the join is empty and null
                // is returned instead of "".
                val joined = listOfNotNull(department, grade).joinToString(" · ")
                return if (joined.isBlank()) null else joined
            }
            2 -> {
                val response = o as WorkTypeResponse
                return response.subCategory
            }
            3 -> {
                val option = o as TbmScenarioOption
                return option.label
            }
            4 -> {
                // Day of week (1 = Monday .. 7 = Sunday) to its short Korean label
                val dayOfWeek = o as Int
                // Index 0 holds an empty string so that the index equals the day number. An input
                // of 0 gives an empty label, and anything outside 0..7 throws
                // IndexOutOfBoundsException.
                return listOf("", "월", "화", "수", "목", "금", "토", "일")[dayOfWeek] as CharSequence
            }
            5 -> {
                val response = o as WpProcedureResponse
                return response.id
            }
            6 -> {
                val response = o as WpHazardResponse
                return response.id
            }
            7 -> {
                val response = o as WpChecklistResponse
                return response.id
            }
            8 -> {
                val document = o as WorkPlanDocument
                return document.id
            }
            9 -> {
                val response = o as WorkPlanResponse
                return response.status
            }
            10 -> {
                val response = o as WorkPlanResponse
                return response.endDate
            }
            11 -> {
                val response = o as WorkPlanResponse
                return response.title
            }
            12 -> {
                val response = o as WorkPlanResponse
                return response.id
            }
            13 -> {
                val summary = o as WorkerSummary
                return summary.name
            }
            14 -> {
                val resources = o as Resources
                // Only the night bits of uiMode are compared. For example, uiMode 0x21 masked with
                // 0x30 gives 0x20, which is UI_MODE_NIGHT_YES, so the result is Boolean true.
                return (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
                    Configuration.UI_MODE_NIGHT_YES
            }
            15 -> {
                val response = o as PttGroupResponse
                // The channel id and the SIP group id are inserted unchanged on either side of the
                // arrow and the fixed word.
                return "${response.channelId}→방 ${response.sipGroupId}"
            }
            16 -> {
                val response = o as PttGroupResponse
                // take(8) keeps at most the first eight characters, and a shorter id is kept
                // whole. For example, name "Crew A" with channelId "abcdef123456" gives "Crew
                // A/abcdef12".
                return "${response.name}/${response.channelId.take(8)}"
            }
            17 -> {
                val sequence = o as Sequence<*>
                // Only an iterator is created here, so nothing in the sequence is evaluated until
                // the caller advances it.
                return sequence.iterator()
            }
            // Returns Boolean true only for a null argument.
            18 -> return o == null
            19 -> {
                val map = o as Map<*, *>
                return f1.d_2(map)
            }
            // Identity branch: the argument is returned unchanged.
            20 -> return o
            21 -> {
                // Notify every registered observer while holding the shared lock
                synchronized(g1.l_2.c) {
                    // The list and its size are read after the lock is taken. Every observer is
                    // then called while the lock is still held, so an observer that blocks stalls
                    // all other code synchronizing on the same object.
                    val observers = g1.l_2.i as List<*>
                    val size = observers.size
                    for (index in 0 until size) {
                        (observers[index] as (Any?) -> Any?).invoke(o)
                    }
                }
                return Unit
            }
            22 -> {
                o as g1.j_2
                return Unit
            }
            23 -> {
                val element = o as CoroutineContext.Element
                // as? yields null instead of throwing when the element is some other type, so the
                // caller gets either the element itself or null.
                return element as? gf.w_2
            }
            24 -> {
                o as Throwable
                return Unit
            }
            25 -> {
                val statement = o as SQLiteStatement
                // step() returns true when a row is available. The statement is neither reset nor
                // closed here, so it stays positioned on that row for the caller, which owns it.
                return statement.step()
            }
            26 -> {
                val statement = o as SQLiteStatement
                // Reads column 0 of every remaining row. Each Long is narrowed to Int, and
                // duplicates collapse, so rows 3, 3, 5 give {3, 5}. The statement is left open for
                // the caller to close.
                return buildSet {
                    while (statement.step()) {
                        add(statement.getLong(0).toInt())
                    }
                }
            }
            27 -> {
                val connection = o as SQLiteConnection
                // Returns at most the 50 newest rows, newest first by recorded_at.
                val statement = connection.prepare("SELECT * FROM echo_record_queue ORDER BY recorded_at DESC LIMIT 50")
                val list: ArrayList<EchoRecordEntity>
                try {
                    // Column positions are looked up by name once before the loop, because SELECT
                    // * fixes no column order. A missing column throws here, and control still
                    // reaches the finally block that closes the statement.
                    val idColumn = getColumnIndexOrThrow(statement, "id")
                    val workIdColumn = getColumnIndexOrThrow(statement, "work_id")
                    val tbmItemIdColumn = getColumnIndexOrThrow(statement, "tbm_item_id")
                    val sourceColumn = getColumnIndexOrThrow(statement, "source")
                    val roleColumn = getColumnIndexOrThrow(statement, "role")
                    val filePathColumn = getColumnIndexOrThrow(statement, "file_path")
                    val durationMsColumn = getColumnIndexOrThrow(statement, "duration_ms")
                    val recordedAtColumn = getColumnIndexOrThrow(statement, "recorded_at")
                    val deviceIdColumn = getColumnIndexOrThrow(statement, "device_id")
                    val categoryColumn = getColumnIndexOrThrow(statement, "category")
                    val dangerColumn = getColumnIndexOrThrow(statement, "danger")
                    val keywordsColumn = getColumnIndexOrThrow(statement, "keywords")
                    val deviceTranscriptColumn = getColumnIndexOrThrow(statement, "device_transcript")
                    val serverRecordIdColumn = getColumnIndexOrThrow(statement, "server_record_id")
                    val transcriptColumn = getColumnIndexOrThrow(statement, "transcript")
                    val audioUrlColumn = getColumnIndexOrThrow(statement, "audio_url")
                    val syncStateColumn = getColumnIndexOrThrow(statement, "sync_state")
                    // The list is created only after every lookup succeeds. If anything in the try
                    // block throws, the return after finally is never reached.
                    list = ArrayList()
                    while (statement.step()) {
                        val id = statement.getText(idColumn)
                        // Nullable columns are checked with isNull before reading. Columns without
                        // that check are read directly and are expected to be non-null.
                        val workId = if (statement.isNull(workIdColumn)) null else statement.getText(workIdColumn)
                        val tbmItemId = if (statement.isNull(tbmItemIdColumn)) null else statement.getText(tbmItemIdColumn)
                        val source = statement.getText(sourceColumn)
                        val role = statement.getText(roleColumn)
                        val filePath = statement.getText(filePathColumn)
                        val durationMs = statement.getLong(durationMsColumn)
                        val recordedAt = statement.getLong(recordedAtColumn)
                        val deviceId = statement.getText(deviceIdColumn)
                        val category = statement.getText(categoryColumn)
                        // danger is stored as an integer, and any nonzero value maps to true. For
                        // example, 1 or 2 gives true and 0 gives false.
                        val danger = statement.getLong(dangerColumn).toInt() != 0
                        val keywords = statement.getText(keywordsColumn)
                        val deviceTranscript = statement.getText(deviceTranscriptColumn)
                        val serverRecordId = if (statement.isNull(serverRecordIdColumn)) null else statement.getText(serverRecordIdColumn)
                        val transcript = if (statement.isNull(transcriptColumn)) null else statement.getText(transcriptColumn)
                        val audioUrl = if (statement.isNull(audioUrlColumn)) null else statement.getText(audioUrlColumn)
                        val syncState = statement.getText(syncStateColumn)
                        // Arguments are passed by position, so this order must match the
                        // EchoRecordEntity constructor exactly. Swapping two String columns would
                        // compile but put the values in the wrong fields.
                        list.add(
                            EchoRecordEntity(
                                id, workId, tbmItemId, source, role, filePath, durationMs, recordedAt, deviceId,
                                category, danger, keywords, deviceTranscript, serverRecordId, transcript, audioUrl,
                                syncState
                            )
                        )
                    }
                } finally {
                    // Closing in finally releases the statement whether mapping finishes or throws
                    // partway through.
                    statement.close()
                }
                return list
            }
            28 -> {
                val connection = o as SQLiteConnection
                // Only rows still waiting to be sent are returned, oldest first, including a row
                // whose upload was cut off (UPLOADING). A row in any other sync_state is left out.
                val statement = connection.prepare("SELECT * FROM echo_record_queue WHERE sync_state IN ('QUEUED','FAILED_RETRYABLE','UPLOADING') ORDER BY recorded_at ASC")
                val list: ArrayList<EchoRecordEntity>
                try {
                    // Row mapping is the same as in branch 27. Only the filter and the order
                    // differ, so a schema change to echo_record_queue must be applied to both
                    // branches.
                    val idColumn = getColumnIndexOrThrow(statement, "id")
                    val workIdColumn = getColumnIndexOrThrow(statement, "work_id")
                    val tbmItemIdColumn = getColumnIndexOrThrow(statement, "tbm_item_id")
                    val sourceColumn = getColumnIndexOrThrow(statement, "source")
                    val roleColumn = getColumnIndexOrThrow(statement, "role")
                    val filePathColumn = getColumnIndexOrThrow(statement, "file_path")
                    val durationMsColumn = getColumnIndexOrThrow(statement, "duration_ms")
                    val recordedAtColumn = getColumnIndexOrThrow(statement, "recorded_at")
                    val deviceIdColumn = getColumnIndexOrThrow(statement, "device_id")
                    val categoryColumn = getColumnIndexOrThrow(statement, "category")
                    val dangerColumn = getColumnIndexOrThrow(statement, "danger")
                    val keywordsColumn = getColumnIndexOrThrow(statement, "keywords")
                    val deviceTranscriptColumn = getColumnIndexOrThrow(statement, "device_transcript")
                    val serverRecordIdColumn = getColumnIndexOrThrow(statement, "server_record_id")
                    val transcriptColumn = getColumnIndexOrThrow(statement, "transcript")
                    val audioUrlColumn = getColumnIndexOrThrow(statement, "audio_url")
                    val syncStateColumn = getColumnIndexOrThrow(statement, "sync_state")
                    list = ArrayList()
                    // Rows arrive oldest first, so a caller working through the list handles older
                    // recordings before newer ones.
                    while (statement.step()) {
                        val id = statement.getText(idColumn)
                        val workId = if (statement.isNull(workIdColumn)) null else statement.getText(workIdColumn)
                        val tbmItemId = if (statement.isNull(tbmItemIdColumn)) null else statement.getText(tbmItemIdColumn)
                        val source = statement.getText(sourceColumn)
                        val role = statement.getText(roleColumn)
                        val filePath = statement.getText(filePathColumn)
                        val durationMs = statement.getLong(durationMsColumn)
                        val recordedAt = statement.getLong(recordedAtColumn)
                        val deviceId = statement.getText(deviceIdColumn)
                        val category = statement.getText(categoryColumn)
                        val danger = statement.getLong(dangerColumn).toInt() != 0
                        val keywords = statement.getText(keywordsColumn)
                        val deviceTranscript = statement.getText(deviceTranscriptColumn)
                        val serverRecordId = if (statement.isNull(serverRecordIdColumn)) null else statement.getText(serverRecordIdColumn)
                        val transcript = if (statement.isNull(transcriptColumn)) null else statement.getText(transcriptColumn)
                        val audioUrl = if (statement.isNull(audioUrlColumn)) null else statement.getText(audioUrlColumn)
                        val syncState = statement.getText(syncStateColumn)
                        list.add(
                            EchoRecordEntity(
                                id, workId, tbmItemId, source, role, filePath, durationMs, recordedAt, deviceId,
                                category, danger, keywords, deviceTranscript, serverRecordId, transcript, audioUrl,
                                syncState
                            )
                        )
                    }
                } finally {
                    // Closed whether or not mapping throws, as in branch 27.
                    statement.close()
                }
                return list
            }
            else -> {
                val connection = o as SQLiteConnection
                // op_id breaks ties between rows with the same created_at. This keeps the order
                // the same from one call to the next.
                val statement = connection.prepare("SELECT * FROM lab_draft_outbox ORDER BY created_at ASC, op_id ASC")
                val list: ArrayList<SeldaRioOutboxEntity>
                try {
                    // Columns are resolved by name before the loop. Any missing column throws
                    // before the list is created, and the statement is then closed in finally.
                    val opIdColumn = getColumnIndexOrThrow(statement, "op_id")
                    val kindColumn = getColumnIndexOrThrow(statement, "kind")
                    val projectIdColumn = getColumnIndexOrThrow(statement, "project_id")
                    val recordIdColumn = getColumnIndexOrThrow(statement, "record_id")
                    val formCodeColumn = getColumnIndexOrThrow(statement, "form_code")
                    val templateIdColumn = getColumnIndexOrThrow(statement, "template_id")
                    val baseRevColumn = getColumnIndexOrThrow(statement, "base_rev")
                    val patchJsonColumn = getColumnIndexOrThrow(statement, "patch_json")
                    val signatureKeyColumn = getColumnIndexOrThrow(statement, "signature_key")
                    val stateColumn = getColumnIndexOrThrow(statement, "state")
                    val attemptsColumn = getColumnIndexOrThrow(statement, "attempts")
                    val lastErrorColumn = getColumnIndexOrThrow(statement, "last_error")
                    val createdAtColumn = getColumnIndexOrThrow(statement, "created_at")
                    list = ArrayList()
                    while (statement.step()) {
                        val opId = statement.getText(opIdColumn)
                        val kind = statement.getText(kindColumn)
                        val projectId = statement.getText(projectIdColumn)
                        // record_id, form_code and template_id may be null and are checked first.
                        // op_id, kind and project_id are read directly.
                        val recordId = if (statement.isNull(recordIdColumn)) null else statement.getText(recordIdColumn)
                        val formCode = if (statement.isNull(formCodeColumn)) null else statement.getText(formCodeColumn)
                        val templateId = if (statement.isNull(templateIdColumn)) null else statement.getText(templateIdColumn)
                        // base_rev is nullable, so a NULL column gives null rather than 0. A
                        // stored value is narrowed from Long to Int.
                        val baseRev: Int? = if (statement.isNull(baseRevColumn)) {
                            null
                        } else {
                            statement.getLong(baseRevColumn).toInt()
                        }
                        val patchJson = if (statement.isNull(patchJsonColumn)) null else statement.getText(patchJsonColumn)
                        val signatureKey = if (statement.isNull(signatureKeyColumn)) null else statement.getText(signatureKeyColumn)
                        val state = statement.getText(stateColumn)
                        // attempts is read without a null check and narrowed to Int, so a NULL
                        // stored here would come back as 0 from getLong.
                        val attempts = statement.getLong(attemptsColumn).toInt()
                        val lastError = if (statement.isNull(lastErrorColumn)) null else statement.getText(lastErrorColumn)
                        val createdAt = statement.getLong(createdAtColumn)
                        // Positional arguments must follow the SeldaRioOutboxEntity constructor
                        // order. This matters most for the several nullable String columns next to
                        // each other.
                        list.add(
                            SeldaRioOutboxEntity(
                                opId, kind, projectId, recordId, formCode, templateId, baseRev, patchJson,
                                signatureKey, state, attempts, lastError, createdAt
                            )
                        )
                    }
                } finally {
                    // Closed in finally, so the statement is released on both success and failure.
                    statement.close()
                }
                return list
            }
        }
    }
}
