/*
 * Holds one lab-record draft while it is edited: it loads the record, copies its form data into a
 * LabForm, records which dotted keys changed, and sends only those keys as a patch tagged with the
 * draft revision it was based on. The save bar kind in _bar gates every step: LOCKED stops edits,
 * and the other kinds report saving, conflict, queued or blocked outcomes to the screens. On a
 * conflict the server form becomes the base and local edits are replayed over it, with list rows
 * merged by their added and removed ids. On a network failure the patch goes to the outbox and a
 * worker is scheduled. open or load must run first, because saving, reloading and submitting all
 * need the record id they store.
 */
package com.jaldatro.safetyai_android.feature.lab.draft

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jaldatro.safetyai_android.core.lab.SeldaRioOutboxWorker
import com.jaldatro.safetyai_android.data.remote.api.LabApi
import com.jaldatro.safetyai_android.data.remote.dto.LabRecordResponse
import com.jaldatro.safetyai_android.data.remote.dto.PatchDraftResponse
import com.jaldatro.safetyai_android.data.remote.dto.RecordPatchRequest
import com.jaldatro.safetyai_android.data.remote.dto.RecordSignRequest
import draftconflict.ConflictDiffs
import labform.LabForm
import app.database2.DraftOutbox
import app.seldario.ApiError
import app.seldario.BadRequest
import app.seldario.Conflict as DraftConflict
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
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import androidx.compose.runtime.mutableIntStateOf
import kotlinx.coroutines.launch
import mapcopy.deepCopyMap
import org.json.JSONObject
import app.entity.SeldaRioOutboxEntity as DraftOutboxEntry
import java.util.UUID
import retrofit2.HttpException
import retrofit2.Response

class SeldaRioViewModel(
    private val api: LabApi,
    val repository: SeldaRioRepository,
    private val outbox: DraftOutbox,
    private val appContext: Context,
) : ViewModel() {

    /**
     * Only loadRecord moves this between Loading, Idle and Error, and uiState is derived from it.
     */
    private val _loading = MutableStateFlow<DraftLoadingState>(DraftLoadingState.Idle)
    val loading: StateFlow<DraftLoadingState> = _loading.asStateFlow()

    private val _record = MutableStateFlow<LabRecordResponse?>(null)
    val record: StateFlow<LabRecordResponse?> = _record.asStateFlow()

    /**
     * Each edit method reads kind from here first, and the save result always writes it back, so
     * it is both the UI state and the edit lock.
     */
    private val _bar = MutableStateFlow(DraftBarState())
    val bar: StateFlow<DraftBarState> = _bar.asStateFlow()

    private val _conflict = MutableStateFlow<ConflictInfo?>(null)
    val conflict: StateFlow<ConflictInfo?> = _conflict.asStateFlow()

    /**
     * Bumped by every local edit, by populate and by a conflict merge; formVersion and validation
     * recompute from it.
     */
    private val _editVersion = MutableStateFlow(0)
    val editVersion: StateFlow<Int> = _editVersion.asStateFlow()

    /**
     * Replaced whole by populate and mutated in place by edits; its dirtyKeys, addedRowIds and
     * removedRowIds are cleared after a successful save, after queueing, and by resolveTakeServer.
     */
    private var draft = LabForm(null)
    /**
     * Base revision sent with each patch: it starts at 1, is set from revForPatch on load, and is
     * set from the server's draftRevision after a save or a conflict.
     */
    private var revision = 1

    val recordRevision: MutableStateFlow<Int>

    /**
     * recordRevision follows _record's revForPatch, or 0 when there is no record; any value
     * written to it from outside is replaced on the next record change.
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
    /**
     * Set only by open; while it is null, fetchRecord, syncDraft, submit and refreshPending return
     * at once.
     */
    private var idRecordId: String? = null
    var recordTitle: String? = null
        private set

    fun populate(resp: LabRecordResponse) {
        _record.value = resp
        revision = resp.revForPatch
        // When the server sent no draftRevision, the first conflict triggers one silent retry
        // instead of the conflict prompt.
        knowsRevision = resp.draftRevision != null
        draft = LabForm(resp.formData)
        // isConfirmed is tested before isSubmitted, so a record with both flags gets the confirmed
        // message; only the two LOCKED cases block edits.
        _editVersion.value++
        _bar.value = when {
            resp.isConfirmed -> DraftBarState(DraftKind.LOCKED, resp.lastEditedLabel(), "결재가 끝나 잠겼습니다")
            resp.isSubmitted -> DraftBarState(DraftKind.LOCKED, resp.lastEditedLabel(), "책임자 결재를 기다립니다 — 고치려면 반려를 받아야 합니다")
            resp.wasRejected -> DraftBarState(DraftKind.CLEAN, resp.lastEditedLabel(), "반려됨 · ${resp.rejectedReason}")
            else -> DraftBarState(DraftKind.CLEAN, resp.lastEditedLabel(), "")
        }
    }

    fun fetchRecord() {
        val id = idRecordId ?: return
        viewModelScope.launch { loadRecord(id) }
    }

    fun open(id: String, title: String?) {
        idRecordId = id
        // Null, blank and "-" titles are all stored as null.
        recordTitle = if (title == null || title.isBlank() || title == "-") null else title
        viewModelScope.launch { loadRecord(id) }
    }

    private suspend fun loadRecord(id: String) {
        _loading.value = DraftLoadingState.Loading
        // An HttpException is turned back into its Response so that safeCall sees the error
        // status, not a thrown exception.
        when (val r = repository.safeCall("get") { try { Response.success(api.getRecord(id)) } catch (e: HttpException) { e.response()!! } }) {
            is Success -> { populate(r.value as LabRecordResponse); _loading.value = DraftLoadingState.Idle }
            else -> _loading.value = DraftLoadingState.Error("불러오기 실패")
        }
    }

    /**
     * Walks a dotted key: "form.notice" ensures a map under "form" and sets "notice" in it; the
     * full dotted key goes into dirtyKeys so that syncDraft rebuilds the same nesting.
     */
    fun setFormValue(value: Any?, key: String) {
        if (_bar.value.kind == DraftKind.LOCKED) return
        val d = draft
        val segs = key.split(".")
        var cur: MutableMap<String, Any?> = d.rawForm
        for (tag in segs.dropLast(1)) {
            // Where an intermediate segment holds something other than a map, it is replaced by a
            // new empty map.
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

    /**
     * Unlike setFormGroup it skips the LOCKED check, though syncDraft still will not send while
     * the bar is LOCKED; each call uses a new id with the "app-" prefix.
     */
    fun saveFormMap(key: String, value: Map<String, Any?>) {
        draft.putUniqueEntry(value, key, "app-" + UUID.randomUUID())
        markDirtyAndScheduleSave()
    }

    fun removeListItem(key: String, itemId: String) {
        val d = draft
        // Rows are matched by their "id" field; rows without that id are kept.
        val next = d.getMapList(key).filter { it["id"] != itemId }
        d.putList(key, next)
        // addedRowIds holds added ids and removedRowIds removed ids per list key. The conflict merge
        // replays both sets.
        d.addedRowIds[key]?.remove(itemId)
        d.removedRowIds.getOrPut(key) { linkedSetOf() }.add(itemId)
        d.dirtyKeys.add(key)
        markDirtyAndScheduleSave()
    }

    fun flushPendingSave() {
        saveJob?.cancel()
        // Cancels the debounce and saves at once, but only when something is dirty.
        if (draft.dirtyKeys.isNotEmpty()) viewModelScope.launch { syncDraft() }
    }

    internal fun markDirtyAndScheduleSave() {
        _editVersion.value++
        if (_bar.value.kind != DraftKind.CONFLICT) {
            _bar.value = _bar.value.copy(kind = DraftKind.DIRTY, message = "")
        }
        saveJob?.cancel()
        // Each edit restarts the 1500 ms timer, so a burst of typing sends one patch 1.5 s after
        // the last keystroke.
        saveJob = viewModelScope.launch { delay(1500); syncDraft() }
    }

    // Network failure: store the patch in the outbox; any other failure blocks the bar.
    private suspend fun queueOrBlock(recordId: String, patch: Map<String, Any?>, opId: String, result: DraftResult) {
        if (!result.isRetryable()) {
            _bar.value = _bar.value.copy(kind = DraftKind.BLOCKED, message = (result as? ApiError)?.message ?: "")
            return
        }
        val projId = _record.value?.projectId.orEmpty()
        // The outbox entry keeps the revision the patch was based on and the same opId as the
        // failed request.
        val baseRev = revision
        val body = JSONObject()
        for ((k, v) in patch) body.put(k, v.toJsonValue())
        outbox.enqueue(DraftOutboxEntry(opId = opId, kind = "PATCH",
            projectId = projId, recordId = recordId, baseRev = baseRev, patchJson = body.toString()))
        val d = draft
        // The queued entry now holds these edits, so later edits start a new patch instead of
        // resending them.
        d.dirtyKeys.clear(); d.addedRowIds.clear(); d.removedRowIds.clear()
        SeldaRioOutboxWorker.enqueue(appContext)
        refreshPending()
        _bar.value = DraftBarState(DraftKind.QUEUED, _record.value?.lastEditedLabel().orEmpty(),
            "전파가 없습니다 — 적어 두었습니다")
        Log.w("SeldaRio", "큐에 적었다 op=$opId rev=$revision")
    }

    fun discardDraft() {
        _conflict.value = null
        // Setting DIRTY also lifts a LOCKED kind before syncDraft checks it; the merged draft is
        // then sent again.
        _bar.value = _bar.value.copy(kind = DraftKind.DIRTY)
        viewModelScope.launch { syncDraft() }
    }

    private suspend fun syncDraft() {
        val id = idRecordId ?: return
        if (draft.dirtyKeys.isEmpty() || _bar.value.kind == DraftKind.LOCKED) return

        val d = draft
        val patch = LinkedHashMap<String, Any?>()
        // With dirtyKeys {"form.notice", "form.risk_items"} the patch becomes {"form": {"notice":
        // …, "risk_items": […]}}, holding the current draft values.
        for (k in d.dirtyKeys) {
            val segs = k.split("."); var cur: MutableMap<String, Any?> = patch
            for (tag in segs.dropLast(1)) {
                cur = cur[tag] as? MutableMap<String, Any?> ?: LinkedHashMap<String, Any?>().also { cur[tag] = it }
            }
            cur[segs.last()] = d.getNestedValue(k)
        }
        // Each attempt gets a new op id; a retry after a conflict uses another one.
        val opId = UUID.randomUUID().toString()
        _bar.value = _bar.value.copy(kind = DraftKind.SAVING, message = "")

        val baseRev = revision
        when (val r = repository.safeCall("patch rev=$baseRev") { api.patchDraft(id, baseRev, opId, body = RecordPatchRequest(patch)) }) {
            is Success -> {
                val saved = r.value as PatchDraftResponse
                // If the response has no draftRevision, the old base revision stays.
                saved.draftRevision?.let { revision = it }
                val current = draft
                current.dirtyKeys.clear(); current.addedRowIds.clear(); current.removedRowIds.clear()
                val cur = _record.value
                _record.value = cur?.copy(draftRevision = revision, lastEditedByName = saved.lastEditedByName,
                    lastEditedAt = saved.lastEditedAt, lastEditedFrom = "app")
                _bar.value = DraftBarState(DraftKind.CLEAN, _record.value?.lastEditedLabel().orEmpty())
            }
            is DraftConflict -> {
                val cur = r.current
                val serverForm = cur.formData
                // myForm is the pre-merge snapshot used for the diff shown to the user; localObj
                // is the same content, used for the replay.
                val myForm = deepCopyMap(draft.rawForm)
                val current = draft
                val dirtyKeys = current.dirtyKeys
                val removedIds = current.removedRowIds
                val addedIds = current.addedRowIds
                val localObj = deepCopyMap(current.rawForm)
                val serverObj = deepCopyMap(serverForm ?: emptyMap())

                // Start from the server copy, then replay this device's edits on top of it.
                current.rawForm.clear()
                current.rawForm.putAll(serverObj)

                // Only list keys that have row-level changes and are also dirty get the row merge.
                val listKeys = (addedIds.keys + removedIds.keys).filter { k -> k in dirtyKeys }
                for (k in listKeys) {
                    val sv = (LabForm.valueAt(serverObj, k) as? List<*>)
                        ?.mapNotNull { it as? Map<String, Any?> } ?: emptyList()
                    val lv = (LabForm.valueAt(localObj, k) as? List<*>)
                        ?.mapNotNull { it as? Map<String, Any?> } ?: emptyList()
                    val added = addedIds[k] ?: emptySet()
                    val removed = removedIds[k] ?: emptySet()
                    // ConflictDiffs.merge gets the server rows, the local rows and this device's
                    // added and removed id sets for key k.
                    current.putValue(ConflictDiffs.merge(sv, added, lv, removed), k)
                }
                for (k in dirtyKeys.toList()) {
                    // A dirty scalar key overwrites the server value with the local one; a dirty
                    // list that has no row records keeps the server list.
                    if (k !in listKeys && LabForm.valueAt(localObj, k) !is List<*>) {
                        current.putValue(LabForm.valueAt(localObj, k), k)
                    }
                }
                // Adopting the server revision means the next send is based on the copy that was
                // merged over.
                cur.draftRevision?.let { revision = it }

                // If the revision was already known, or the server gives none, the conflict is
                // shown to the user; otherwise the first conflict is treated as a stale base.
                if (knowsRevision || cur.draftRevision == null) {
                    knowsRevision = true
                    _conflict.value = ConflictInfo(
                        who = cur.lastEditedByName?.takeIf { it.isNotBlank() } ?: "다른 사람",
                        from = if (cur.lastEditedFrom.equals("app", true)) "앱" else "web",
                        at = cur.lastEditedAt.orEmpty(),
                        serverRev = cur.draftRevision,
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
                // This retry runs with knowsRevision already true, so a second conflict goes to
                // the prompt instead of recursing again.
                syncDraft()
            }
            is Locked -> {
                _bar.value = DraftBarState(DraftKind.LOCKED, message = r.message)
                // A locked record cannot take any queued patches, so its outbox entries are
                // removed.
                outbox.deleteByRecord(id)
            }
            is BadRequest -> {
                // The PROJECT_NO_ZONE code gets a fixed message; other bad requests show the
                // server's message.
                val msg = if (r.code == "PROJECT_NO_ZONE") "과제에 실험실을 먼저 연결하세요" else r.message
                _bar.value = DraftBarState(DraftKind.BLOCKED, message = msg)
            }
            is NetworkError, is ApiError -> queueOrBlock(id, patch, opId, r)
        }
    }

    // ── What the draft screens use (LabFormScreen, SeldaRioScreen) ──

    /** Snapshot state bumped on every edit or reload, so screens reading [form] recompose. */
    private val formVersion = mutableIntStateOf(0)

    init {
        // Copies editVersion into Compose snapshot state so that reading form subscribes a
        // composable to edits.
        viewModelScope.launch { _editVersion.collect { formVersion.intValue = it } }
    }

    /** The draft's form data with this device's unsaved edits. */
    val form: LabForm
        get() {
            // The read is only there to register the snapshot dependency; its value is not used.
            formVersion.intValue
            return draft
        }

    val draftForm: LabForm get() = form

    /**
     * The mutable bar is exposed so that submitDraft can write outcomes; the three read-only names
     * after it are all the same flow.
     */
    val barState: MutableStateFlow<BarState> get() = _bar
    val saveBar: StateFlow<BarState> get() = bar
    val saveStatus: StateFlow<BarState> get() = bar
    val lockState: StateFlow<BarState> get() = bar

    val uiState: StateFlow<SeldaRioUiState> = combine(_loading, _record) { loading, record ->
        when (loading) {
            is DraftLoadingState.Error -> Error(loading.message)
            DraftLoadingState.Loading -> SeldaRioUiState.Loading
            // Idle with no record still shows Loading, so the first frame before the fetch starts
            // is not shown as loaded.
            DraftLoadingState.Idle -> if (record == null) SeldaRioUiState.Loading else SeldaRioUiState.Loaded
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, SeldaRioUiState.Loading)

    /** The record once it has been submitted or confirmed (the approval section shows it). */
    val approval: StateFlow<LabRecordResponse?> = _record.map { it?.takeIf { r -> r.isSubmitted || r.isConfirmed } }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** Names of required checkpoints that have no status yet. */
    val validation: StateFlow<List<String>> = _editVersion.map {
        // A row such as {item: "A", required: true} with no status yields "A"; the list is
        // recomputed only when editVersion changes.
        draft.getMapList("form.checkpoints").filter { it["required"] == true && it["status"] == null }
            .map { it["item"]?.toString().orEmpty() }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * Count of outbox entries for the open record, refreshed on load and after queueing.
     */
    private val _pendingCount = MutableStateFlow(0)

    /** Edits of this record waiting in the outbox. */
    val pendingCount: StateFlow<Int> = _pendingCount.asStateFlow()

    /**
     * True from the start of submit until it finishes, including the pre-submit save.
     */
    private val _isSubmitting = MutableStateFlow(false)
    val isSubmitting: StateFlow<Boolean> = _isSubmitting.asStateFlow()

    /** Opens record [recordId] of project [projectId] (the draft route's arguments). */
    fun load(recordId: String, projectId: String) {
        // projectId is only logged; the record id alone drives loading.
        Log.d("SeldaRio", "open record=$recordId project=$projectId")
        open(recordId, null)
        viewModelScope.launch { refreshPending() }
    }

    private suspend fun refreshPending() {
        val id = idRecordId ?: return
        // Counts every pending entry with this record id; a failed outbox read shows 0.
        _pendingCount.value = runCatching { outbox.pending().count { it.recordId == id } }.getOrDefault(0)
    }

    /** Sends pending edits now (the screen is closing). */
    fun flush() = flushPendingSave()

    /**
     * The key and value are swapped into setFormValue's parameter order.
     */
    fun updateForm(key: String, value: Any?) = setFormValue(value, key)

    fun updateText(path: String, value: String) = setFormValue(value, path)

    /** Sets a checkpoint row's status, or clears it when it already has that status. */
    fun setCheckpointStatus(item: Map<String, Any?>, status: String) {
        // Tapping the status a row already has clears it to null.
        val next = if (item["status"] == status) null else status
        val id = item["id"]?.toString()
        if (id != null) {
            setFormGroup(mapOf("status" to next), "form.checkpoints", id)
        } else {
            // Rows without an id are found by map equality; if none matches, indexOf gives -1 and
            // updateRow ignores it.
            updateRow("form.checkpoints", draft.getMapList("form.checkpoints").indexOf(item), "status", next)
        }
    }

    /** Flips "checked" of row [index] of the list at [path]. */
    fun toggleChecked(path: String, index: Int) {
        // A missing or non-true "checked" becomes true; any true value becomes false.
        val row = draft.getMapList(path).getOrNull(index) ?: return
        val next = row["checked"] != true
        val id = row["id"]?.toString()
        if (id != null) setFormGroup(mapOf("checked" to next), path, id) else updateRow(path, index, "checked", next)
    }

    private fun updateRow(path: String, index: Int, key: String, value: Any?) {
        if (_bar.value.kind == DraftKind.LOCKED || index < 0) return
        val rows = draft.getMapList(path).toMutableList()
        if (index >= rows.size) return
        // The row is copied before it changes, and the whole list is written back with path marked
        // dirty, so the patch carries the full list.
        rows[index] = LinkedHashMap(rows[index]).apply { put(key, value) }
        draft.putList(path, rows)
        draft.dirtyKeys.add(path)
        markDirtyAndScheduleSave()
    }

    /** Keeps this device's edits: they were merged onto the server copy, so they are sent again. */
    fun resolveKeepMine() = discardDraft()

    /** Drops this device's edits and reloads the server copy. */
    fun resolveTakeServer() {
        _conflict.value = null
        saveJob?.cancel()
        // Clearing before the reload means any save started before populate runs finds nothing
        // dirty.
        draft.dirtyKeys.clear(); draft.addedRowIds.clear(); draft.removedRowIds.clear()
        fetchRecord()
    }

    fun resetBarState() {
        _bar.value = _bar.value.copy(kind = DraftKind.CLEAN, message = "")
    }

    /** Shows [record] as the server returned it (after submit). */
    fun applyRecord(record: LabRecordResponse) = populate(record)

    /** 제출: sends pending edits, then POST admin/lab-records/{id}/submit; [onDone] runs on success. */
    fun submit(onDone: () -> Any? = {}) {
        val id = idRecordId ?: return
        saveJob?.cancel()
        viewModelScope.launch {
            _isSubmitting.value = true
            try {
                // Pending edits are saved first, and any outcome other than CLEAN (conflict,
                // queued, blocked, locked) stops the submit.
                if (draft.dirtyKeys.isNotEmpty()) {
                    syncDraft()
                    if (_bar.value.kind != DraftKind.CLEAN) return@launch
                }
                // submitAction wraps repository.safeCall around the submit request for this id.
                submitDraft(submitAction(this@SeldaRioViewModel), id, onDone)
            } finally {
                _isSubmitting.value = false
            }
        }
    }

    private suspend fun submitDraft(submit: suspend (String, String) -> Any?, recordId: String, onDone: () -> Any?) {
                val viewModel = this
                val barState = viewModel.barState
                // Resetting to CLEAN first means the bar shows only this submit's outcome.
                viewModel.resetBarState()
                // A new request id per submit is passed as the lambda's second argument.
                val requestId = UUID.randomUUID().toString()
                when (val result = submit.invoke(recordId, requestId) as DraftResult) {
                    is Success -> {
                        viewModel.applyRecord(result.value as LabRecordResponse)
                        onDone()
                    }
                    is Locked -> barState.value = DraftBarState(kind = DraftBarStatus.LOCKED, message = result.message)
                    is DraftConflict -> barState.value = barState.value.copy(
                        kind = DraftBarStatus.CONFLICT,
                        message = "먼저 저장을 맞춰 주십시오",
                    )
                    is BadRequest -> barState.value = barState.value.copy(
                        kind = DraftBarStatus.BLOCKED,
                        message = result.message,
                    )
                    else -> barState.value = barState.value.copy(
                        kind = DraftBarStatus.BLOCKED,
                        message = "지금 보낼 수 없습니다 — 전파를 확인해 주십시오",
                    )
                }
    }

    companion object {
        /**
         * Passed to ConflictDiffs.diff to label the fields shown in the conflict view.
         */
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

/**
 * Returns a lambda that submits draft [draftId] (POST admin/lab-records/{id}/submit) with op id [payload].
 */
internal fun submitAction(viewModel: SeldaRioViewModel): suspend (String, String) -> Any? =
    { draftId, payload ->
        viewModel.repository.safeCall("submit") { viewModel.repository.api.submitRecord(draftId, payload, body = RecordSignRequest()) }
    }
