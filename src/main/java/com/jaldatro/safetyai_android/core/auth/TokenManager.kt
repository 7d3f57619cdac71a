/*
 * Keeps the access and refresh tokens and user info in the given SharedPreferences, and publishes
 * two streams. Each saved access token goes out on a shared flow that replays the last five to new
 * collectors. A logout reason goes into a state flow: saveTokens resets it to null, and
 * clearTokens sets it only while it is still null.
 */
package com.jaldatro.safetyai_android.core.auth

import android.content.SharedPreferences
import android.util.Log
import com.jaldatro.safetyai_android.data.remote.dto.LoginResponse
import kotlinx.coroutines.flow.asStateFlow

class TokenManager(internal val prefs: SharedPreferences) {

    /**
     * 토큰 갱신 이벤트 채널.
     * - tryEmit: 토큰 저장 시 새 access token 을 보낸다.
     */
    val eventChannel = kotlinx.coroutines.flow.MutableSharedFlow<String>(
        replay = 5,
        extraBufferCapacity = 8,
    )

    /** 세션 만료 등으로 로그아웃될 때 사유 메시지. */
    private val _sessionState = kotlinx.coroutines.flow.MutableStateFlow<String?>(null)
    val sessionFlow: kotlinx.coroutines.flow.StateFlow<String?> = _sessionState.asStateFlow()

    fun getAccessToken(): String? = prefs.getString("access_token", null)

    fun getUserId(): String = prefs.getString("user_id", "") ?: ""

    fun saveTokens(response: LoginResponse) {
        prefs.edit()
            .putString("access_token", response.accessToken)
            .putString("refresh_token", response.refreshToken)
            .apply()
        val expiryMs = parseTokenExpiry(response.accessToken)
        // Converts the millisecond expiry to whole seconds remaining, e.g. 60500 ms ahead logs 60;
        // -1 when no expiry can be parsed.
        val ttl = expiryMs?.let { (it - System.currentTimeMillis()) / 1000 } ?: -1
        Log.d("TokenManager", "saveTokens: access=${maskToken(response.accessToken)} " +
            "refresh=${maskToken(response.refreshToken)} → expires in ${ttl}s")
        _sessionState.value = null  // 새 토큰 → 세션 상태 reset
        // tryEmit never suspends; its Boolean result is ignored.
        eventChannel.tryEmit(response.accessToken)
    }

    fun clearTokens(reason: String? = null) {
        Log.d("TokenManager", "clearTokens — ${reason ?: "로그아웃"}")
        prefs.edit()
            .remove("access_token")
            .remove("refresh_token")
            .apply()
        // 사유가 있으면, 아직 기록된 사유가 없을 때만 기록
        if (reason != null) {
            // Keeps the first reason, so later ones are dropped until saveTokens resets the state.
            _sessionState.compareAndSet(null, reason)
        }
    }

    fun saveUserInfo(userId: String?, companyId: String?) {
        prefs.edit()
            .putString("user_id", userId)
            .putString("company_id", companyId)
            .apply()
    }
}
