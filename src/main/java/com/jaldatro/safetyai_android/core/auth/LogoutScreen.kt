package com.jaldatro.safetyai_android.core.auth

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel

/**
 * Draws nothing. It watches the session and calls [onLogout] when the tokens were cleared with a
 * reason (the server refused the refresh token, say), once for each such logout.
 */
@Composable
fun LogoutScreen(onLogout: () -> Unit) {
    val session: AuthViewModel = hiltViewModel()
    val reason by session.tokenState.collectAsState()
    LaunchedEffect(reason) {
        if (reason != null) onLogout()
    }
}
