/*
 * Exercises the lab view models directly through AppHarness instead of the UI, against the backend
 * that Phone.server names. A test signs in, gets a view model from the harness, calls its load or
 * action methods and polls its state flows with app.waitFor. It then checks the server's own copy
 * through the server helper with a fresh login token. Draft tests step the main looper's clock
 * with advance to reach the save delay. Some tests go offline by pointing the server at port 1.
 * The last two tests call ConflictDiffs on in-memory maps and need no app.
 */
package com.jaldatro.safetyai_android.feature.lab

import android.os.Looper
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.jaldatro.safetyai_android.feature.lab.draft.DraftKind
import com.jaldatro.safetyai_android.feature.lab.draft.SeldaRioUiState
import com.jaldatro.safetyai_android.feature.lab.draft.SeldaRioViewModel
import com.jaldatro.safetyai_android.feature.lab.project.CreateConfirm
import com.jaldatro.safetyai_android.feature.lab.project.LabApprovalViewModel
import com.jaldatro.safetyai_android.feature.lab.project.LabRecordListViewModel
import com.jaldatro.safetyai_android.feature.lab.project.RecordsLoading
import com.jaldatro.safetyai_android.host.AppHarness
import com.jaldatro.safetyai_android.host.HostRunner
import com.jaldatro.safetyai_android.host.Phone
import com.jaldatro.safetyai_android.host.standIn
import draftconflict.ConflictDiffs
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Lab zones, forms, documents, drafts and projects, against the stand-in backend. */
@RunWith(HostRunner::class)
class LabTest {
    /**
     * Lazy, so the two tests that only call ConflictDiffs never build a harness.
     */
    private val app by lazy { AppHarness() }

    private fun signIn(email: String, password: String = "worker1234") {
        app.signIn(email, password)
    }

    /** The stand-in's own API, as the web console or another device uses it. */
    private fun server(method: String, path: String, body: String? = null, token: String? = null, headers: Map<String, String> = emptyMap()): JSONObject {
        // A null body sends no request body, which GET requires.
        val request = Request.Builder().url("https://${Phone.server}$path").method(method, body?.toRequestBody("application/json".toMediaType()))
        token?.let { request.header("Authorization", "Bearer $it") }
        headers.forEach { (k, v) -> request.header(k, v) }
        // An empty reply parses as {}, so calls that return nothing still yield a JSONObject.
        return OkHttpClient().newCall(request.build()).execute().use { JSONObject(it.body!!.string().ifEmpty { "{}" }) }
    }

    /**
     * Logs in afresh on every call, so record() always reads with that account's rights.
     */
    private fun webToken() = server("POST", "/api/v1/auth/login", """{"email":"worker1@safety.example","password":"worker1234"}""").getString("access_token")
    private fun record(id: String) = server("GET", "/api/v1/admin/lab-records/$id", token = webToken())
    private fun resetServer() = standIn("reset")
    /**
     * Moves the main looper's clock forward by ms and runs whatever falls due, stepping the save
     * delay without real waiting.
     */
    private fun advance(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Seeded draft lr-1 (revision 3) of project lp-1, opened as its author. */
    private fun openDraft(): SeldaRioViewModel {
        // The reset puts lr-1 back at revision 3 with its seeded memo, whatever earlier tests
        // changed.
        resetServer()
        signIn("worker1@safety.example")
        val vm = app.viewModel(SeldaRioViewModel::class.java)
        vm.load("lr-1", "lp-1")
        app.waitFor(what = "draft") { vm.uiState.value == SeldaRioUiState.Loaded }
        return vm
    }

    @Test
    fun labListZoneAndItsTabs() {
        signIn("manager@safety.example", "manager1234")
        val list = app.viewModel(LabListViewModel::class.java)
        // Waits for the loaded state and a non-empty camera list together.
        app.waitFor(what = "labs") { list.state.value == LabLoaded && list.cameras.value.isNotEmpty() }
        assertTrue(list.zones.value.any { it.id == "lz-1" })
        // A query that matches no camera must empty the camera list.
        list.setQuery("없는 카메라")
        app.waitFor(what = "filtered") { list.cameras.value.isEmpty() }

        val zone = app.viewModel(LabDetailViewModel::class.java, "zone_id" to "lz-1")
        val tabs = app.viewModel(LabTabsViewModel::class.java)
        tabs.load("lz-1")
        // Waits for the zone and the tab data together: cameras present and non-empty, and devices
        // loaded.
        app.waitFor(what = "zone") { zone.zone.value != null && tabs.cameras.value.data?.isNotEmpty() == true && tabs.devices.value.data != null }
        // the members tab and the forms (each opening lab_form) of the documents tab
        app.waitFor(what = "members and forms") { tabs.members.value.data?.isNotEmpty() == true && tabs.forms.value.isNotEmpty() }
        assertEquals("lz-1", zone.zone.value!!.id)
    }

    @Test
    fun aFilledFormIsSavedAndConfirmedWithItsSigners() {
        signIn("manager@safety.example", "manager1234")
        val vm = app.viewModel(LabFormViewModel::class.java, "zone_id" to "lz-2", "form_code" to "DAILY_CHECK")
        app.waitFor(what = "form spec") { vm.spec.value != null }
        vm.setValue("ventilation", "불량")
        vm.saveRecord(vm.spec.value!!)
        // The save is done once savedRecordId is set and saving has gone false.
        app.waitFor(what = "saved") { vm.savedRecordId != null && !vm.saving.value }
        val saved = record(vm.savedRecordId!!)
        // A saved daily check is already CONFIRMED on the server.
        assertEquals("CONFIRMED", saved.getString("status"))
        assertEquals("불량", saved.getJSONObject("form_data").getString("ventilation"))
        // 확정 on the record form sends the signers picked from the zone's members with today's date
        vm.setSigner("inspector", "이작업")
        vm.submit(vm.spec.value!!)
        // Polls the server until the inspector signer appears under form_data.signers.
        app.waitFor(what = "confirmed with signers") {
            record(vm.savedRecordId!!).getJSONObject("form_data").optJSONObject("signers")?.optString("inspector") == "이작업"
        }
    }

    @Test
    fun theLedgersRowsAndMemoGoOnTheZonesOwnRecordNotAProjects() {
        resetServer()
        signIn("manager@safety.example", "manager1234")
        val vm = app.viewModel(LabFormViewModel::class.java, "zone_id" to "lz-1", "form_code" to "CHEM_LOG")
        app.waitFor(what = "form spec") { vm.spec.value != null }
        vm.start(app.activity)
        // Loading ends with a header present; entries are read only after that.
        app.waitFor(what = "ledger") { !vm.loading.value && vm.header.value != null }
        assertTrue(vm.entries.value.isEmpty())   // lr-1's row is project lp-1's
        // A new row with empty ids and its row values.
        vm.addEntry(EntryRecord("", "", mapOf("chemical" to "아세톤", "amount" to "20")))
        app.waitFor(what = "row") { vm.entries.value.isNotEmpty() }
        // Adding the row has created the zone's own record, whose memo must start blank.
        assertEquals("", record(vm.savedRecordId!!).getJSONObject("form_data").optString("memo"))   // not lr-1's 오전 사용분
        vm.saveHeader(vm.header.value!!.copy(values = mapOf("memo" to "오후 사용분")))
        app.waitFor(what = "saved") { !vm.saving.value && record(vm.savedRecordId!!).getJSONObject("form_data").optString("memo") == "오후 사용분" }
        vm.start(app.activity)                   // reopened: the rows and the memo are on one record
        app.waitFor(what = "reloaded") { !vm.loading.value && vm.entries.value.isNotEmpty() }
        assertEquals(listOf("아세톤"), vm.entries.value.map { it.rowData["chemical"] })
        assertEquals("오후 사용분", vm.values.value["memo"])
    }

    @Test
    fun documentPagesComeFromTheCacheOffline() {
        signIn("worker1@safety.example")
        val vm = app.viewModel(LabDocumentsViewModel::class.java)
        vm.loadDocuments("lp-1")
        // Waits until each listed document is marked cached, so later pages can come from the
        // cache.
        app.waitFor(what = "prefetched") { (vm.state.value as? LabReadyState)?.docs?.let { it.isNotEmpty() && it.all { row -> row.cached } } == true }
        vm.open(0)
        app.waitFor(what = "page 1") { vm.viewer.value?.bytes != null }
        // With port 1 the server is unreachable, yet page 2 must load with no error.
        Phone.useServer(app.activity, port = 1)
        vm.move(1)
        app.waitFor(what = "page 2 offline") { vm.viewer.value?.pageNo == 2 && vm.viewer.value?.bytes != null }
        assertNull(vm.viewer.value!!.error)
    }

    @Test
    fun aZoneListsItsOwnLabDocumentsAndTheSharedOnes() {
        signIn("worker1@safety.example")
        val vm = app.viewModel(LabDocumentsViewModel::class.java)
        vm.load("lz-1", null, kind = 0)
        app.waitFor(what = "zone documents") { vm.state.value is LabReadyState }
        // The order is part of the check: ld-2 comes before ld-1.
        assertEquals(listOf("ld-2", "ld-1"), (vm.state.value as LabReadyState).docs.map { it.doc.id })
    }

    @Test
    fun aDraftEditIsPatchedWithItsRevisionOneAndAHalfSecondsAfterTheLastKey() {
        val vm = openDraft()
        // Edits at 0 ms and 700 ms. At 1700 ms only 1000 ms have passed since the last edit, so
        // the draft stays DIRTY and the server stays at revision 3.
        vm.updateForm("memo", "수정 1"); advance(700)
        vm.updateForm("memo", "수정 2"); advance(1000)
        assertEquals(DraftKind.DIRTY, vm.bar.value.kind)
        assertEquals(3, record("lr-1").getInt("draft_revision"))
        // At 2300 ms, 1.6 s have passed since the last edit, so the patch goes out and the
        // revision becomes 4.
        advance(600)
        app.waitFor(what = "saved") { vm.bar.value.kind == DraftKind.CLEAN }
        val saved = record("lr-1")
        assertEquals(4, saved.getInt("draft_revision"))
        assertEquals("수정 2", saved.getJSONObject("form_data").getString("memo"))
    }

    @Test
    fun aConflictShowsTheDiffAndKeepMineMergesOntoTheServerCopy() {
        val vm = openDraft()
        // The web client patches lr-1 at revision 3 first, so the app's later patch, also based on
        // 3, conflicts.
        server("PATCH", "/api/v1/admin/lab-records/lr-1", """{"form_data":{"memo":"웹에서 수정"}}""", webToken(),
            mapOf("X-Draft-Revision" to "3", "X-Client-Op-Id" to "web-1", "X-Client-Source" to "web"))
        vm.updateForm("note", "앱 메모"); advance(1600)
        app.waitFor(what = "conflict") { vm.conflict.value != null }
        assertEquals(DraftKind.CONFLICT, vm.bar.value.kind)
        // memo differs because of the web's edit and note because of the app's, so both paths
        // appear in the diff.
        assertEquals(setOf("memo", "note"), vm.conflict.value!!.diffs.map { it.path }.toSet())
        // Keeping mine merges onto the server copy: the web's memo stays and the app's note is
        // added.
        vm.resolveKeepMine()
        app.waitFor(what = "merged") { vm.bar.value.kind == DraftKind.CLEAN }
        val form = record("lr-1").getJSONObject("form_data")
        assertEquals("웹에서 수정", form.getString("memo"))
        assertEquals("앱 메모", form.getString("note"))
    }

    @Test
    fun aRemovedRowIsSavedEvenWithNoOtherEdit() {
        resetServer()
        signIn("worker1@safety.example")
        val vm = app.viewModel(SeldaRioViewModel::class.java)
        vm.load("lr-5", "lp-1")
        app.waitFor(what = "draft") { vm.uiState.value == SeldaRioUiState.Loaded }
        assertEquals(1, record("lr-5").getJSONObject("form_data").getJSONArray("risk_items").length())
        // Removing the only risk item must save with no other edit; 1.6 s covers the 1.5 s delay.
        vm.removeListItem("risk_items", "ri-1"); advance(1600)
        app.waitFor(what = "saved") { vm.bar.value.kind == DraftKind.CLEAN }
        assertEquals(0, record("lr-5").getJSONObject("form_data").getJSONArray("risk_items").length())
    }

    @Test
    fun aRecordSubmittedElsewhereLocksTheDraftUntilItsApproverRejectsIt() {
        val vm = openDraft()
        // Submitted by another client, so the app's next patch finds the record locked.
        server("POST", "/api/v1/admin/lab-records/lr-1/submit", "{}", webToken(), mapOf("X-Client-Op-Id" to "web-2"))
        vm.updateForm("memo", "잠긴 뒤 수정"); advance(1600)
        app.waitFor(what = "locked") { vm.bar.value.kind == DraftKind.LOCKED }
        // Later edits stay LOCKED and never reach the server: memo keeps its seeded value.
        vm.updateForm("memo", "다시 수정"); advance(1600)
        assertEquals(DraftKind.LOCKED, vm.bar.value.kind)
        assertEquals("오전 사용분", record("lr-1").getJSONObject("form_data").getString("memo"))
        // rejected, it is its author's draft again, with the reason
        val manager = server("POST", "/api/v1/auth/login", """{"email":"manager@safety.example","password":"manager1234"}""").getString("access_token")
        server("POST", "/api/v1/admin/lab-records/lr-1/reject", """{"reason":"수량 확인"}""", manager, mapOf("X-Client-Op-Id" to "web-3"))
        // fetchRecord reloads after the rejection; the bar turns CLEAN and its message carries the
        // reason.
        vm.fetchRecord()
        app.waitFor(what = "rejected") { vm.bar.value.kind == DraftKind.CLEAN && vm.bar.value.message == "반려됨 · 수량 확인" }
    }

    @Test
    fun aSubmitWhoseEditsCannotBeSavedFirstIsNotSent() {
        val vm = openDraft()
        server("PATCH", "/api/v1/admin/lab-records/lr-1", """{"form_data":{"memo":"웹에서 수정"}}""", webToken(),
            mapOf("X-Draft-Revision" to "3", "X-Client-Op-Id" to "web-1", "X-Client-Source" to "web"))
        vm.updateForm("note", "앱 메모")
        // Submitting right after an edit, without the delay, first saves the note. That save
        // conflicts, so the submit is not sent and the status stays DRAFT.
        vm.submit()
        app.waitFor(what = "submit ended") { !vm.isSubmitting.value }
        assertEquals(DraftKind.CONFLICT, vm.bar.value.kind)
        assertEquals("DRAFT", record("lr-1").getString("status"))
    }

    @Test
    fun anOfflineDraftEditIsQueuedInTheOutboxForTheWorker() {
        val vm = openDraft()
        Phone.useServer(app.activity, port = 1)
        vm.updateForm("note", "오프라인 메모"); advance(1600)
        // One edit queued while offline, and the bar shows QUEUED.
        app.waitFor(what = "queued") { vm.bar.value.kind == DraftKind.QUEUED && vm.pendingCount.value == 1 }
        // The outbox is unique work, with exactly one entry still ENQUEUED.
        val work = WorkManager.getInstance(app.activity).getWorkInfosForUniqueWork("lab_draft_outbox").get()
        assertEquals(WorkInfo.State.ENQUEUED, work.single().state)
    }

    @Test
    fun aProjectDraftIsCreatedAfterConfirmation() {
        resetServer()
        signIn("worker1@safety.example")
        val vm = app.viewModel(LabRecordListViewModel::class.java)
        vm.load("lp-1", "MONTHLY_INSPECT")
        app.waitFor(what = "records") { vm.recordsState.value != RecordsLoading && vm.canCreate.value }
        vm.requestCreate()
        // requestCreate only opens the confirmation; nothing is created until confirmCreate.
        assertEquals(CreateConfirm, vm.dialogState.value)
        vm.confirmCreate()
        app.waitFor(what = "created") { vm.dialogState.value == null && vm.records.value.isNotEmpty() }
        // takeCreatedId yields the new record's id once creation has finished.
        val id = vm.takeCreatedId()
        assertNotNull(id)
        assertEquals("DRAFT", record(id!!).getString("status"))
    }

    @Test
    fun theApproverConfirmsASubmittedRecord() {
        resetServer()
        signIn("manager@safety.example", "manager1234")
        val vm = app.viewModel(LabApprovalViewModel::class.java)
        app.waitFor(what = "approvals") { vm.items.value.any { it.id == "lr-2" } }
        vm.confirm("lr-2")
        // A confirmed record leaves the approval list, and the server shows it CONFIRMED.
        app.waitFor(what = "confirmed") { vm.items.value.none { it.id == "lr-2" } }
        assertEquals("CONFIRMED", record("lr-2").getString("status"))
    }

    @Test
    fun conflictMergeReplaysThisDevicesRowEditsOntoTheServerList() {
        val server = listOf(mapOf("id" to "a", "name" to "서버 A"), mapOf("id" to "b", "name" to "B"), mapOf("id" to "c", "name" to "웹 추가"))
        val local = listOf(mapOf("id" to "a", "name" to "내 A"), mapOf("id" to "b", "name" to "B"), mapOf("id" to "d", "name" to "내 추가"))
        // The result shows the rule: a takes the local row, b is dropped, c stays from the server
        // and d is appended at the end.
        val merged = ConflictDiffs.merge(server, setOf("a", "d"), local, setOf("b"))
        assertEquals(listOf("내 A", "웹 추가", "내 추가"), merged.map { it["name"] })
    }

    @Test
    fun conflictDiffListsChangedLeavesByLabelAndIgnoresNumberFormsAndBlanks() {
        val diffs = ConflictDiffs.diff(
            mapOf("memo" to "웹", "count" to 1.0, "note" to "", "form" to mapOf("title" to "서버", "doc_no" to "7")),
            mapOf("memo" to "앱", "count" to 1, "form" to mapOf("title" to "내 제목", "doc_no" to "7")),
            mapOf("title" to "제목"),
        )
        // The blank note, 1.0 against 1 for count, and the equal doc_no are not changes. memo and
        // the nested form.title are, with dotted paths, and the label comes from the third map by
        // leaf key.
        assertEquals(listOf("memo", "form.title"), diffs.map { it.path })
        assertEquals("제목", diffs[1].label)
    }
}
