/*
 * Drives sign-in state for the auth screens. It exposes a UiState flow plus buffered channels for
 * navigation events and toast messages. On creation it can resume a stored session, checking it
 * against the server first. completeLogin is the hand-off after a successful login: it stores user
 * info, passes on update offers and feature flags, starts the PTT and event-socket connections,
 * and then emits navigation. The login request itself is made by a separate caller that writes
 * into the internal flow and channel. logout undoes the startup work and re-arms auto-login.
 */
package com.jaldatro.safetyai_android.feature.auth

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import net.zenbevio.ApiHelper.safeApiCall
import app.update.AppUpdateManager
import app.update.AppUpdateOffer
import app.update.OfferSource
import com.jaldatro.safetyai_android.core.auth.TokenManager
import com.jaldatro.safetyai_android.data.remote.api.AuthApi
import com.jaldatro.safetyai_android.data.remote.dto.LoginResponse
import dagger.hilt.android.lifecycle.HiltViewModel
import app.featureflags.FeatureFlagManager
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import app.network.ApiEmpty
import app.network.ApiSuccess
import app.network.ErrorResponse
import app.network.ServerConfig
import org.json.JSONObject
import com.jaldatro.safetyai_android.data.remote.dto.SetPasswordRequest
import uistate.ErrorState
import uistate.IdleState
import uistate.LoadingState
import uistate.NetworkErrorState
import uistate.SuccessState
import uistate.UiState
import app.ptt.PttManager
import app.ptt.SipManager
import app.tasks2.EventWebSocketManager
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject

@HiltViewModel
class AuthViewModel @Inject constructor(
    internal val authApi: AuthApi,
    internal val tokenManager: TokenManager,
    private val pttManager: PttManager,
    private val eventWebSocketManager: EventWebSocketManager,
    internal val serverConfig: ServerConfig,
    internal val sipManager: SipManager,
    private val appUpdateCoordinator: AppUpdateManager,
    private val featureFlagsCoordinator: FeatureFlagManager
): ViewModel() {

    /**
     * The guard is reset only by logout. An instance created while it is still set skips the
     * session check and navigates home directly.
     */
    companion object {
        // Process-wide guard so the auto-login flow is started only once
        private val autoLoginStarted = AtomicBoolean(false)
    }

    /**
     * This is internal so the external login runner can set Loading, Error and Idle on it.
     */
    internal val _loginState = MutableStateFlow<UiState>(IdleState)
    val loginState: StateFlow<UiState> = _loginState.asStateFlow()

    /**
     * With a BUFFERED channel, send does not suspend until the buffer fills. receiveAsFlow
     * delivers each event to only one collector, so events are consumed rather than replayed.
     */
    internal val _events = Channel<NavigationEvent>(Channel.BUFFERED)
    val events = _events.receiveAsFlow()

    /** Messages for the login screen's toasts (server change, set-password result). */
    val statusMessages = Channel<String>(Channel.BUFFERED)

    /** State of the set-password request after a temporary-password login. */
    internal val passwordState = MutableStateFlow<UiState>(IdleState)

    /**
     * Sets the new password (PUT auth/set-password) and closes the form. The account then signs in
     * with the new password.
     */
    fun submitNewPassword(password: String, formVisible: androidx.compose.runtime.MutableState<Boolean>) {
        // The request runs in viewModelScope. The form is hidden as soon as it is launched, not
        // when it completes.
        viewModelScope.launch {
            passwordState.value = LoadingState
            // The three safeApiCall result types map to three password states. Success resets the
            // state to Idle rather than Success.
            when (val result = safeApiCall { authApi.setPassword(SetPasswordRequest(password)) }) {
                is ApiSuccess -> {
                    passwordState.value = IdleState
                    statusMessages.send("\ube44\ubc00\ubc88\ud638\ub97c \uc124\uc815\ud588\uc2b5\ub2c8\ub2e4. \uc0c8 \ube44\ubc00\ubc88\ud638\ub85c \ub85c\uadf8\uc778\ud558\uc138\uc694")
                }
                is ErrorResponse -> passwordState.value = ErrorState("\ube44\ubc00\ubc88\ud638 \ubcc0\uacbd\uc5d0 \uc2e4\ud328\ud588\uc2b5\ub2c8\ub2e4")
                is ApiEmpty -> passwordState.value = NetworkErrorState
            }
            // Reads the state back so that failures become toast messages. After success the state
            // is Idle, so the else branch applies and the success message has already been sent.
            when (val state = passwordState.value) {
                is ErrorState -> statusMessages.send(state.message)
                NetworkErrorState -> statusMessages.send("\ub124\ud2b8\uc6cc\ud06c \uc624\ub958 \u2014 \ub2e4\uc2dc \uc2dc\ub3c4\ud558\uc138\uc694")
                else -> Unit
            }
        }
        formVisible.value = false
    }

    /**
     * Auto-login is attempted only if the stored auto_login flag is true and an access token
     * exists. Otherwise the login state is left untouched.
     */
    init {
        if (tokenManager.prefs.getBoolean("auto_login", false)) {
            val token = tokenManager.getAccessToken()
            if (token != null) {
                val role = parseRoleFromToken(token)
                // A token whose role parses as UNKNOWN stays on the login screen with no network
                // call.
                if (role == UserRole.UNKNOWN) {
                    _loginState.value = IdleState
                } else if (autoLoginStarted.compareAndSet(false, true)) {
                    viewModelScope.launch {
                        _loginState.value = LoadingState
                        when (checkSession(3)) {
                            SessionCheckOutcome.AUTH_FAILED -> logout()
                            else -> _events.send(NavigateToHome())
                        }
                    }
                }
                else
                {
                    // A later instance, created while the guard is already set, goes home without
                    // re-checking.
                    viewModelScope.launch {
                        _events.send(NavigateToHome())
                    }
                }
            }
        }
    }

    /**
     * Call this only after tokens have been saved. It sets SuccessState first, so observers see
     * success before the side effects and navigation events.
     */
    internal suspend fun completeLogin(response: LoginResponse, email: String) {
        _loginState.value = SuccessState(response)
        val companyId = response.companyId ?: ""
        // Prefer the server's user id, then the token's, then the trimmed email, then the stored one
        val userId = response.userId?.takeIf { !it.isBlank() }
            ?: parseUserIdFromToken(response.accessToken).takeIf { !it.isBlank() }
            ?: email.trim().takeIf { !it.isBlank() }
            ?: tokenManager.getUserId()
        // If the response carries no role, the role derived from the token is used as a string
        // value.
        val role = response.role ?: parseRoleFromToken(response.accessToken).value
        val userName = response.userName ?: ""
        tokenManager.saveUserInfo(userId, companyId)

        val appUpdate = response.appUpdate
        // Every entry in the update store's preferences is cleared before the new offer is
        // handled, so no earlier offer survives a login.
        appUpdateCoordinator.store.prefs.edit().clear().apply()
        // Maps the DTO fields one by one into an offer tagged with the LOGIN source. When the
        // response has no update, null is handed on instead.
        val offer = if (appUpdate != null) {
            AppUpdateOffer(
                appUpdate.offerId,
                appUpdate.version,
                appUpdate.versionCode,
                appUpdate.packageName,
                appUpdate.downloadUrl,
                appUpdate.checksumSha256,
                appUpdate.signingFingerprint,
                appUpdate.fileSize,
                appUpdate.mandatory,
                appUpdate.notes,
                appUpdate.offeredAt,
                OfferSource.LOGIN
            )
        } else {
            null
        }
        appUpdateCoordinator.handleOffer(offer, "\ub85c\uadf8\uc778 \uc751\ub2f5")

        // Malformed flag JSON becomes null through runCatching instead of throwing, and the null
        // is still passed to applyFeatureFlags.
        val featureFlagsJson = response.featureFlags?.let {
            runCatching { JSONObject(it).toString() }.getOrNull()
        }
        val featureFlags = featureFlagsJson?.let {
            runCatching { JSONObject(it) }.getOrNull()
        }
        featureFlagsCoordinator.applyFeatureFlags(featureFlags, "\ub85c\uadf8\uc778")

        // A blank-free but empty company id, including a missing one defaulted to an empty string,
        // skips PTT, the event socket and StartMqtt entirely.
        if (companyId.isNotEmpty()) {
            pttManager.start(companyId, userId, role, userName)
            eventWebSocketManager.companyId = companyId
            eventWebSocketManager.saveCompanyId(companyId)
            // connect runs on the manager's own scope rather than viewModelScope.
            eventWebSocketManager.scope.launch {
                eventWebSocketManager.connect()
            }
            // StartMqtt is sent before NavigateToHome, and the channel keeps that order for the
            // collector.
            _events.send(StartMqtt(companyId, userId))
        }

        // An unknown role is only logged, and navigation to home still happens.
        if (UserRole.fromValue(role) == UserRole.UNKNOWN) {
            Log.w(
                "RoleRouter",
                "\ubaa8\ub974\ub294 \uc5ed\ud560 \u2014 \ud648\uc73c\ub85c \ubcf4\ub0b8\ub2e4. \ud654\uba74 \uad8c\ud55c\uc740 \uc11c\ubc84\uac00 \ub9c9\ub294\ub2e4"
            )
        }
        _events.send(NavigateToHome())
    }

    /**
     * Each attempt calls me() with a 5-second timeout. A 401 or 403 stops at once, while other
     * errors, empty results and timeouts are retried.
     */
    private suspend fun checkSession(maxAttempts: Int): SessionCheckOutcome {
        repeat(maxAttempts) { attempt ->
            val result = withTimeoutOrNull(5000L) {
                safeApiCall { authApi.me() }
            }
            when (result) {
                is ApiSuccess -> return SessionCheckOutcome.VALID
                is ErrorResponse -> {
                    if (result.code == 401 || result.code == 403) {
                        return SessionCheckOutcome.AUTH_FAILED
                    }
                }
                is ApiEmpty, null -> {}
            }
            // Linear back-off between attempts
            if (attempt < maxAttempts - 1) {
                // With maxAttempts 3, the waits are 1500 ms after attempt 0 and 3000 ms after
                // attempt 1, with none after the last. The worst case is about 3×5000 + 4500 =
                // 19.5 s.
                delay((attempt + 1) * 1500L)
            }
        }
        // Reached only when every attempt ended in a non-auth error, an empty result or a timeout.
        return SessionCheckOutcome.TRANSIENT
    }

    fun logout() {
        pttManager.stop()
        sipManager.stop("\ub85c\uadf8\uc544\uc6c3")
        // Sends close code 1000, normal closure, before dropping the reference and company id.
        eventWebSocketManager.webSocket?.close(1000, null)
        eventWebSocketManager.webSocket = null
        eventWebSocketManager.companyId = null
        tokenManager.clearTokens(null)
        // Re-arms auto-login so a later instance runs the session check again.
        autoLoginStarted.set(false)
        _loginState.value = IdleState
    }

}
