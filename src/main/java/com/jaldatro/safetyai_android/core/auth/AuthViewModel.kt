/*
 * Exposes the token manager's session flow to the UI as tokenState.
 */
package com.jaldatro.safetyai_android.core.auth

import androidx.lifecycle.ViewModel

class AuthViewModel(
    val tokenManager: TokenManager,
) : ViewModel() {
    val tokenState = tokenManager.sessionFlow
}
