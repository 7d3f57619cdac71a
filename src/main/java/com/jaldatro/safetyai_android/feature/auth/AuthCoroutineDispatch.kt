/*
 * Thin suspending extension functions give each receiver view model, plus SipRoomManager,
 * WelneVanRequester and DragState, one direct call into an API client it already holds. Each
 * builds a request object from its arguments or from receiver state and hands it on in a single
 * call. They keep no state of their own and must be called from a coroutine. Most return the API
 * call's result unchanged, while setPassword, acknowledgeAll, changePassword and runDragBlock
 * discard it and return Unit.
 */
package com.jaldatro.safetyai_android.feature.auth

import com.jaldatro.safetyai_android.data.remote.dto.BulkAcknowledgeRequest
import com.jaldatro.safetyai_android.data.remote.dto.CctvTbmStartRequest
import com.jaldatro.safetyai_android.data.remote.dto.CreateWorkPlanRequest
import com.jaldatro.safetyai_android.data.remote.dto.DeviceResponse
import com.jaldatro.safetyai_android.data.remote.dto.LabDocumentResponse
import com.jaldatro.safetyai_android.data.remote.dto.LabWorkTypeResponse
import com.jaldatro.safetyai_android.data.remote.dto.LoginRequest
import com.jaldatro.safetyai_android.data.remote.dto.SetPasswordRequest
import com.jaldatro.safetyai_android.data.remote.dto.TbmClaimRequest
import com.jaldatro.safetyai_android.data.remote.dto.TbmProgressRequest
import com.jaldatro.safetyai_android.data.remote.dto.UpdateDocumentRequest
import com.jaldatro.safetyai_android.data.remote.dto.VideoProgressRequest
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanDocumentDetail
import com.jaldatro.safetyai_android.feature.cctv.CctvViewModel
import com.jaldatro.safetyai_android.feature.cctv.CctvViewModel2
import com.jaldatro.safetyai_android.feature.edu.EduPlayerViewModel
import com.jaldatro.safetyai_android.feature.edu.ProgressSnapshot
import com.jaldatro.safetyai_android.feature.event.EventViewModel2
import com.jaldatro.safetyai_android.feature.lab.LabDocumentsViewModel
import com.jaldatro.safetyai_android.feature.lab.LabFormSpec
import com.jaldatro.safetyai_android.feature.lab.LabViewModel
import com.jaldatro.safetyai_android.feature.lab.LabZoneViewModel
import com.jaldatro.safetyai_android.feature.lab.project.LabProjectViewModel
import com.jaldatro.safetyai_android.feature.settings.SettingsViewModel
import com.jaldatro.safetyai_android.feature.tbm.scenario.TbmScenarioViewModel
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanCreateViewModel
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanItem
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanListViewModel
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanViewModel
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanViewModel2

import drag.DragState
import drag.DragStateLambda
import lambdas.SuspendBlockLambda
import app.ptt.SipRoomManager
import app.welnevan.WelneVanRequester

/**
 * Suspending API calls run by the view models' coroutines.
 */
internal suspend fun AuthViewModel.login(request: LoginRequest) = authApi.login(request)
/**
 * Wraps the raw password in a SetPasswordRequest and drops the response, so callers learn of
 * failure only through what the API call throws.
 */
internal suspend fun AuthViewModel.setPassword(password: String) {
    authApi.setPassword(SetPasswordRequest(password))
}

/**
 * Only the device's id reaches the request; the rest of the DeviceResponse is ignored.
 */
internal suspend fun CctvViewModel2.loadCameras(device: DeviceResponse) = cameraApi.getCameras(device.id)

internal suspend fun CctvViewModel.loadWorkPlanDetail(wpId: String) = workPlanApi.getWorkPlanDetail(wpId)

/**
 * The video id comes from the view model's own videoId, while the time and the rate come from the
 * snapshot, the rate first passing through ye.a_2.D.
 */
internal suspend fun EduPlayerViewModel.reportProgress(snapshot: ProgressSnapshot) =
    api.reportProgress(videoId, VideoProgressRequest(snapshot.videoTime, ye.a_2.D(snapshot.progressRate)))

internal suspend fun EventViewModel2.acknowledgeAll(
    ids: List<String>,
) {
    // Every id goes out in one request with the same fixed note text; an empty list is passed on
    // without a check.
    eventApi.bulkAcknowledge(BulkAcknowledgeRequest(ids, "일괄 확인"))
}

internal suspend fun LabDocumentsViewModel.loadDocumentPages(
    document: LabDocumentResponse,
) = labApi.getDocumentPages(document.id)

/**
 * The zone comes from the view model's zoneId and the form from the spec, so both must match for
 * the records fetched.
 */
internal suspend fun LabViewModel.loadRecords(spec: LabFormSpec) =
    labApi.getRecords(zoneId, spec.formCode)

internal suspend fun LabViewModel.loadEntries(recordId: String) =
    labApi.getEntries(recordId)

internal suspend fun LabZoneViewModel.loadWorkTypeForm(workType: LabWorkTypeResponse) =
    labApi.getWorkTypeKepcoForm(workType.templateId)

internal suspend fun LabProjectViewModel.loadProject(projectId: String) =
    labApi.getProject(projectId)

/**
 * Hits the same set-password endpoint as AuthViewModel.setPassword, with the same request shape.
 */
internal suspend fun SettingsViewModel.changePassword(password: String) {
    authApi.setPassword(SetPasswordRequest(password))
}

internal suspend fun TbmScenarioViewModel.claim(request: TbmClaimRequest) = tbmApi.claimSession(request)

/**
 * newRequestId() is evaluated on every call and passed ahead of the request body.
 */
internal suspend fun TbmScenarioViewModel.startTbm(request: CctvTbmStartRequest) = tbmApi.startTbm(newRequestId(), request)

internal suspend fun TbmScenarioViewModel.progress(request: TbmProgressRequest) = tbmApi.progressSession(request)

internal suspend fun WorkPlanCreateViewModel.createWorkPlan(request: CreateWorkPlanRequest) =
    workPlanApi.createWorkPlan(request)

internal suspend fun WorkPlanListViewModel.loadWorkPlanDetail(workPlanId: String) =
    workPlanApi.getWorkPlanDetail(workPlanId)

internal suspend fun WorkPlanViewModel.updateDocument(doc: WorkPlanDocumentDetail) = run {
    // Empty and missing values are not sent
    val params = flags.value.filterValues { it != null && it != "" as Any }
    val selections = ie.p_2.W0(selection.value)
    workPlanDocumentApi.updateDocument(workPlanId, doc.id, UpdateDocumentRequest(params = params, selections = selections))
}

/**
 * The page size is fixed at 100 and activeCheck is the only field of the item used.
 */
internal suspend fun WorkPlanViewModel2.loadWorkPlans(item: WorkPlanItem) =
    workPlanApi.getWorkPlans(size = 100, activeCheck = item.activeCheck)

internal suspend fun SipRoomManager.sipGroupByChannel(channelName: String) = pttApi.getSipGroupByChannel(channelName)

internal suspend fun WelneVanRequester.workPlanMonitor(workPlanId: String) =
    workPlanApi.getWorkPlanMonitor(workPlanId)

/**
 * The receiver is wrapped in DragStateLambda and the block in SuspendBlockLambda, and both are
 * handed to androidx.compose.material3.internal.a_2.a.
 */
internal suspend fun DragState.runDragBlock(block: Function3<Any?, Any?, Any?, Any?>) {
    androidx.compose.material3.internal.a_2.a(DragStateLambda(this, 0), SuspendBlockLambda(block, this, null, 17))
}
