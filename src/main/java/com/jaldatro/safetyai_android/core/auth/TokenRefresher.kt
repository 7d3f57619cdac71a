package com.jaldatro.safetyai_android.core.auth

import android.util.Log
import com.jaldatro.safetyai_android.data.remote.api.AuthApi
import com.jaldatro.safetyai_android.data.remote.dto.RefreshRequest
import kotlinx.coroutines.*

/**
 * access_token 을 만료 90s 전에 *선제 갱신* 한다 (토큰의 exp 기반).
 * 실패 시 30s 후 재시도. refreshJob 으로 루프 중복 실행을 막는다.
 */
class TokenRefresher(
    private val authApi: AuthApi,
    private val tokenManager: TokenManager,
) {
    // SupervisorJob keeps a crashed loop from cancelling the scope, so start() can launch again.
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @Volatile var job: kotlinx.coroutines.Job? = null

    /** 1회 refresh 시도. refresh_token 없으면 skip. 성공/실패 무관 로깅. */
    private suspend fun refreshOnce() {
        val refreshToken = tokenManager.prefs.getString("refresh_token", null)
        if (refreshToken == null) {
            Log.w("TokenRefresh", "선제 갱신 skip: refresh token 없음")
            return
        }
        try {
            Log.d("TokenRefresh", "▶ 선제 refresh 호출 /auth/refresh …")
            // On failure refreshOnce itself waits 30 s. With the 2 s pause after it, the next
            // attempt comes about 32 s later, since the stale token's wait is then negative.
            val newTokens = authApi.refresh(RefreshRequest(refreshToken))
            tokenManager.saveTokens(newTokens)  // → eventChannel 로 새 토큰 tryEmit
            val exp = parseTokenExpiry(newTokens.accessToken)
            Log.d("TokenRefresh", "✓ 선제 refresh 성공 — 새 토큰 만료까지 ${exp?.let { (it - System.currentTimeMillis()) / 1000 } ?: -1}s")
        } catch (e: Exception) {
            Log.e("TokenRefresh", "✗ 선제 refresh 실패: ${e.message} → 30s 후 재시도", e)
            delay(30000L)
        }
    }

    /** 백그라운드 loop 시작 (중복 호출 무시). */
    fun start() {
        if (job?.isActive == true) {
            Log.d("TokenRefresh", "already running")
            return
        }
        Log.d("TokenRefresh", "start (만료 90s 전 선제 갱신)")
        job = scope.launch {
            while (isActive) {
                // Re-read each pass so a token saved here or by TokenAuthenticator sets the next
                // deadline.
                val token = tokenManager.getAccessToken()
                if (token == null) {
                    Log.d("TokenRefresh", "access token 없음 → 60s 후 재확인")
                    delay(60000L)
                    continue
                }
                val exp = parseTokenExpiry(token)
                if (exp == null) {
                    // exp 를 못 읽으면 선제 갱신 불가 → 반응형 refresh 에 맡기되
                    // 불필요하게 빠르게 돌지 않도록 5분 간격으로 재확인한다.
                    Log.w("TokenRefresh", "토큰에 exp 없음 → 선제 갱신 불가, 5분 후 재확인 (반응형 refresh 로 폴백)")
                    delay(300000L)
                    continue
                }
                val now = System.currentTimeMillis()
                val remaining = exp - now                              // 만료까지 남은 ms
                val margin = 90000L
                // E.g. with exp 10 min away, remaining is 600000 ms and wait is 510000 ms (510 s).
                // Within 90 s of expiry, or past it, wait ≤ 0 and the refresh runs at once.
                val wait = remaining - margin                          // 만료 margin 전까지 대기
                Log.d("TokenRefresh",
                    "token ${maskToken(token)} 만료까지 ${remaining / 1000}s → ${(if (wait < 0) 0L else wait) / 1000}s 후 갱신 예정")
                if (wait > 0) delay(wait)
                refreshOnce()
                // refresh 성공 시 saveTokens 가 새 토큰을 저장하므로
                // 다음 iteration 의 getAccessToken() 이 새 토큰을 읽는다.
                delay(2000L)
            }
        }
    }
}
