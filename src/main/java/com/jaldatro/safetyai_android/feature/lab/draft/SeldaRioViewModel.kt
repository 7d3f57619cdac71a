package com.jaldatro.safetyai_android.feature.lab.draft

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jaldatro.safetyai_android.core.lab.SeldaRioOutboxWorker
import com.jaldatro.safetyai_android.data.remote.api.LabApi
import com.jaldatro.safetyai_android.data.remote.dto.LabRecordResponse
import draftconflict.ConflictDiffs
import app.gl.SurfaceManager
import app.database2.DraftOutbox
import app.seldario.ApiError
import app.seldario.BadRequest
import draftrepo.DraftConflict
import app.seldario.DraftResult
import app.seldario.SeldaRioRepository
import app.seldario.Locked
import app.seldario.NetworkError
import app.seldario.Success
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import mapcopy.deepCopyMap
import org.json.JSONObject
import outboxentity.DraftOutboxEntry
import java.util.UUID

class SeldaRioViewModel(
    private val api: LabApi,
    private val repository: SeldaRioRepository,
    private val outbox: DraftOutbox,
    private val appContext: Context,
) : ViewModel() {

    private val _loading = MutableStateFlow<DraftLoadingState>(DraftLoadingState.Idle)
    val loading: StateFlow<DraftLoadingState> = _loading.asStateFlow()

    private val _record = MutableStateFlow<LabRecordResponse?>(null)
    val record: StateFlow<LabRecordResponse?> = _record.asStateFlow()

    private val _bar = MutableStateFlow(DraftBarState())
    val bar: StateFlow<DraftBarState> = _bar.asStateFlow()

    private val _conflict = MutableStateFlow<ConflictInfo?>(null)
    val conflict: StateFlow<ConflictInfo?> = _conflict.asStateFlow()

    private val _editVersion = MutableStateFlow(0)
    val editVersion: StateFlow<Int> = _editVersion.asStateFlow()

    private var draft = SurfaceManager(null)
    private var revision = 1

    val recordRevision: MutableStateFlow<Int>

    /**
     * recordRevision follows the loaded record's revForPatch, and is 0 while no record is loaded.
     */
    init {
        val state = MutableStateFlow(0)
        viewModelScope.launch {
            _record.map { it?.revForPatch ?: 0 }.collect { state.value = it }
        }
        recordRevision = state
    }

    private var saveJob: Job? = null
    // true once the server has told us which draft revision we are editing
    private var knowsRevision = false
    private var idRecordId: String? = null
    var recordTitle: String? = null
        private set

    fun populate(resp: LabRecordResponse) {
        _record.value = resp
        revision = resp.revForPatch
        knowsRevision = resp.draftRevision != null
        draft = SurfaceManager(resp.formData)
        _editVersion.value++
        _bar.value = when {
            resp.isConfirmed -> DraftBarState(DraftKind.LOCKED, resp.lastEditedLabel(), "결재가 끝나 잠겼습니다")
            resp.isSubmitted -> DraftBarState(DraftKind.LOCKED, resp.lastEditedLabel(), "책임자 결재를 기다립니다 — 고치려면 반려를 받아야 합니다")
            // A rejected record stays editable, with the rejection reason shown.
            resp.wasRejected -> DraftBarState(DraftKind.CLEAN, resp.lastEditedLabel(), "반려됨 · ${resp.rejectedReason}")
            else -> DraftBarState(DraftKind.CLEAN, resp.lastEditedLabel(), null)
        }
    }

    fun fetchRecord() {
        val id = idRecordId ?: return
        viewModelScope.launch { loadRecord(id) }
    }

    fun open(id: String, title: String?) {
        idRecordId = id
        // Blank or "-" titles are treated as no title.
        recordTitle = if (title == null || title.isBlank() || title == "-") null else title
        viewModelScope.launch { loadRecord(id) }
    }

    private suspend fun loadRecord(id: String) {
        _loading.value = DraftLoadingState.Loading
        // Any non-Success result, not only network errors, ends in the Error state.
        when (val r = repository.safeCall("get") { api.getRecord(id) }) {
            is Success -> { populate(r.value); _loading.value = DraftLoadingState.Idle }
            else -> _loading.value = DraftLoadingState.Error("불러오기 실패")
        }
    }

    fun setFormValue(value: Any?, key: String) {
        if (_bar.value.kind == DraftKind.LOCKED) return
        val d = draft
        val segs = key.split(".")
        var cur: MutableMap<String, Any?> = d.rawForm
        for (tag in segs.dropLast(1)) {
            // Dotted keys create missing intermediate maps, e.g. "a.b" with an empty form gives
            // {a={b=value}}. A non-map value at an intermediate segment is replaced by a new map.
            cur = cur[tag] as? MutableMap<String, Any?> ?: LinkedHashMap<String, Any?>().also { cur[tag] = it }
        }
        cur[segs.last()] = value
        d.dirtyKeys.add(key)
        markDirtyAndScheduleSave()
    }

    fun setFormGroup(value: Map<String, Any?>, key: String, id: String) {
        if (_bar.value.kind == DraftKind.LOCKED) return
        draft.putUniqueEntry(value, key, id)
        markDirtyAndScheduleSave()
    }

    fun saveFormMap(key: String, value: Map<String, Any?>) {
        draft.putUniqueEntry(value, key, "app-" + UUID.randomUUID())
        markDirtyAndScheduleSave()
    }

    fun removeListItem(key: String, itemId: String) {
        val d = draft
        val next = d.getMapList(key).filter { (it as Map<*, *>)["id"] != itemId }
        d.putList(key, next)
        // keyStateMap holds added ids and readyFlag removed ids per list key. The conflict merge
        // replays both sets.
        d.keyStateMap[key]?.remove(itemId)
        d.readyFlag.getOrPut(key) { linkedSetOf() }.add(itemId)
        markDirtyAndScheduleSave()
    }

    fun flushPendingSave() {
        saveJob?.cancel()
        // Sends right away instead of waiting for the debounce. Nothing is sent when there are no
        // edits.
        if (draft.dirtyKeys.isNotEmpty()) viewModelScope.launch { syncDraft() }
    }

    private fun markDirtyAndScheduleSave() {
        _editVersion.value++
        if (_bar.value.kind != DraftKind.CONFLICT) {
            _bar.value = _bar.value.copy(kind = DraftKind.DIRTY, message = "")
        }
        saveJob?.cancel()
        // Debounce: each edit cancels the pending save, so a burst of edits ending 1500 ms apart
        // sends one patch.
        saveJob = viewModelScope.launch { delay(1500); syncDraft() }
    }

    // Network failure: store the patch in the outbox; any other failure blocks the bar.
    private suspend fun queueOrBlock(recordId: String, patch: Map<String, Any?>, opId: String, result: DraftResult<*>) {
        // Only network-like failures are queued. Anything else shows BLOCKED with the ApiError
        // message, or an empty one.
        if (!result.isNetworkLike()) {
            _bar.value = _bar.value.copy(kind = DraftKind.BLOCKED, message = (result as? ApiError)?.message ?: "")
            return
        }
        val projId = _record.value?.projectId.orEmpty()
        val baseRev = revision
        val body = JSONObject()
        for ((k, v) in patch) body.put(k, toJsonValue(v))
        outbox.enqueue(DraftOutboxEntry(opId = opId, kind = "PATCH",
            projectId = projId, recordId = recordId, baseRev = baseRev, patchJson = body.toString()))
        val d = draft
        // The outbox entry now owns these edits, so local dirty state is cleared to avoid sending
        // them twice.
        d.dirtyKeys.clear(); d.keyStateMap.clear(); d.readyFlag.clear()
        SeldaRioOutboxWorker.enqueue(appContext)
        _bar.value = DraftBarState(DraftKind.QUEUED, _record.value?.lastEditedLabel().orEmpty(),
            "전파가 없습니다 — 적어 두었습니다")
        Log.w("SeldaRio", "큐에 적었다 op=$opId rev=$revision")
    }

    fun discardDraft() {
        _conflict.value = null
        // Clears the dialog and pushes the draft, which the conflict branch already rebased on the
        // server copy and revision.
        _bar.value = _bar.value.copy(kind = DraftKind.DIRTY)
        viewModelScope.launch { syncDraft() }
    }

    private suspend fun syncDraft() {
        val id = idRecordId ?: return
        if (draft.dirtyKeys.isEmpty() || _bar.value.kind == DraftKind.LOCKED) return

        val d = draft
        val patch = LinkedHashMap<String, Any?>()
        for (k in d.dirtyKeys) {
            // The patch holds only dirty keys, nested the same way, e.g. dirty "a.b" and "a.c"
            // give {a={b=…, c=…}}.
            val segs = k.split("."); var cur: MutableMap<String, Any?> = patch
            for (tag in segs.dropLast(1)) {
                cur = cur[tag] as? MutableMap<String, Any?> ?: LinkedHashMap<String, Any?>().also { cur[tag] = it }
            }
            cur[segs.last()] = d.getNestedValue(k)
        }
        val opId = UUID.randomUUID().toString()
        _bar.value = _bar.value.copy(kind = DraftKind.SAVING, message = "")

        // Captured before the call, so the request uses the revision that was current when the
        // patch was built.
        val baseRev = revision
        when (val r = repository.safeCall("patch rev=$baseRev") { repository.patchRecord(id, baseRev, opId, patch) }) {
            is Success -> {
                r.value.draftRevision?.let { revision = it }
                val current = draft
                current.dirtyKeys.clear(); current.keyStateMap.clear(); current.readyFlag.clear()
                val cur = _record.value
                _record.value = cur?.copy(draftRevision = revision, lastEditedByName = r.value.lastEditedByName,
                    lastEditedAt = r.value.lastEditedAt, lastEditedFrom = "app")
                _bar.value = DraftBarState(DraftKind.CLEAN, _record.value?.lastEditedLabel().orEmpty())
            }
            is DraftConflict -> {
                val cur = r.current
                val serverForm = cur.formData
                // Copied before rawForm is cleared below, so the conflict diff compares the server
                // form with what this device had, not with the merged result.
                val myForm = deepCopyMap(draft.rawForm)
                val current = draft
                val dirtyKeys = current.dirtyKeys
                val removedIds = current.readyFlag
                val addedIds = current.keyStateMap
                val localObj = deepCopyMap(current.rawForm)
                val serverObj = deepCopyMap(serverForm ?: emptyMap())

                // Start from the server copy, then replay this device's edits on top of it.
                current.rawForm.clear()
                current.rawForm.putAll(serverObj)

                // Only list keys edited on this device are merged. Added and removed item ids are
                // replayed onto the server's list, so items added elsewhere survive.
                val listKeys = (addedIds.keys + removedIds.keys).filter { k -> k in dirtyKeys }
                for (k in listKeys) {
                    val sv = (SurfaceManager.valueAt(serverObj, k) as? List<*>)
                        ?.mapNotNull { it as? Map<String, Any?> } ?: emptyList()
                    val lv = (SurfaceManager.valueAt(localObj, k) as? List<*>)
                        ?.mapNotNull { it as? Map<String, Any?> } ?: emptyList()
                    val added = addedIds[k] ?: emptySet()
                    val removed = removedIds[k] ?: emptySet()
                    current.putValue(ConflictDiffs.merge(sv, added, lv, removed), k)
                }
                for (k in dirtyKeys.toList()) {
                    // Scalar edits overwrite the server value. List values are skipped so a local
                    // list never replaces the merged or server list wholesale.
                    if (k !in listKeys && SurfaceManager.valueAt(localObj, k) !is List<*>) {
                        current.putValue(SurfaceManager.valueAt(localObj, k), k)
                    }
                }
                cur.draftRevision?.let { revision = it }

                // If the revision was already known, or the server sent none, the conflict goes to
                // the user. This also stops the retry below from repeating.
                if (knowsRevision || cur.draftRevision == null) {
                    knowsRevision = true
                    _conflict.value = ConflictInfo(
                        name = cur.lastEditedByName?.takeIf { it.isNotBlank() } ?: "다른 사람",
                        from = if (cur.lastEditedFrom.equals("app", true)) "앱" else "web",
                        at = cur.lastEditedAt.orEmpty(),
                        rev = cur.draftRevision,
                        diffs = ConflictDiffs.diff(serverForm, myForm, FIELD_LABELS),
                    )
                    _editVersion.value++
                    _bar.value = DraftBarState(DraftKind.CONFLICT, _record.value?.lastEditedLabel().orEmpty(),
                        "저장하지 못했습니다 — 다른 사람이 먼저 썼습니다")
                    return
                }

                // The revision was unknown before; now that the server sent it, retry once.
                knowsRevision = true
                Log.w("SeldaRio", "rev 를 몰라 409 — $revision 로 맞춰 다시 보낸다")
                // dirtyKeys were kept through the merge, so this resends the same keys against the
                // server's revision. knowsRevision is now true, so a second conflict shows the
                // dialog instead of recursing.
                syncDraft()
            }
            is Locked -> {
                _bar.value = DraftBarState(DraftKind.LOCKED, message = r.message)
                // Queued patches for a locked record can no longer apply, so they are dropped.
                outbox.deleteByRecord(id)
            }
            is BadRequest -> {
                val msg = if (r.code == "PROJECT_NO_ZONE") "과제에 실험실을 먼저 연결하세요" else r.message
                _bar.value = DraftBarState(DraftKind.BLOCKED, message = msg)
            }
            is NetworkError, is ApiError -> queueOrBlock(id, patch, opId, r)
        }
    }

    companion object {
        val FIELD_LABELS: Map<String, String> = mapOf(
            "work_name" to "작업명",
            "lab_team" to "연구소",
            "work_datetime" to "작업일시",
            "work_leader" to "작업책임자",
            "work_place" to "작업장소",
            "assignments" to "업무분담",
            "health_check" to "건강·보호구",
            "risk_items" to "위험성평가",
            "daily_focus" to "일일 중점관리",
            "notice" to "전달사항",
            "signatures" to "참석자 서명",
            "self_health" to "개인 건강상태",
            "mutual_ppe" to "상호간 보호구",
            "content" to "내용",
            "measure" to "대책",
            "checkpoints" to "Check Point",
        )
    }
}
