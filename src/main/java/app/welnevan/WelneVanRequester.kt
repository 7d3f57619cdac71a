/*
 * Sends a stop-work request for a work plan, optionally taking a still photo first and attaching
 * the recording id of the first uploaded image. requestStop drives the whole flow and publishes
 * capture and upload progress through mediaState. It resolves the plan's active monitor session
 * with activePlanId, then uploads with uploadPhoto. Photo problems never block the request; they
 * are folded into the body text instead. The API outcome is mapped to a WelneVanResult that
 * carries a user-facing message.
 */
package app.welnevan

import android.util.Log
import net.zenbevio.ApiHelper.safeApiCall
import app.network.ErrorResponse
import app.network.ApiSuccess
import app.network.ApiEmpty
import com.jaldatro.safetyai_android.data.remote.api.TbmApi
import com.jaldatro.safetyai_android.data.remote.api.WorkPlanApi
import com.jaldatro.safetyai_android.data.remote.api.WelneVanApi
import com.jaldatro.safetyai_android.data.remote.dto.WelneVanCreateRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import rennevia.StillCapture
import java.io.File
import java.util.UUID

/**
 * 반장 "작업 중지 요청" 전송.
 *
 *  - requireWelneVan=true 면 캠으로 사진을 촬영해 첫 장을 업로드하고 recording_id 를 요청에 첨부한다.
 *    사진 실패는 본문을 막지 않는다(사유만 본문에 기록).
 *  - 서버가 돌려준 slaMinutes 로 화면엔 "전송됨+기준시간"을 안내한다.
 */
class WelneVanRequester(
    private val welneVanApi: WelneVanApi,
    private val workPlanApi: WorkPlanApi,
    private val tbmApi: TbmApi,
    private val stillCapture: StillCapture,
) {
    /** 현재 카드가 보여줄 "촬영 상태". */
    private val _mediaState = MutableStateFlow<WelneVanMediaState?>(null)
    /**
     * Read-only view for the UI, where null means no capture activity; requestStop clears it once
     * the photo step ends.
     */
    val mediaState: StateFlow<WelneVanMediaState?> = _mediaState.asStateFlow()

    /**
     * @param requireWelneVan true 면 캠 사진 촬영·첨부 경로를 탄다. false 면 본문만 전송한다.
     */
    suspend fun requestStop(
        workPlanId: String,
        note: String,
        actorId: String = "MANUAL",
        requireWelneVan: Boolean,
    ): WelneVanResult {
        // photoNote stays null when the photo step fully succeeds or is skipped, so only the
        // user's note reaches the body.
        var photoNote: String? = null
        var recordingId: String? = null
        if (requireWelneVan) {
            _mediaState.value = WelneVanMediaState.Capturing
            val capture = stillCapture.captureStill(3, 400L)
            // An empty file list means the capture failed; failReason may be null, so a fallback
            // reason is used.
            if (capture.files.isEmpty()) {
                Log.w(TAG, "작업중지 사진 촬영 실패: ${capture.failReason}")
                photoNote = "사진 없음(${capture.failReason ?: "촬영 실패"})"
            } else {
                // The state reports how many files were captured, although only the first one is
                // uploaded.
                _mediaState.value = WelneVanMediaState.Uploading(capture.files.size)
                // 업로드 대상은 작업계획의 진행 중 세션 — 없으면 사진은 올리지 않고 사유만 기록한다.
                val planId = activePlanId(workPlanId)
                if (planId == null) {
                    photoNote = "사진 촬영됨(세션 없음 — 미업로드)"
                } else {
                    // 첫 장만 업로드해 요청에 첨부한다.
                    recordingId = uploadPhoto(planId, capture.files.first())
                    if (recordingId == null) {
                        photoNote = "사진 업로드 실패"
                    }
                }
            }
            // This reset runs after every capture outcome, before the request is sent.
            _mediaState.value = null
        }
        val text = note.trim()
        // For example, note " gas leak " with photoNote "사진 업로드 실패" gives "gas leak · 사진 업로드 실패";
        // a blank note with no photoNote joins to empty and falls back to the default text.
        val body = listOfNotNull(text.ifBlank { null }, photoNote).joinToString(" · ").ifBlank { "현장 위험 — 작업 중지 요청" }

        val result = safeApiCall {
            // recordingId is null whenever no photo was attached.
            welneVanApi.createWelneVanRequest(WelneVanCreateRequest(workPlanId, body, actorId, null, recordingId))
        }
        return when (result) {
            is ApiSuccess -> {
                val sent = result.data
                Log.i(TAG, "WelneVan ok id=${sent.id} media=$recordingId sla=${sent.slaMinutes}")
                // The message wording depends on whether a recording id was attached, and it ends
                // with slaMinutes; for example, 30 produces "…승인 기준 30분)".
                WelneVanResult(
                    "${if (recordingId != null) "작업 중지 요청을 전송했습니다 (사진 첨부 · 승인 기준 " else "작업 중지 요청을 전송했습니다 (승인 기준 "}${sent.slaMinutes}분)", ok = true, hasPhoto = recordingId != null,)
            }
            is ErrorResponse -> {
                val err = result.code
                val userMsg =
                    when (err) {
                        // 404 gets its own message, and every other code is embedded in a generic
                        // failure text.
                        404 -> "이 서버는 작업 중지 접수를 받지 않습니다 — 관리자에게 무전으로 직접 알리세요"
                        else -> "중지 요청 실패 ($err) — 관리자에게 무전으로 직접 알리세요"
                    }
                WelneVanResult(userMsg, ok = false, hasPhoto = false)
            }
            is ApiEmpty -> {
                // An ApiEmpty result is reported to the user as a network error.
                val userMsg = "네트워크 오류 — 관리자에게 무전으로 직접 알리세요"
                WelneVanResult(userMsg, ok = false, hasPhoto = false)
            }
        }
    }

    /** 작업계획의 진행 중 모니터 세션 id — 사진 업로드 대상. 조회 실패·세션 없음이면 null. */
    private suspend fun activePlanId(workPlanId: String): String? {
        // A blank id skips the lookup entirely.
        if (workPlanId.isBlank()) return null
        val result = safeApiCall { workPlanApi.getWorkPlanMonitor(workPlanId) }
        val response = if (result is ApiSuccess) result.data else null
        // Returns null if the call failed, the response has no session, or the session has no id.
        return response?.session?.id
    }

    /** 사진 1장 업로드 — 성공 시 서버가 돌려준 recording_id, 실패 시 null. */
    private suspend fun uploadPhoto(planId: String, file: File): String? {
        val part = MultipartBody.Part.createFormData(
            "file", file.name, file.asRequestBody("image/jpeg".toMediaType()),
        )
        // A new random UUID string is generated on every call, and the constant "rear" is sent as
        // a plain-text part.
        val result = safeApiCall { tbmApi.uploadTbmMedia(UUID.randomUUID().toString(), planId, part, "rear".toRequestBody("text/plain".toMediaType())) }
        val response = if (result is ApiSuccess) result.data else null
        // A missing key or a failed call yields null; any other value is turned into its string
        // form.
        return response?.get("recording_id")?.toString()
    }

    private companion object {
        const val TAG = "WelneVanRequester"
    }
}
