/*
 * Fills the Scaffold body as a column: an update banner, a box that takes the remaining height
 * and, when allowed, a PTT status bar at the bottom. The box holds the NavHost, which starts at
 * ROUTE_LOGIN and is built by appNavGraph. Over the NavHost it can overlay the PTT title and the
 * PTT button. Whether these are visible depends on flags and the destination that AppScreen passes
 * in.
 */
package com.jaldatro.safetyai_android.app

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import com.jaldatro.safetyai_android.feature.ptt.PttButton as PttFab
import com.jaldatro.safetyai_android.feature.ptt.PttStatusPanel as PttStatusBar
import com.jaldatro.safetyai_android.feature.ptt.PttViewModel
import com.jaldatro.safetyai_android.feature.update.UpdateBanner

/**
 * Scaffold 콘텐츠.
 * NavHost, PTT FAB, PTT 상태 바를 포함한다.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun MainContentLambda(
    innerPadding: PaddingValues,
    currentDestination: NavDestination?,
    showPtt: Boolean,
    pttViewModel: PttViewModel,
    navController: NavHostController,
    showBottomBar: Boolean,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(innerPadding)
            .consumeWindowInsets(innerPadding)
    ) {
        UpdateBanner(null)
        // weight(1f) gives the navigation area all the height left after the banner and the status
        // bar.
        Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
            NavHost(
                navController = navController,
                startDestination = ROUTE_LOGIN,
                modifier = Modifier.fillMaxSize(),
            ) {
                appNavGraph(navController, pttViewModel)
            }
            if (showBottomBar) {
                // The title is drawn only when the caller's connected flag is true.
                PttTitle(Modifier.align(Alignment.TopCenter))
            }
            if (showPtt) {
                // The button appears only in the landscape CCTV case, anchored bottom-end with a
                // 16dp margin.
                PttFab(
                    pttManager = pttViewModel.pttManager,
                    modifier   = Modifier.align(Alignment.BottomEnd).padding(16.dp)
                )
            }
        }
        // For example, "cctv_grid" in portrait shows the bar, while the same route in landscape
        // hides it because the button is shown instead. A null route, as before the graph is
        // ready, shows the bar.
        val route = currentDestination?.route
        // 로그인, PTT 채널 화면, 가로 CCTV 화면에서는 하단 PTT 상태 바를 숨긴다
        if (route != "login" &&
            (route == null || !route.startsWith("ptt_channel/{channel_id}?work_plan_id={work_plan_id}&tab={tab}")) &&
            !showPtt
        ) {
            PttStatusBar(
                pttManager = pttViewModel.pttManager,
                modifier   = Modifier.fillMaxWidth()
            )
        }
    }
}
