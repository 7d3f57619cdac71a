package com.jaldatro.safetyai_android.core.auth

import android.util.Log
import app.network.ServerConfig
import com.jaldatro.safetyai_android.data.remote.dto.LoginResponse
import com.jaldatro.safetyai_android.data.remote.dto.RefreshRequest
import com.squareup.moshi.Moshi
import okhttp3.Authenticator
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.Route

/**
 * 401 응답 처리 (반응형 + 동시성 안전).
 *
 * 주의: 정상 복구 경로는 TokenRefresher 의 **선제 갱신**이다 (만료 90s 전에 자동 재발급).
 * 이 Authenticator 는 선제 갱신 타이밍을 놓쳤을 때의 2차 방어선.
 *   1) 다른 요청에서 이미 새 access_token 을 받았으면
 *      (prefs.access_token 이 response 의 Authorization 헤더와 다름)
 *      → refresh 안 하고 그 새 토큰으로 즉시 재시도.
 *   2) 그렇지 않고 refresh_token 이 있으면 refresh 호출
 *   3) refresh 가 401/403 → 진짜 만료 → 토큰 폐기, 세션 만료 사유 기록
 *   4) network 오류 등 일시적 → 토큰 유지, 다음에 다시 시도
 *
 * 동시성: @Synchronized 로 한 번에 한 401 만 처리 (락 + 토큰 일치 검사로 첫 요청만 refresh 시도).
 */
class TokenAuthenticator(
    private val tokenManager: TokenManager,
    private val moshi: Moshi,
    private val serverConfig: ServerConfig,
    private val refreshClient: OkHttpClient,
) : Authenticator {

    /**
     * Cleared before each refresh call and set only by refreshTokenSync on 401/403. It is read
     * under the same lock right after the call.
     */
    @Volatile private var sessionExpired = false
    @Volatile var expiredReason: String? = null
        private set

    /** refresh token 을 읽지 못한 최초 시각(ms). 0 = 정상. (1회성 장애 허용용) */
    @Volatile private var lastFailureTime: Long = 0

    /**
     * Holding the lock across the blocking refresh makes concurrent 401s queue. Once released,
     * they find a newer stored token at step (1) and retry without refreshing.
     */
    @Synchronized
    override fun authenticate(route: Route?, response: Response): Request? {
        Log.w("TokenAuth", "◀ 401 received for ${response.request.url} → 반응형(reactive) refresh 시도")
        val currentToken = tokenManager.getAccessToken()
        val requestToken = response.request.header("Authorization")?.removePrefix("Bearer ")

        // (1) 다른 요청이 이미 갱신했다면 그 토큰으로 재시도
        if (currentToken != null && currentToken != requestToken) {
            Log.d("TokenAuth", "✓ 다른 요청이 이미 갱신했다 — 그 토큰으로 재시도 (${response.request.url})")
            // This retry carries no X-Retry, so a further 401 on it can still trigger a full
            // refresh.
            return response.request.newBuilder()
                .header("Authorization", "Bearer $currentToken")
                .build()
        }

        // 재시도 요청이 또 401 → 진짜 인증 거부. 무한루프 방지.
        if (response.request.header("X-Retry") != null) {
            Log.e("TokenAuth", "✗ refresh 이미 시도했는데 또 401 → 토큰 폐기(로그아웃 유도) url=${response.request.url}")
            tokenManager.clearTokens()
            return null
        }

        val refreshToken = tokenManager.prefs.getString("refresh_token", null)
        if (refreshToken == null) {
            // 1회성 장애 허용: 즉시 폐기하지 않고, 20초 넘게 계속 없을 때 폐기.
            val now = System.currentTimeMillis()
            // The first miss only starts the clock, and further misses inside 20 s fail just the
            // request. E.g. a miss at t=0 s and a 401 at t=25 s clears the tokens.
            if (lastFailureTime == 0L) {
                lastFailureTime = now
                Log.e("TokenAuth", "✗ refresh token 을 못 읽었다 — 한 번은 저장소가 어긋난 것으로 본다, 세션은 둔다")
            } else if (now - lastFailureTime >= 20000L) {
                if (tokenManager.getAccessToken() == null) {
                    Log.w("TokenAuth", "이미 로그아웃 상태다 — 이 요청만 실패시킨다")
                    return null
                }
                Log.e(
                    "TokenAuth",
                    "✗ refresh token 이 ${(now - lastFailureTime) / 1000}초째 없다 — 진짜 로그아웃으로 본다"
                )
                // Reset so a later miss opens a fresh 20 s window instead of clearing on every
                // 401.
                lastFailureTime = 0  // 한 번만 폐기 후 초기화
                tokenManager.clearTokens("로그인이 만료되었습니다 — 다시 로그인해 주십시오. 관제 PC 를 다시 시작하면 발급된 토큰이 사라집니다.")
            } else {
                Log.e("TokenAuth", "✗ refresh token 이 아직 없다 — ${(now - lastFailureTime) / 1000}초 경과")
            }
            return null
        }
        lastFailureTime = 0  // refresh token 을 읽었으니 초기화
        // (2) refresh 호출
        sessionExpired = false
        val newTokens = refreshTokenSync(refreshToken)
        if (newTokens == null) {
            // refresh 실패 — 분기
            if (sessionExpired) {
                // 401/403 → 진짜 만료. 사유 포함하여 명시적으로 logout (즉시).
                val reason = expiredReason
                    ?: "세션이 만료되었습니다. 다시 로그인해 주십시오."
                Log.e("TokenAuth", "✗ 세션 폐기 — $reason")
                tokenManager.clearTokens(reason)
            } else {
                // 네트워크/서버 일시 오류 — 토큰 유지, 다음 요청에서 다시 시도 가능
                Log.w("TokenAuth", "✗ refresh 실패(망 문제로 본다) — 세션 유지, 다음 요청에서 다시 시도")
            }
            return null
        }

        // Saved before returning so requests waiting on the lock see the new token at step (1).
        tokenManager.saveTokens(newTokens)
        Log.d("TokenAuth", "✓ reactive refresh OK → 원요청 재시도 (${response.request.url})")
        return response.request.newBuilder()
            .header("Authorization", "Bearer ${newTokens.accessToken}")
            .header("X-Retry", "1")  // 두 번째 401 시 무한루프 방지
            .build()
    }

    /**
     * refresh_token 으로 access_token 갱신 (sync).
     * POST /auth/refresh, body 의 refresh_token 으로 재발급.
     *
     * 401/403 만 sessionExpired 로 본다. 404/405 등 다른 실패는 세션 만료로 단정하지 않는다.
     */
    private fun refreshTokenSync(refreshToken: String): LoginResponse? = try {
        val req = moshi.adapter(RefreshRequest::class.java)
            .toJson(RefreshRequest(refreshToken))
            .toRequestBody("application/json".toMediaType())
            .let { body ->
                Request.Builder()
                    .url("https://${serverConfig.getEndpoint()}/api/v1/auth/refresh")
                    .post(body)
                    .build()
            }
        val res = refreshClient.newCall(req).execute()
        // A success with an empty body yields null without setting sessionExpired, so the tokens
        // are kept.
        if (res.isSuccessful) {
            res.body?.string()?.let {
                moshi.adapter(LoginResponse::class.java).fromJson(it)
            }
        } else {
            // Only 401/403 end the session; any other status keeps the tokens.
            if (res.code == 401 || res.code == 403) sessionExpired = true
            // {"detail":"..."} 형태의 본문에서 사유 문자열만 꺼낸다
            val reason = runCatching {
                // The body is read once here. E.g. {"detail": "revoked"} gives revoked; an escaped
                // quote inside the message cuts it short.
                val text = res.body?.string().orEmpty()
                    .substringAfter("\"detail\"", "").substringAfter(':', "").trim()
                    .removePrefix("\"").substringBefore('"')
                text.takeIf { it.isNotBlank() }
            }.getOrNull()
            // Overwritten with null when no detail is found, so authenticate falls back to its
            // default message.
            expiredReason = reason
            Log.e("TokenAuth", "refreshTokenSync HTTP ${res.code}" +
                (reason?.let { " — $it" } ?: if (sessionExpired) " — 서버가 refresh 토큰을 거절했다" else " (일시적 오류로 본다)"))
            null
        }
    } catch (e: Exception) {
        // Any exception, including a JSON parse error, lands here and is treated as transient.
        Log.e("TokenAuth", "refreshTokenSync 네트워크 오류: ${e.message} — 세션은 유지한다")
        null
    }
}
