package com.jaldatro.safetyai_android.core.lab

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.database2.DraftOutbox
import app.entity.SeldaRioOutboxEntity
import app.seldario.ApiError
import app.seldario.BadRequest
import app.seldario.Conflict
import app.seldario.DraftResult
import seldario.IndexLookup
import app.seldario.SeldaRioRepository
import app.seldario.Locked
import app.seldario.Success
import app.seldario.DraftOutboxScheduler
import com.jaldatro.safetyai_android.data.remote.dto.CreateDraftRequest
import com.jaldatro.safetyai_android.data.remote.dto.LabRecordResponse
import com.jaldatro.safetyai_android.data.remote.dto.RecordPatchRequest
import com.jaldatro.safetyai_android.data.remote.dto.RecordSignRequest
import org.json.JSONObject
import draftconflict.ConflictDiffs.merge as mergeRowsById
import app.json.toLinkedHashMap

/**
 * 실험실 초안 아웃박스 워커.
 *
 * - 대기 중(PENDING)인 CREATE / PATCH / CONFIRM 항목을 차례로 보낸다.
 * - PATCH 409 면 서버의 draftRevision 으로 되감고 서버 formData 위에
 *   재병합해 한 번 다시 보낸다.
 * - 보낼 수 없는 항목은 실패 사유를 남기고, 다시 시도할 오류면 Result.retry().
 */
class SeldaRioOutboxWorker(
    context: Context,
    params: WorkerParameters,
    private val dao: DraftOutbox,
    private val repo: SeldaRioRepository,
) : CoroutineWorker(context, params) {

    suspend fun classify(item: SeldaRioOutboxEntity, r: DraftResult): IndexLookup {
        // Retryable results are not marked failed, so the item stays PENDING for the next run.
        if (r.isRetryable()) return IndexLookup.RETRY_LATER
        val message = when (r) {
            is Locked -> r.message
            is BadRequest -> if (r.code == "PROJECT_NO_ZONE") "과제에 실험실이 연결되지 않았습니다" else r.message
            is ApiError -> r.message
            else -> "보낼 수 없습니다"
        }
        dao.markFailed(item.opId, message)
        return IndexLookup.GIVE_UP
    }

    /**
     * Malformed JSON yields null instead of throwing, so the caller can mark the item failed.
     */
    private fun parsePatch(json: String?): Map<String, Any?>? =
        json?.let { runCatching { toLinkedHashMap(JSONObject(it)) }.getOrNull() }

    /** PATCH 한 번. 409 면 서버값으로 재병합해 1회 재전송 (baseRev 갱신). */
    suspend fun patchOnce(
        item: SeldaRioOutboxEntity,
        recordId: String,
        patch: Map<String, Any?>,
        rev: Int,
        allowRebase: Boolean,
    ): IndexLookup = when (val r = repo.safeCall("outbox patch") { repo.api.patchDraft(recordId, rev, item.opId, body = RecordPatchRequest(patch)) }) {
        is Success -> IndexLookup.DONE
        is Conflict -> {
            val current = r.current
            val draftRevision = current.draftRevision
            if (allowRebase && draftRevision != null) {
                Log.w(TAG, "409 → rev $rev 에서 $draftRevision 로 되감아 다시 보낸다")
                val merged = rebasePatch(patch, current.formData)
                // Rebase is turned off for the resend, so a second 409 takes the markFailed branch
                // and never loops.
                patchOnce(item, recordId, merged, draftRevision, allowRebase = false)
            } else {
                dao.markFailed(item.opId, "다른 사람이 먼저 저장했습니다 — 화면에서 합쳐 주십시오")
                IndexLookup.GIVE_UP
            }
        }
        else -> classify(item, r)
    }

    /** 목록 값은 서버 행 위에 보낼 행을 id 로 합치고, 나머지 값은 그대로 둔다. */
    private fun rebasePatch(
        patch: Map<String, Any?>,
        serverFormData: Map<String, Any?>?,
    ): Map<String, Any?> {
        // Without server formData the patch goes out unchanged, only at the server's revision.
        if (serverFormData == null) return patch
        val merged = LinkedHashMap<String, Any?>(patch.size)
        for ((key, value) in patch) {
            if (value is List<*>) {
                // Elements that are not maps are dropped from both lists before merging, and ids
                // are compared as strings.
                val localRows = value.mapNotNull { it as? Map<*, *> }
                val serverRows = (serverFormData[key] as? List<*>)?.mapNotNull { it as? Map<*, *> } ?: emptyList()
                val localIds = localRows.mapNotNull { it["id"]?.toString() }
                merged[key] = mergeRowsById(serverRows, localIds.toSet(), localRows, emptySet())
                continue
            }
            // Non-list values are kept as is and overwrite the server value.
            merged[key] = value
        }
        return merged
    }

    /**
     * An item without a record id waits for its project's CREATE. A CREATE sent earlier in this run
     * has filled the stored id (this run's copy of the item is older), so the next run sends it.
     * With neither, the CREATE failed and the item is marked failed.
     */
    private suspend fun waitForCreate(item: SeldaRioOutboxEntity): IndexLookup =
        if (dao.pending().any { it.opId == item.opId && it.recordId != null ||
                it.kind == "CREATE" && it.projectId == item.projectId && it.state == "PENDING" }) {
            IndexLookup.RETRY_LATER
        } else {
            dao.markFailed(item.opId, "초안을 만들지 못했습니다"); IndexLookup.GIVE_UP
        }

    suspend fun send(item: SeldaRioOutboxEntity): IndexLookup = when (item.kind) {
        "CREATE" -> when (val r = repo.safeCall("outbox create") { repo.api.createDraft(
            item.projectId, item.opId,
            body = CreateDraftRequest(item.formCode ?: "TBM", item.templateId),
        ) }) {
            is Success -> {
                // 서버가 만든 레코드 id 를 저장한다.
                dao.fillRecordId((r.value as LabRecordResponse).id, item.projectId)
                IndexLookup.DONE
            }
            else -> classify(item, r)
        }
        "PATCH" -> {
            val patch = parsePatch(item.patchJson)
            // With no record id yet, the item waits while its CREATE is still pending; otherwise it is marked failed.
            item.recordId?.let { id ->
                if (patch == null) {
                    dao.markFailed(item.opId, "보낼 내용을 읽을 수 없습니다"); IndexLookup.GIVE_UP
                } else {
                    // A missing baseRev is sent as revision 1.
                    patchOnce(item, id, patch, item.baseRev ?: 1, allowRebase = true)
                }
            } ?: waitForCreate(item)
        }
        "CONFIRM" -> item.recordId?.let { id ->
            classify(item, repo.safeCall("outbox confirm") { repo.api.confirmDraft(id, item.opId, body = RecordSignRequest(item.signatureKey)) })
        } ?: waitForCreate(item)
        else -> {
            dao.markFailed(item.opId, "알 수 없는 종류: ${item.kind}")
            IndexLookup.GIVE_UP
        }
    }

    override suspend fun doWork(): Result {
        // Failed items stay stored but are skipped here.
        val pending = dao.pending().filter { it.state == "PENDING" }
        if (pending.isEmpty()) return Result.success()
        for (item in pending) {
            when (send(item)) {
                IndexLookup.DONE -> dao.deleteByOp(item.opId)
                IndexLookup.GIVE_UP -> Unit // 실패 사유와 함께 남겨 둔다
                // Returning here skips the remaining items for this run. Items already sent were
                // deleted, so the retry resumes with what is left.
                IndexLookup.RETRY_LATER -> return Result.retry()
            }
        }
        return Result.success()
    }

    companion object {
        private const val TAG = "SeldaRio"
        private const val WORK_NAME = "lab_draft_outbox"

        /** Schedules a run (unique work "lab_draft_outbox", once online, 20 s later). */
        fun enqueue(context: Context) = DraftOutboxScheduler.schedule(context)
    }
}
