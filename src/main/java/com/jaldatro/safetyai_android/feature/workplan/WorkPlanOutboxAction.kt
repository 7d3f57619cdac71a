/*
 * Runs one of eight actions chosen by case, plus a fallback, and every action uses the
 * constructor's key string. The argument passed to invoke is cast to whatever type the chosen case
 * needs. Case 0 toggles key in the wizard's selected work types, and case 1 merges a typed string
 * with key. Cases 2 and 6 read the rows of chat_outbox and lab_draft_outbox that match key into
 * entity lists. Cases 3, 4, 5 and 7 delete matching rows from outbox and queue tables, and any
 * other case sets image semantics. Each database case prepares its own statement on the given
 * connection and closes it before returning.
 */
package com.jaldatro.safetyai_android.feature.workplan

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.entity.ChatOutboxEntity
import app.entity.SeldaRioOutboxEntity

/**
 * 문자열 키 하나를 받는 작업계획 람다들을 case 번호로 나눠 실행한다.
 * 위저드 상태 갱신, 입력 문자열 병합, outbox 테이블 조회/삭제, 시맨틱스 설정을 담당한다.
 */
class WorkPlanOutboxAction(
    val key: String,
    val case: Int,
) : (Any?) -> Any? {
    /**
     * The type of p1 depends on case: WizardState, String, SQLiteConnection or
     * SemanticsPropertyReceiver. Passing the wrong type makes the cast throw ClassCastException.
     */
    override fun invoke(p1: Any?): Any? = when (case) {
        0 -> {
            // 선택된 작업 유형 토글
            val state = p1 as WizardState
            state.run {
                copy(selectedFormWorkTypes = selectedFormWorkTypes.toMutableSet().also {
                    // add returns false when key is already present, and only then is key removed.
                    // With {"A"} and key "A" the result is {}, and with {"B"} it is {"B", "A"}.
                    // toMutableSet builds a new set, so the old state's set is not changed.
                    if (!it.add(key)) it.remove(key)
                })
            }
        }
        1 -> {
            val typed = p1 as String
            // When typed is not blank, the longer of the two strings wins and a tie keeps typed. With typed
            // "abc" and key "ab" the result is "abc".
            if (typed.isNotBlank()) {
                if (typed.length >= key.length) typed else key
            } else {
                // A blank typed value is appended to key instead of replacing it. With key "ab",
                // typed "" gives "ab" and typed "  " gives "ab  ".
                key + typed
            }
        }
        2 -> {
            // chat_outbox 조회(work_plan_id)
            val conn = p1 as SQLiteConnection
            // The rows come back oldest first by created_at. When no row matches, the result is an
            // empty list.
            val stmt = conn.prepare("SELECT * FROM chat_outbox WHERE work_plan_id = ? ORDER BY created_at ASC")
            try {
                stmt.bindText(1, key)
                // Every column index is looked up once, before the first step. If a column is
                // missing, getColumnIndexOrThrow throws and no rows are read.
                val clientMsgId = getColumnIndexOrThrow(stmt, "client_msg_id")
                val workPlanId = getColumnIndexOrThrow(stmt, "work_plan_id")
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
                // Each step() moves to the next row, and the loop ends when it returns false.
                // Columns that may be null are checked with isNull before they are read. Required
                // columns such as state and createdAt are read directly.
                buildList {
                    while (stmt.step()) {
                        add(
                            ChatOutboxEntity(
                                clientMsgId = stmt.getText(clientMsgId),
                                workPlanId = stmt.getText(workPlanId),
                                type = stmt.getText(type),
                                body = if (stmt.isNull(body)) null else stmt.getText(body),
                                replyToId = if (stmt.isNull(replyToId)) null else stmt.getText(replyToId),
                                localUri = if (stmt.isNull(localUri)) null else stmt.getText(localUri),
                                fileName = if (stmt.isNull(fileName)) null else stmt.getText(fileName),
                                mimeType = if (stmt.isNull(mimeType)) null else stmt.getText(mimeType),
                                sizeBytes = if (stmt.isNull(sizeBytes)) null else stmt.getLong(sizeBytes),
                                objectKey = if (stmt.isNull(objectKey)) null else stmt.getText(objectKey),
                                state = stmt.getText(state),
                                createdAt = stmt.getLong(createdAt),
                            )
                        )
                    }
                }
            } finally {
                // The finally block closes the statement on both the normal path and the exception
                // path.
                stmt.close()
            }
        }
        3 -> {
            // chat_outbox 단건 삭제(client_msg_id)
            val conn = p1 as SQLiteConnection
            val stmt = conn.prepare("DELETE FROM chat_outbox WHERE client_msg_id = ?")
            try {
                stmt.bindText(1, key)
                // A single step runs the DELETE. If no row matches key, nothing is removed and no
                // error is raised.
                stmt.step()
            } finally {
                stmt.close()
            }
            Unit
        }
        4 -> {
            // echo_record_queue 단건 삭제(id)
            val conn = p1 as SQLiteConnection
            val stmt = conn.prepare("DELETE FROM echo_record_queue WHERE id = ?")
            try {
                stmt.bindText(1, key)
                stmt.step()
            } finally {
                stmt.close()
            }
            Unit
        }
        5 -> {
            // lab_draft_outbox 단건 삭제(op_id)
            val conn = p1 as SQLiteConnection
            val stmt = conn.prepare("DELETE FROM lab_draft_outbox WHERE op_id = ?")
            try {
                stmt.bindText(1, key)
                stmt.step()
            } finally {
                stmt.close()
            }
            Unit
        }
        6 -> {
            // lab_draft_outbox 조회(record_id)
            val conn = p1 as SQLiteConnection
            // This follows the same steps as case 2, but on lab_draft_outbox filtered by
            // record_id. It also returns an empty list when nothing matches.
            val stmt = conn.prepare("SELECT * FROM lab_draft_outbox WHERE record_id = ? ORDER BY created_at ASC")
            try {
                stmt.bindText(1, key)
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
                buildList {
                    while (stmt.step()) {
                        // baseRev and attempts are stored as integers and read with getLong. toInt
                        // then keeps only the low 32 bits.
                        add(
                            SeldaRioOutboxEntity(
                                opId = stmt.getText(opId),
                                kind = stmt.getText(kind),
                                projectId = stmt.getText(projectId),
                                recordId = if (stmt.isNull(recordId)) null else stmt.getText(recordId),
                                formCode = if (stmt.isNull(formCode)) null else stmt.getText(formCode),
                                templateId = if (stmt.isNull(templateId)) null else stmt.getText(templateId),
                                baseRev = if (stmt.isNull(baseRev)) null else stmt.getLong(baseRev).toInt(),
                                patchJson = if (stmt.isNull(patchJson)) null else stmt.getText(patchJson),
                                signatureKey = if (stmt.isNull(signatureKey)) null else stmt.getText(signatureKey),
                                state = stmt.getText(state),
                                attempts = stmt.getLong(attempts).toInt(),
                                lastError = if (stmt.isNull(lastError)) null else stmt.getText(lastError),
                                createdAt = stmt.getLong(createdAt),
                            )
                        )
                    }
                }
            } finally {
                stmt.close()
            }
        }
        7 -> {
            // lab_draft_outbox 레코드별 삭제(record_id)
            val conn = p1 as SQLiteConnection
            // This removes every row for the record, while case 5 removes only the row with one
            // op_id.
            val stmt = conn.prepare("DELETE FROM lab_draft_outbox WHERE record_id = ?")
            try {
                stmt.bindText(1, key)
                stmt.step()
            } finally {
                stmt.close()
            }
            Unit
        }
        else -> {
            // 이미지 시맨틱스: 설명 문구 + Image 역할
            val receiver = p1 as SemanticsPropertyReceiver
            // Every case number outside 0–7 reaches this branch, including negative ones.
            receiver.contentDescription = key
            receiver.role = Role.Image
            Unit
        }
    }
}
