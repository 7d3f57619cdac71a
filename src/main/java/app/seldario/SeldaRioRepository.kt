/*
 * Runs a Retrofit call and turns its outcome into exactly one DraftResult. A success becomes
 * Success with the body, and an error status becomes BadRequest, Conflict, Locked or ApiError. An
 * I/O failure becomes NetworkError. Error bodies are read once as text and then parsed as JSON by
 * the companion helpers. Each helper falls back to null or an empty value instead of throwing.
 */
package app.seldario

import android.util.Log
import app.json.toLinkedHashMap
import com.jaldatro.safetyai_android.data.remote.api.LabApi
import com.jaldatro.safetyai_android.data.remote.dto.DraftConflictCurrent
import org.json.JSONObject
import retrofit2.Response
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException

class SeldaRioRepository(
    val api: LabApi,
) {

    /** 응답을 [DraftResult]로 분류한다 — IOException만 [NetworkError], 취소는 다시 던지고, 그 밖의 예외는 ApiError(-1). */
    suspend fun safeCall(
        tag: String,
        block: suspend () -> Response<*>,
    ): DraftResult {
        return try {
            val response = block()
            if (response.isSuccessful) {
                val body = response.body()
                // A successful status with no body, for example 204, is reported as an ApiError
                // carrying that status rather than as Success.
                if (body == null) {
                    Log.w("SeldaRio", "$tag: 200 인데 본문이 없다")
                    ApiError(response.code(), "서버가 빈 응답을 보냈습니다")
                } else {
                    Success(body)
                }
            } else {
                // The error body can be read only once, so it is captured as text here and shared
                // by every parser below. A failed read yields null.
                val text = runCatching { response.errorBody()?.string() }.getOrNull()
                val code = response.code()
                Log.w("SeldaRio", "$tag: HTTP $code ${text?.take(300)}")
                when (code) {
                    400 -> BadRequest(parseCode(text), parseDetail(text) ?: "요청이 올바르지 않습니다")
                    409 -> Conflict(parseCurrent(text))
                    423 -> Locked(parseDetail(text) ?: "제출되어 잠겼습니다")
                    else -> ApiError(code, parseDetail(text) ?: "서버 오류 (HTTP $code)")
                }
            }
        } catch (e: IOException) {
            Log.w("SeldaRio", "$tag: network ${e.javaClass.simpleName}")
            NetworkError // 네트워크(오프라인)만 — 클라 버그는 밑의 fatal 분기
        } catch (e: Throwable) {
            // Rethrowing cancellation keeps coroutine cancellation working. Catching it here would
            // turn a cancelled call into an ApiError.
            if (e is CancellationException) throw e
            // org.json 파싱(JSONException) 등 — "오프라인"으로 거짓말하지 않는다.
            Log.e("SeldaRio", "$tag: ${e.javaClass.simpleName} ${e.message}")
            ApiError(-1, "서버 응답 형식이 예상과 다릅니다")
        }
    }

    private companion object {
        /** 에러 본문의 "detail" — 없거나 비었거나 JSON이 아니면 null. */
        fun parseDetail(text: String?): String? =
            text?.let {
                runCatching { JSONObject(it).optString("detail").takeUnless { s -> s.isBlank() } }.getOrNull()
            }

        /** 에러 본문의 "code" — 없거나 비었거나 JSON이 아니면 null. */
        fun parseCode(text: String?): String? =
            text?.let {
                runCatching { JSONObject(it).optString("code").takeUnless { s -> s.isBlank() } }.getOrNull()
            }

        /** 409 본문의 "current" — 읽을 수 없으면 전부 비어 있는 값. */
        fun parseCurrent(text: String?): DraftConflictCurrent {
            // Null text is treated as an empty object, so a 409 without a readable body still
            // gives a Conflict whose fields are all empty.
            val current = runCatching { JSONObject(text ?: "{}").optJSONObject("current") }.getOrNull()
                ?: return DraftConflictCurrent()
            // optInt returns 0 for a missing key, so the has check keeps an absent revision as
            // null instead of 0.
            val revision = current.optInt("draft_revision").takeIf { current.has("draft_revision") }
            val formData = current.optJSONObject("form_data")?.let { toLinkedHashMap(it) }
            return DraftConflictCurrent(
                revision,
                formData,
                optStringOrNull(current, "last_edited_by_name"),
                optStringOrNull(current, "last_edited_at"),
                optStringOrNull(current, "last_edited_from"),
            )
        }

        /** JSON null·빈 문자열·"null" 문자열은 null로 본다. */
        fun optStringOrNull(obj: JSONObject, key: String): String? {
            // A key that is absent or holds JSON null fails this check and goes straight to null.
            if (!obj.isNull(key)) {
                val value = obj.optString(key)
                if (!value.isBlank() && value != "null") {
                    return value
                }
            }
            return null
        }
    }
}
