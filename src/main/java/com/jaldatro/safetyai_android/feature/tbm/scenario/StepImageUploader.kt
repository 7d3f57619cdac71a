/*
 * Packs JPEG bytes into a multipart part named file, sends it via EvidenceUploader inside
 * safeApiCall, and records the outcome in state. The busy flag is set before the upload and
 * cleared after it. On success the step's evidence counter is incremented and the error is
 * cleared; on failure an error message is set.
 */
package com.jaldatro.safetyai_android.feature.tbm.scenario

import net.zenbevio.ApiHelper
import app.network.ApiSuccess
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/** 단계별 증빙 이미지를 보낸다. */
internal class StepImageUploader(
    private val viewModel: TbmScenarioViewModel,
    private val stepNo: Int,
    private val imageBytes: ByteArray,
    private val taskId: String?,
    private val kind: String?,
    private val requestId: String,
) {
    suspend operator fun invoke() {
        viewModel._state.value = viewModel._state.value.copy(noticeBusy = true)
        val body = imageBytes.toRequestBody("image/jpeg".toMediaType())
        // The file name embeds the step number, so step 3 becomes tbm_step3.jpg.
        val part = MultipartBody.Part.createFormData("file", "tbm_step$stepNo.jpg", body)
        val result = ApiHelper.safeApiCall {
            EvidenceUploader(viewModel, part, stepNo, taskId, kind, requestId)()
        }
        val ok = result is ApiSuccess
        viewModel._state.value = viewModel._state.value.copy(
            noticeBusy = false,
            evidenceCount = if (ok) {
                // A missing entry counts as 0, so the first success for step 2 stores 1 and the
                // next stores 2.
                viewModel._state.value.evidenceCount + (stepNo to (
                    viewModel._state.value.evidenceCount[stepNo]
                        ?: 0
                    ) + 1)
            } else {
                // On failure the counts are left unchanged.
                viewModel._state.value.evidenceCount
            },
            error = if (ok) null else "증빙을 올리지 못했습니다 — 통신을 확인하세요",
        )
    }
}
