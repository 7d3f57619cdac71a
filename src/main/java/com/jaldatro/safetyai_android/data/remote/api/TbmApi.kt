package com.jaldatro.safetyai_android.data.remote.api

import com.jaldatro.safetyai_android.data.remote.dto.AdvanceStepRequest
import com.jaldatro.safetyai_android.data.remote.dto.CctvTbmChatRequest
import com.jaldatro.safetyai_android.data.remote.dto.CctvTbmPatchItemsRequest
import com.jaldatro.safetyai_android.data.remote.dto.CctvTbmStartRequest
import com.jaldatro.safetyai_android.data.remote.dto.ChecklistResultRequest
import com.jaldatro.safetyai_android.data.remote.dto.ChecklistResultResponse
import com.jaldatro.safetyai_android.data.remote.dto.PpeDecisionRequest
import com.jaldatro.safetyai_android.data.remote.dto.PpeDecisionResponse
import com.jaldatro.safetyai_android.data.remote.dto.PpePhotoResponse
import com.jaldatro.safetyai_android.data.remote.dto.RecordingConfirmRequest
import com.jaldatro.safetyai_android.data.remote.dto.RecordingInitRequest
import com.jaldatro.safetyai_android.data.remote.dto.RecordingInitResponse
import com.jaldatro.safetyai_android.data.remote.dto.SessionChecklistItem
import com.jaldatro.safetyai_android.data.remote.dto.SignRequest
import com.jaldatro.safetyai_android.data.remote.dto.SignResponse
import com.jaldatro.safetyai_android.data.remote.dto.StartBriefingRequest
import com.jaldatro.safetyai_android.data.remote.dto.StartCallRequest
import com.jaldatro.safetyai_android.data.remote.dto.StepEvidenceResponse
import com.jaldatro.safetyai_android.data.remote.dto.TbmClaimRequest
import com.jaldatro.safetyai_android.data.remote.dto.TbmClaimResponse
import com.jaldatro.safetyai_android.data.remote.dto.TbmCompleteRequest
import com.jaldatro.safetyai_android.data.remote.dto.TbmCompleteResponse
import com.jaldatro.safetyai_android.data.remote.dto.TbmIdResponse
import com.jaldatro.safetyai_android.data.remote.dto.TbmProgressRequest
import com.jaldatro.safetyai_android.data.remote.dto.TbmProgressResponse
import com.jaldatro.safetyai_android.data.remote.dto.TbmResultsResponse
import com.jaldatro.safetyai_android.data.remote.dto.TbmScenarioResponse
import com.jaldatro.safetyai_android.data.remote.dto.TbmScenarioSelectable
import com.jaldatro.safetyai_android.data.remote.dto.TbmStartResponse
import com.jaldatro.safetyai_android.data.remote.dto.TbmUnlockRequest
import com.jaldatro.safetyai_android.data.remote.dto.TbmWorkLocationResponse
import com.jaldatro.safetyai_android.data.remote.dto.TbmWorkerPredictResponse
import com.jaldatro.safetyai_android.data.remote.dto.TtsPlayedRequest
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface TbmApi {

    // ── TBM 세션 관련 ──────────────────────────────────────────────────────

    /** CCTV TBM 시작 */
    @POST("admin/work-sessions/cctv-tbm-start")
    suspend fun startTbm(
        @Header("X-Client-Op-Id") opId: String,
        @Body request: CctvTbmStartRequest
    ): TbmStartResponse

    /** 세션 점유 */
    @POST("admin/tbm/session/claim")
    suspend fun claimSession(@Body request: TbmClaimRequest): TbmClaimResponse

    /** 세션 진행 상태 전송 */
    @POST("admin/tbm/session/progress")
    suspend fun progressSession(@Body request: TbmProgressRequest): TbmProgressResponse

    /** 세션 해제 */
    @POST("admin/tbm/session/unlock")
    suspend fun unlockSession(@Body request: TbmUnlockRequest): ResponseBody

    /** 다음 단계로 진행 */
    @POST("admin/work-sessions/{sid}/advance-step")
    suspend fun advanceStep(
        @Path("sid") sessionId: String,
        @Body request: AdvanceStepRequest
    ): TbmIdResponse

    // ── 서명 관련 ─────────────────────────────────────────────────────────

    /** 전자서명 */
    @POST("admin/work-sessions/{sid}/sign")
    suspend fun sign(
        @Header("X-Client-Op-Id") opId: String,
        @Path("sid") sessionId: String,
        @Body request: SignRequest
    ): SignResponse

    /** TBM 완료 */
    @POST("admin/work-sessions/{sid}/cctv-tbm-complete")
    suspend fun completeTbm(
        @Header("X-Client-Op-Id") opId: String,
        @Path("sid") sessionId: String,
        @Body request: TbmCompleteRequest
    ): TbmCompleteResponse

    // ── 체크리스트 관련 ───────────────────────────────────────────────────

    /** 세션 체크리스트 조회 (기본: 본인 항목만) */
    @GET("admin/work-sessions/{sid}/checklist")
    suspend fun getSessionChecklist(
        @Path("sid") sessionId: String,
        @Query("mine") mine: Boolean = true
    ): List<SessionChecklistItem>

    /** 체크리스트 결과 전송 */
    @PUT("admin/work-sessions/{sid}/checklist/{itemId}/result")
    suspend fun submitChecklistResult(
        @Header("X-Client-Op-Id") opId: String,
        @Path("sid") sessionId: String,
        @Path("itemId") itemId: String,
        @Body request: ChecklistResultRequest
    ): ChecklistResultResponse

    /** 체크리스트 증빙 사진 업로드 */
    @Multipart
    @POST("admin/work-sessions/{sid}/checklist/{itemId}/photo")
    suspend fun uploadChecklistPhoto(
        @Header("X-Client-Op-Id") opId: String,
        @Path("sid") sessionId: String,
        @Path("itemId") itemId: String,
        @Part file: MultipartBody.Part
    ): TbmIdResponse

    // ── 보호구(PPE) 관련 ──────────────────────────────────────────────────

    /** 보호구 사진 업로드 (정면/좌/우/후면/PTZ) */
    @Multipart
    @POST("admin/work-sessions/{sid}/ppe-photos")
    suspend fun uploadPpePhotos(
        @Header("X-Client-Op-Id") opId: String,
        @Path("sid") sessionId: String,
        @Part("user_id") userId: RequestBody,
        @Part("bbox_idx") bboxIdx: RequestBody,
        @Part photoFront: MultipartBody.Part?,
        @Part photoLeft: MultipartBody.Part?,
        @Part photoRight: MultipartBody.Part?,
        @Part photoBack: MultipartBody.Part?,
        @Part photoPtz: MultipartBody.Part?,
    ): PpePhotoResponse

    /** 보호구 점검 판정 (점검 ID 기준) */
    @PUT("admin/work-sessions/{sid}/ppe/{ppeCheckId}/decision")
    suspend fun decidePpeById(
        @Header("X-Client-Op-Id") opId: String,
        @Path("sid") sessionId: String,
        @Path("ppeCheckId") ppeCheckId: String,
        @Body request: PpeDecisionRequest
    ): PpeDecisionResponse

    /** 보호구 점검 판정 (사용자 기준) */
    @PUT("admin/work-sessions/{sid}/ppe/by-user/{uid}/decision")
    suspend fun decidePpeByUser(
        @Header("X-Client-Op-Id") opId: String,
        @Path("sid") sessionId: String,
        @Path("uid") userId: String,
        @Body request: PpeDecisionRequest
    ): PpeDecisionResponse

    // ── 녹화/TTS 관련 ─────────────────────────────────────────────────────

    /** 녹화 시작 등록 */
    @POST("admin/work-sessions/{sid}/recording-init")
    suspend fun recordingInit(
        @Header("X-Client-Op-Id") opId: String,
        @Path("sid") sessionId: String,
        @Body request: RecordingInitRequest
    ): RecordingInitResponse

    /** 녹화 완료 확인 */
    @POST("admin/work-sessions/{sid}/recording-confirm")
    suspend fun recordingConfirm(
        @Header("X-Client-Op-Id") opId: String,
        @Path("sid") sessionId: String,
        @Body request: RecordingConfirmRequest
    ): TbmIdResponse

    /** TTS 재생 보고 */
    @POST("admin/work-sessions/{sid}/tts-played")
    suspend fun reportTtsPlayed(
        @Header("X-Client-Op-Id") opId: String,
        @Path("sid") sessionId: String,
        @Body request: TtsPlayedRequest
    ): TbmIdResponse

    // ── TBM 결과물 관련 ───────────────────────────────────────────────────

    /** TBM 결과 조회 */
    @GET("admin/tbm-results/{sid}")
    suspend fun getTbmResults(@Path("sid") sessionId: String): TbmResultsResponse

    /** TBM 미디어 업로드 */
    @Multipart
    @POST("admin/work-sessions/{sid}/tbm-media")
    suspend fun uploadTbmMedia(
        @Header("X-Client-Op-Id") opId: String,
        @Path("sid") sessionId: String,
        @Part file: MultipartBody.Part,
        @Part("camera_position") cameraPosition: RequestBody? = null,
        @Part("recorded_at") recordedAt: RequestBody? = null,
    ): Map<String, Any>

    /** 작업계획 기준 TBM 시나리오 조회 */
    @GET("admin/tbm/scenario")
    suspend fun getScenario(
        @Query("work_plan_id") workPlanId: String
    ): TbmScenarioResponse

    /** 스텝 증빙 업로드 (kind로 구분) */
    @Multipart
    @POST("device/tbm/step-evidence")
    suspend fun uploadStepEvidence(
        @Header("X-Client-Op-Id") opId: String,
        @Part file: MultipartBody.Part,
        @Part("step_no") stepNo: RequestBody,
        @Part("kind") kind: RequestBody,
        @Part("source") source: RequestBody,
        @Part("work_plan_id") workPlanId: RequestBody,
        @Part("session_id") sessionId: RequestBody,
        @Part("gps") gps: RequestBody,
        @Part("captured_at") capturedAt: RequestBody,
        @Part("duration_sec") durationSec: RequestBody,
    ): StepEvidenceResponse

    /** 작업 유형별 선택 가능한 TBM 시나리오 목록 */
    @GET("admin/tbm-scenarios/selectable")
    suspend fun selectableScenarios(
        @Query("work_type_id") workTypeId: String,
    ): TbmScenarioSelectable

    /** Sets the status of several checklist items of a CCTV TBM session at once. */
    @PATCH("admin/work-sessions/{sid}/items")
    suspend fun patchItemsBulk(
        @Path("sid") sessionId: String,
        @Body request: CctvTbmPatchItemsRequest,
    ): ResponseBody

    /** Starts the voice briefing of a session to one worker on a PTT channel. */
    @POST("admin/tbm/session/briefing")
    suspend fun startBriefing(@Body request: StartBriefingRequest): ResponseBody

    /** Starts the call of a session. */
    @POST("admin/tbm/session/call")
    suspend fun startCall(@Body request: StartCallRequest): ResponseBody

    /** Chat line of a CCTV TBM session (a briefing part read aloud, an answer). */
    @POST("admin/work-sessions/{sid}/chat")
    suspend fun chat(
        @Path("sid") sessionId: String,
        @Body request: CctvTbmChatRequest,
    ): ResponseBody

    /** Current state of a CCTV TBM session, as the server keeps it. */
    @GET("admin/work-sessions/{sid}")
    suspend fun loadSession(@Path("sid") sessionId: String): Map<String, Any?>

    /** Risks the AI found for the session's work. */
    @GET("admin/work-sessions/{sid}/auto-risks")
    suspend fun autoRisks(@Path("sid") sessionId: String): List<Map<String, Any?>>

    /** Records where the worker stands for the scenario TBM (GPS when known). */
    @POST("admin/tbm/session/location")
    suspend fun workLocation(
        @Query("worker_id") workerId: String,
        @Header("X-Client-Op-Id") requestId: String,
        @Query("lat") lat: Double? = null,
        @Query("lng") lng: Double? = null,
    ): TbmWorkLocationResponse

    /** Opens a scenario session run by this device alone, when no shared session can be claimed. */
    @POST("admin/tbm/session/solo")
    suspend fun startSoloSession(): TbmStartResponse

    /** Sends the scenario result of a session again for one user. */
    @Multipart
    @POST("admin/tbm/session/result")
    suspend fun uploadResult(
        @Query("session_id") sessionId: String,
        @Part("user_id") userId: RequestBody,
    ): ResponseBody

    /** Predicts the risks of a worker already on the plan from his new photos (parts named by side). */
    @Multipart
    @POST("admin/work-sessions/{sid}/workers/{uid}/predict")
    suspend fun predictExistingWorker(
        @Path("sid") sessionId: String,
        @Path("uid") workerId: String,
        @Part photos: List<MultipartBody.Part>,
    ): TbmWorkerPredictResponse

    /** Saves the text a worker typed for the session. */
    @PUT("admin/work-sessions/{sid}/workers/{uid}/text")
    suspend fun updateWorkerText(
        @Path("sid") sessionId: String,
        @Path("uid") workerId: String,
        @Query("text") text: String,
    ): ResponseBody
}
