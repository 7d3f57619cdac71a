/*
 * Performs one email/password login against AuthViewModel's internal state and event channel. On
 * success it saves tokens, registers SIP and stores the remember-email and auto-login preferences.
 * It then either emits TempPasswordRequired and returns to Idle, or hands off to completeLogin. An
 * error response sets ErrorState with the server message, and an empty result sets
 * NetworkErrorState.
 */
package com.jaldatro.safetyai_android.feature.auth

import net.zenbevio.ApiHelper.safeApiCall
import com.jaldatro.safetyai_android.data.remote.dto.LoginRequest
import com.jaldatro.safetyai_android.data.remote.dto.LoginResponse
import app.network.ApiEmpty
import app.network.ApiSuccess
import app.network.ErrorResponse
import uistate.ErrorState
import uistate.IdleState
import uistate.LoadingState
import uistate.NetworkErrorState

class LoginSuspendLambda(
    val viewModel: AuthViewModel,
    val email: String,
    val password: String,
    val rememberEmail: Boolean,
    val autoLogin: Boolean) {
    suspend operator fun invoke() {
        val tokenManager = viewModel.tokenManager
        viewModel._loginState.value = LoadingState
        val request = LoginRequest(email, password, "1.9.2", 29L)
        val result = safeApiCall {
            viewModel.authApi.login(request)
        }
        if (result is ApiSuccess) {
            val loginData = result.data as LoginResponse
            tokenManager.saveTokens(loginData)
            val sipCred = loginData.sip
            // Without SIP credentials in the response, ensureRegistered is called instead of
            // register.
            if (sipCred == null) {
                viewModel.sipManager.ensureRegistered()
            } else {
                viewModel.sipManager.register(sipCred)
            }
            val prefs = tokenManager.prefs
            // The preferences are written before the temporary-password check, so they persist in
            // both cases. saved_email is written only when remembered and is never removed here.
            prefs.edit().putBoolean("save_email", rememberEmail).apply()
            prefs.edit().putBoolean("auto_login", autoLogin).apply()
            if (rememberEmail) {
                prefs.edit().putString("saved_email", email).apply()
            }
            // A null tempPassword counts as false.
            if (loginData.tempPassword == true) {
                viewModel._events.send(TempPasswordRequired)
                viewModel._loginState.value = IdleState
                return
            }
            viewModel.completeLogin(loginData, email)
            return
        }
        if (result is ErrorResponse) {
            viewModel._loginState.value = ErrorState(result.message)
            return
        }
        // Any result type other than the three handled ones throws.
        if (result !is ApiEmpty) {
            throw NoWhenBranchMatchedException()
        }
        viewModel._loginState.value = NetworkErrorState
    }
}
