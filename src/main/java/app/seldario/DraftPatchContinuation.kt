/*
 * Captures everything needed for one draft form-data PATCH, so the request can be passed around as
 * a suspend call, such as the block given to safeCall.
 */
package app.seldario

import com.jaldatro.safetyai_android.data.remote.dto.RecordPatchRequest
import retrofit2.Response

class DraftPatchContinuation(
    private val repository: SeldaRioRepository,
    private val draftId: String,
    private val revision: Int,
    private val key: String,
    private val formData: Map<String, Any?>,
) {

    /** 드래프트 form_data PATCH 요청 — 네 번째 인자는 기본값을 쓴다. */
    suspend operator fun invoke(): Response<*> {
        return repository.api.patchDraft(draftId, revision, key, body = RecordPatchRequest(formData))
    }
}
