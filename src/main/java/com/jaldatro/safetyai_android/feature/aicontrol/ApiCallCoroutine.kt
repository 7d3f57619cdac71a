/*
 * Private suspend extension functions that each forward to one call reachable from their receiver,
 * mostly remote API methods held by view models, so they can be invoked only from a coroutine
 * within this file. Most return the API result unchanged. The lab-entry delete discards its
 * result, the record lookup picks between two endpoints, and a few build request bodies or keys
 * before calling. The functions share no state and need no call order.
 */
package com.jaldatro.safetyai_android.feature.aicontrol

import com.jaldatro.safetyai_android.data.remote.api.LabApi
import com.jaldatro.safetyai_android.data.remote.dto.ChatEditRequest
import com.jaldatro.safetyai_android.data.remote.dto.LabRecordEntryRequest
import com.jaldatro.safetyai_android.data.remote.dto.LabRecordResponse
import com.jaldatro.safetyai_android.data.remote.dto.RecordSignRequest
import com.jaldatro.safetyai_android.data.remote.dto.TtsPlayedRequest
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanApproveRequest
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanSubmitRequest
import com.jaldatro.safetyai_android.feature.approval.ApprovalViewModel
import com.jaldatro.safetyai_android.feature.chat.WorkPlanChatViewModel
import com.jaldatro.safetyai_android.feature.lab.LabViewModel
import com.jaldatro.safetyai_android.feature.lab.draft.SeldaRioViewModel
import com.jaldatro.safetyai_android.feature.lab.project.LabProjectRecordsViewModel
import com.jaldatro.safetyai_android.feature.lab.project.LabProjectViewModel
import com.jaldatro.safetyai_android.feature.tbm.TbmViewModel
import com.jaldatro.safetyai_android.feature.workplan.WizardState
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanCreateViewModel
import cctv.CctvSettingsPatch
import gesture.SwipeDragAction
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import swipe.AnchoredSwipeState
import app.welnevan.WelneVanRequester
import java.util.UUID

private suspend fun AiControlViewModel.patchSettingsCall(key: String, body: CctvSettingsPatch) = settingsApi.patchSettings(key, body)
private suspend fun ApprovalViewModel.approveWorkPlanCall(
    id: String,
    request: WorkPlanApproveRequest,
) = workPlanApi.approveWorkPlan(id, request)

/**
 * Wraps the raw body string in ChatEditRequest and scopes the edit to the receiver's workPlanId,
 * so callers pass only the message id and the new text.
 */
private suspend fun WorkPlanChatViewModel.editChatMessageCall(messageId: String, body: String) =
    repository.api.editMessage(workPlanId, messageId, ChatEditRequest(body))

private suspend fun LabViewModel.addLabEntryCall(recordId: String, body: LabRecordEntryRequest) =
    labApi.addEntry(recordId, body)

/**
 * The block body makes this return Unit, so unlike addLabEntryCall any response from deleteEntry
 * is dropped.
 */
private suspend fun LabViewModel.deleteLabEntryCall(recordId: String, entryId: String) {
    labApi.deleteEntry(recordId, entryId)
}

/**
 * A non-null socketId selects the project-scoped lookup: socketId "s1" with recordId "r9" calls
 * getProjectRecord("s1", "r9"), while a null socketId falls back to getRecord("r9").
 */
private suspend fun SeldaRioViewModel.getLabRecordCall(recordId: String, socketId: String?): LabRecordResponse =
    if (socketId != null) api.getProjectRecord(socketId, recordId) else api.getRecord(recordId)

private suspend fun LabProjectRecordsViewModel.getProjectRecordsCall(zoneId: String, formCode: String) =
    labApi.getProjectRecords(zoneId, formCode)

private suspend fun LabProjectViewModel.getProjectRecordsCall(socketId: String, version: String) =
    labApi.getProjectRecords(socketId, version)

/**
 * The first argument is whatever newUuid() returns at each invocation; callers supply only the
 * session id and body.
 */
private suspend fun TbmViewModel.reportTtsPlayedCall(sessionId: String, body: TtsPlayedRequest) =
    tbmApi.reportTtsPlayed(newUuid(), sessionId, body)

/**
 * Only the supervisor id from the wizard state is sent, and a null supervisorId makes the !! throw
 * NullPointerException before any request is made.
 */
private suspend fun WorkPlanCreateViewModel.submitWorkPlanCall(title: String, state: WizardState) =
    workPlanApi.submitWorkPlan(title, WorkPlanSubmitRequest(state.supervisorId!!))

// Uploads the file with a fresh random idempotency key and a "rear" text part.
private suspend fun WelneVanRequester.uploadTbmMediaCall(
    tbmSessionId: String,
    file: MultipartBody.Part,
) = tbmApi.uploadTbmMedia(
    UUID.randomUUID().toString(),
    tbmSessionId,
    file,
    "rear".toRequestBody("text/plain".toMediaType()),
)

// Stores the drag target, then runs the drag action; the run restarts when its inputs change.
private suspend fun AnchoredSwipeState.dragToCall(target: Any?, action: SwipeDragAction) {
    updateDragTarget(target)
    androidx.compose.material3.internal.a_2.a({ restartInputs() }, { inputs -> action.perform(this, inputs) })
}

/**
 * Every submission carries RecordSignRequest(null), passed by name after the two positional ids.
 */
private suspend fun LabApi.submitRecordCall(recordId: String, version: String) =
    submitRecord(recordId, version, request = RecordSignRequest(null))
