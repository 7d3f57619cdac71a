/*
 * Hosts the home screen for its route, getting the auth and home view models from Hilt and
 * collecting the home state. Tile taps go to handleTileAction with the controller, the PTT view
 * model and the current state, a successful login runs LoginSuccessAction with index 0, and the
 * settings action navigates to app_info.
 */
package com.jaldatro.safetyai_android.app

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.jaldatro.safetyai_android.feature.auth.AuthViewModel
import com.jaldatro.safetyai_android.feature.home.HomeContent
import com.jaldatro.safetyai_android.feature.home.HomeViewModel
import com.jaldatro.safetyai_android.feature.ptt.PttViewModel

@Composable
fun HomeRouteContent(
    navController: NavHostController,
    pttController: PttViewModel,
) {
    // LocalContext can only be read during composition, so the context is captured here for the
    // login callback, which runs later from an event.
    val ctx = LocalContext.current
    val authViewModel: AuthViewModel = hiltViewModel()
    val viewModel: HomeViewModel = hiltViewModel()
    // Each new state emission recomposes this function, so the tile lambda always passes the
    // latest state.
    val state by viewModel.state.collectAsState()

    HomeContent(
        onTileAction = { action ->
            handleTileAction(navController, pttController, state, action)
        },
        onLoginSuccess = {
            LoginSuccessAction(authViewModel, ctx, navController, 0).invoke()
        },
        onNavigateToSettings = {
            navController.navigate("app_info")
        },
        viewModel = viewModel,
    )
}
