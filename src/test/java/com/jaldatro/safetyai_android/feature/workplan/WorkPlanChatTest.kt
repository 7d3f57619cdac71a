/*
 * Exercises the work plan list, the creation wizard, plan documents and the plan chat by driving
 * the app's own view models through AppHarness against the configured backend. Each test signs in
 * first, then gets view models from the harness and polls their state with waitFor, because
 * network work finishes on other threads. The server and postAsWorker helpers call the backend
 * directly as another client, so that other users' messages reach the chat as live or missed
 * traffic. Some tests render a screen with setContent and click nodes through the compose rule.
 */
package com.jaldatro.safetyai_android.feature.workplan

import android.net.Uri
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.viewModelScope
import com.jaldatro.safetyai_android.core.mqtt.MqttForegroundService
import com.jaldatro.safetyai_android.data.remote.dto.ChatMediaResponse
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanDocument
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanResponse
import com.jaldatro.safetyai_android.feature.chat.Bubble
import com.jaldatro.safetyai_android.feature.chat.ChatBubble
import com.jaldatro.safetyai_android.feature.chat.ChatItemsRenderer
import com.jaldatro.safetyai_android.feature.chat.ChatMediaCallback
import com.jaldatro.safetyai_android.feature.chat.MessageStatus
import com.jaldatro.safetyai_android.feature.chat.UriListHandler
import com.jaldatro.safetyai_android.feature.chat.WorkPlanChatViewModel
import com.jaldatro.safetyai_android.feature.chat.syncMessages
import com.jaldatro.safetyai_android.host.AppHarness
import com.jaldatro.safetyai_android.host.CameraApp
import com.jaldatro.safetyai_android.host.HostRunner
import com.jaldatro.safetyai_android.host.MainThreadEffects
import com.jaldatro.safetyai_android.host.Phone
import com.jaldatro.safetyai_android.host.Services
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import uistate.LabUiState
import java.io.File
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

/** Work plans (list, creation, documents) and the plan chat, against the stand-in backend and broker. */
@OptIn(ExperimentalTestApi::class)
@RunWith(HostRunner::class)
class WorkPlanChatTest {
    /**
     * The rule launches no activity of its own; content is set on the harness's activity, and its
     * node queries find it there.
     */
    @get:Rule
    val rule = createEmptyComposeRule(MainThreadEffects())

    /**
     * JUnit builds a fresh test instance per test method, so each test gets its own activity,
     * online and pointed at the server, created on first use.
     */
    private val app by lazy { AppHarness() }

    /** The login screen's own action with a seeded account. */
    private fun signIn(email: String, password: String) {
        app.signIn(email, password)
    }

    /** A request to the stand-in as another client (the web console or a second phone). */
    private fun server(path: String, body: String, token: String? = null): JSONObject {
        // Builds an HTTPS POST to the host held by Phone.server with a JSON body.
        val request = Request.Builder().url("https://${Phone.server}$path").post(body.toRequestBody("application/json".toMediaType()))
        // The header is added only when a token is given; the login call has none.
        token?.let { request.header("Authorization", "Bearer $it") }
        // Runs synchronously on the calling thread and closes the response; an empty body parses
        // as an empty JSON object, so endpoints that return nothing still yield a JSONObject.
        return OkHttpClient().newCall(request.build()).execute().use { JSONObject(it.body!!.string().ifEmpty { "{}" }) }
    }

    private fun postAsWorker(planId: String, text: String) {
        // Logs in as the seeded worker account; getString throws if the reply has no access_token.
        val token = server("/api/v1/auth/login", """{"email":"worker1@safety.example","password":"worker1234"}""").getString("access_token")
        // A fresh client_msg_id on each call makes two posts with the same text two distinct
        // messages.
        server("/api/v1/admin/work-plans/$planId/chat/messages", """{"client_msg_id":"${UUID.randomUUID()}","type":"TEXT","body":"$text"}""", token)
    }

    /**
     * Keeps only the Bubble entries of the message list and unwraps each to its ChatBubble.
     */
    private fun WorkPlanChatViewModel.bubbles() = messages.value.filterIsInstance<Bubble>().map { it.bubble }

    @Test
    fun theListFiltersByScope() {
        signIn("manager@safety.example", "manager1234")
        val vm = app.viewModel(WorkPlanViewModel::class.java)
        // Stays null until the state is a Success.
        fun plans() = (vm.uiState.value as? LabUiState.Success<List<WorkPlanResponse>>)?.data
        app.waitFor(what = "all plans") { plans() != null }
        // More than two distinct statuses in the unfiltered list, so each filter below has plans
        // to drop.
        assertTrue(plans()!!.map { it.status }.toSet().size > 2)
        vm.setFilter(WorkPlanScope.IN_PROGRESS)
        // isNotEmpty is needed because all() on an empty list is true, so an empty result would
        // otherwise pass.
        app.waitFor(what = "in progress") { plans()?.let { it.isNotEmpty() && it.all { p -> p.status == "IN_PROGRESS" } } == true }
        vm.setFilter(WorkPlanScope.PENDING)
        // The PENDING scope is expected to yield plans whose status is SUBMITTED.
        app.waitFor(what = "pending") { plans()?.let { it.isNotEmpty() && it.all { p -> p.status == "SUBMITTED" } } == true }
        assertEquals(WorkPlanScope.PENDING, vm.selectedFilter.value)
    }

    /** The 작업계획 작성 wizard as a manager opens it, its references loaded, and the side effects it sends. */
    private fun wizard(): Pair<WorkPlanCreateViewModel, List<WorkPlanSideEffect>> {
        signIn("manager@safety.example", "manager1234")
        val vm = app.viewModel(WorkPlanCreateViewModel::class.java)
        val events = CopyOnWriteArrayList<WorkPlanSideEffect>()
        // The collector starts before any wizard action, so no side effect is missed;
        // CopyOnWriteArrayList lets it add while the test thread reads.
        vm.viewModelScope.launch { vm.eventFlow.collect { events.add(it) } }
        // Non-empty approvers and candidates are required because callers take approvers.first()
        // and the workers step lists candidates.
        app.waitFor(what = "wizard references") { !vm.uiState.value.loadingRefs && vm.uiState.value.approvers.isNotEmpty() && vm.uiState.value.candidates.isNotEmpty() }
        return vm to events
    }

    @Test
    fun aPlanWithoutTitleIsRefusedAndAFullOneIsCreatedAndSentForApproval() {
        val (vm, events) = wizard()
        // Invoked with 2 on the first step, the wizard stays on BASIC.
        WorkPlanActionHandler(vm, 2).invoke()
        assertEquals(WorkPlanStep.BASIC, vm.uiState.value.step)
        WorkPlanActionHandler(vm, 1).invoke()
        app.waitFor(what = "refusal") { events.isNotEmpty() }
        // single() also checks that exactly one side effect was sent.
        assertEquals(ValidationError("제목을 입력하세요"), events.single())

        // Fills the required fields from the loaded references.
        vm.updateState { copy(title = "외벽 도장 작업", workTypeId = workTypes.first().id, supervisorId = approvers.first().id) }
        WorkPlanActionHandler(vm, 1).invoke()
        app.waitFor(15, "created") { events.size > 1 }
        // Throws ClassCastException if the last side effect is not a Success.
        val planId = (events.last() as Success).planId
        val detail = app.viewModel(WorkPlanDetailViewModel::class.java)
        detail.load(planId)
        app.waitFor(what = "plan detail") { detail.uiState.value.detail != null }
        // Read back from the server, the new plan is already SUBMITTED, so creation also sends it
        // for approval.
        assertEquals("SUBMITTED", detail.uiState.value.detail!!.status)
    }

    @Test
    fun aWorkerPickedOnStepThreeWithARoleIsWrittenWithThePlan() {
        val (vm, events) = wizard()
        // Renders the create screen on the same view model, so clicks change the state the handler
        // reads.
        app.activity.setContent { CreateContent({}, {}, vm) }
        // Jumps straight to the WORKERS step with the required fields set.
        vm.updateState { copy(step = WorkPlanStep.WORKERS, title = "분전반 교체", workTypeId = workTypes.first().id, supervisorId = approvers.first().id) }
        val name = rule.onNodeWithText("이작업").fetchSemanticsNode().boundsInRoot
        // Picks the toggle whose vertical centre lies within the top and bottom of the 이작업 label,
        // that is, the one on the same row.
        rule.onNode(isToggleable() and SemanticsMatcher("beside 이작업") { it.boundsInRoot.center.y in name.top..name.bottom }).performClick()
        rule.onNodeWithText("관리감독자").performClick()
        WorkPlanActionHandler(vm, 1).invoke()
        app.waitFor(15, "created") { events.any { it is Success } }
        val detail = app.viewModel(WorkPlanDetailViewModel::class.java)
        detail.load((events.last() as Success).planId)
        app.waitFor(what = "plan detail") { detail.uiState.value.detail != null }
        // Exactly one worker, u-w1, with the role SUPERVISOR that the 관리감독자 click chose.
        assertEquals(listOf("u-w1" to "SUPERVISOR"), detail.uiState.value.detail!!.workers!!.map { it.userId to it.role })
    }

    @Test
    fun aPdfIsUploadedToThePlanAndDeleted() {
        signIn("manager@safety.example", "manager1234")
        val vm = app.viewModel(WorkPlanDocumentViewModel::class.java)
        fun docs() = (vm.documentList.value as? LabUiState.Success<List<WorkPlanDocument>>)?.data
        vm.selectWorkPlan("wp-2")
        app.waitFor(what = "documents") { docs() != null }
        // Ids taken before the upload, so the new document is the one id not in this list.
        val before = docs()!!.map { it.id }
        // A minimal PDF written to the cache directory and passed as a file Uri.
        val pdf = File(app.activity.cacheDir, "plan.pdf").apply { writeText("%PDF-1.4\n1 0 obj<<>>endobj\ntrailer<<>>\n%%EOF\n") }
        vm.uploadPdf(Uri.fromFile(pdf), "plan.pdf")
        app.waitFor(what = "upload") { (docs()?.size ?: 0) > before.size }
        // single() fails if the upload added anything other than exactly one document.
        val added = docs()!!.single { it.id !in before }.id
        vm.delete(added)
        app.waitFor(what = "delete") { docs()?.none { it.id == added } == true }
    }

    @Test
    fun anUploadedPdfLeavesNoCopyInTheCache() {
        signIn("manager@safety.example", "manager1234")
        val vm = app.viewModel(WorkPlanDocumentViewModel::class.java)
        fun docs() = (vm.documentList.value as? LabUiState.Success<List<WorkPlanDocument>>)?.data
        vm.selectWorkPlan("wp-2")
        app.waitFor(what = "documents") { docs() != null }
        val before = docs()!!.size
        val cache = app.activity.cacheDir
        val pdf = File(cache, "plan.pdf").apply { writeText("%PDF-1.4\n1 0 obj<<>>endobj\ntrailer<<>>\n%%EOF\n") }
        vm.uploadPdf(Uri.fromFile(pdf), "plan.pdf")
        app.waitFor(what = "upload") { (docs()?.size ?: 0) > before }
        // plan.pdf itself was written by the test and stays, so only files starting with wpdoc_
        // are checked.
        assertEquals(emptyList<String>(), cache.list()!!.filter { it.startsWith("wpdoc_") })
    }

    @Test
    fun chatSendsThroughTheOutboxReceivesLiveResendsAFailedMessageAndSendsACameraPhoto() {
        signIn("manager@safety.example", "manager1234")
        // The MQTT service as the login route starts it.
        service.MqttServiceController.start(app.activity, "c-001", "u-mgr")
        // Runs the looper and the services so the started service exists before it is looked up.
        app.idle()
        val mqtt = Services[MqttForegroundService::class.java]!!
        app.waitFor(what = "broker") { mqtt.mqttClient?.isConnected == true }

        val vm = app.viewModel(WorkPlanChatViewModel::class.java)
        vm.open("wp-1")
        // Also waits for the subscription to wp-1's chat topic, so the worker's post below arrives
        // live.
        app.waitFor(what = "history") { vm.bubbles().isNotEmpty() && "safeai/c-001/work-plans/wp-1/chat" in mqtt.chatTopics }
        vm.send(null, "배선 점검 시작합니다", null)
        // SENT alone is not enough: the outbox must also have been emptied.
        app.waitFor(what = "sent") { vm.bubbles().any { it.body == "배선 점검 시작합니다" && it.sendState == MessageStatus.SENT } && vm.outbox.isEmpty() }

        postAsWorker("wp-1", "확인했습니다")
        app.waitFor(what = "live message") { vm.bubbles().any { it.body == "확인했습니다" && !it.isMine } }

        // Port 1 makes the next send fail, so the message ends FAILED and stays in the outbox.
        Phone.useServer(app.activity, port = 1)
        vm.send(null, "차단기 내렸습니다", null)
        app.waitFor(what = "failed") { vm.bubbles().any { it.body == "차단기 내렸습니다" && it.sendState == MessageStatus.FAILED } }
        assertEquals(1, vm.outbox.size)
        // The server is restored before the retry.
        Phone.useServer(app.activity)
        // Invoked with the failed message's clientMsgId; the wait below expects the same body SENT
        // and the outbox empty.
        ChatMediaCallback(vm, 0).invoke(vm.outbox.single().clientMsgId)
        app.waitFor(what = "resent") { vm.bubbles().any { it.body == "차단기 내렸습니다" && it.sendState == MessageStatus.SENT } && vm.outbox.isEmpty() }

        // a photo from the phone's camera app, picked as the media button picks it (GetMultipleContents, image/*)
        app.activity.activityResultRegistry.register("media", ActivityResultContracts.GetMultipleContents()) { uris ->
            UriListHandler(mutableStateOf(""), vm, mutableStateOf<ChatBubble?>(null)).invoke(uris)
        }.launch("image/*")
        CameraApp.poll(app.activity)
        app.waitFor(what = "photo sent") { vm.bubbles().any { it.msgType == "IMAGE" && it.media.isNotEmpty() && it.sendState == MessageStatus.SENT } }
    }

    @Test
    fun tappingTheSecondImageOfAMessageOpensThatImage() {
        signIn("manager@safety.example", "manager1234")
        val vm = app.viewModel(WorkPlanChatViewModel::class.java)
        // Two images in one message, so the second thumbnail has its own media id.
        val photos = listOf(ChatMediaResponse("med-1", "IMAGE"), ChatMediaResponse("med-2", "IMAGE"))
        val message = ChatBubble(key = "m", seq = 1, senderUserId = "u-w1", senderName = "이작업", msgType = "IMAGE", body = null, media = photos,
            replyToId = null, replyPreview = null, isDeleted = false, editedAt = null, createdAtMillis = 0, isMine = false, sendState = MessageStatus.SENT)
        val viewed = mutableStateOf<ChatBubble?>(null)
        app.activity.setContent {
            // Renders just this one bubble; viewed receives whatever bubble a tap opens.
            ChatItemsRenderer(app.activity, vm, rememberLazyListState(), rememberCoroutineScope(), viewed, mutableStateOf(null),
                mutableStateOf(listOf(Bubble(message, true, false))), 0)
        }
        // Index 1 is the second thumbnail with the description 사진.
        rule.onAllNodesWithContentDescription("사진")[1].performClick()
        // the viewer (ImageViewerDialog) shows the first image of the message it is given
        assertEquals("med-2", viewed.value!!.media.first { it.kind == "IMAGE" }.mediaId)
        val tapped = System.currentTimeMillis()   // the thumbnails' loads run on: they end here, not in the next test
        app.waitFor(what = "thumbnails") { System.currentTimeMillis() - tapped > 3000 }
    }

    @Test
    fun missedMessagesArePagedInAfterTheLastSeqInOrderAndOnlyOnce() {
        signIn("manager@safety.example", "manager1234")
        val vm = app.viewModel(WorkPlanChatViewModel::class.java)
        vm.open("wp-2")
        app.waitFor(what = "history") { !vm.loadingState.value && vm.lastSeq > 0 }
        // Two posts should move lastSeq by exactly two, for example from 10 to 12.
        val seq = vm.lastSeq
        postAsWorker("wp-2", "놓친 메시지 1")
        postAsWorker("wp-2", "놓친 메시지 2")
        // Fetches the messages after lastSeq.
        vm.fetchNewerMessages()
        app.waitFor(what = "missed") { vm.lastSeq == seq + 2 }
        // Runs a second sync over the same range; the test waits for its job to finish.
        val resync = vm.viewModelScope.launch { vm.syncMessages("wp-2") }
        app.waitFor(what = "resync") { resync.isCompleted }
        // Both missed messages arrive at the end of the list, in the order they were posted.
        assertEquals(listOf("놓친 메시지 1", "놓친 메시지 2"), vm.bubbles().mapNotNull { it.body }.takeLast(2))
        // Equal counts mean the resync added no bubble with a key already present.
        assertEquals(vm.bubbles().size, vm.bubbles().map { it.key }.distinct().size)
    }
}
