package com.jaldatro.safetyai_android.app

import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanResponse
import com.jaldatro.safetyai_android.feature.home.HomeUiState
import com.jaldatro.safetyai_android.feature.home.TileAction
import com.jaldatro.safetyai_android.feature.ptt.PttViewModel

/**
 * Opens the screen of a home tile (the body of ActionDispatchLambda kind 1, moved here: that
 * class's other kinds belong to other screens).
 */
fun handleTileAction(navController: NavController, ptt: PttViewModel, homeState: HomeUiState, action: TileAction) {
    // Dispatch is by enum ordinal, so reordering TileAction changes which route each
    // tile opens. Ordinals 17 and 18 do nothing, and any ordinal above 19 throws.
    when (action.ordinal) {
        // The options of NavigationRouteHandler case 11: unwind to the graph's start destination,
        // saving the popped entries' state so a later restoreState can bring it back.
        0 -> navController.navigate("main") {
            popUpTo(navController.graph.findStartDestination().id) { saveState = true }
            launchSingleTop = true
            restoreState = true
        }
        1 -> navController.navigate("tbm_list")
        2 -> {
            val plans: List<WorkPlanResponse> = homeState.activePlans
            // A work-status screen opens directly only when there is exactly one
            // active plan. With none or several, the tile falls back to "main".
            if (plans.size == 1) {
                val planId = plans.first().id
                navController.navigate("work_status/" + planId)
            } else {
                navController.navigate("main")
            }
        }
        3 -> {
            // The active radio channel (the first commit read it from a PTT receiver that exists
            // nowhere; PttManager.findActiveGroup is the current channel, as the PTT keys use).
            val sessionId = ptt.pttManager.findActiveGroup()
            // Without an active channel there is no session to open, so the tile
            // goes to "main" instead.
            if (sessionId != null) {
                navController.navigate("ptt_channel/$sessionId")
            } else {
                navController.navigate("main")
            }
        }
        4 -> navController.navigate("cctv_list")
        5 -> navController.navigate("video_push")
        6 -> navController.navigate("event_list")
        7 -> navController.navigate("echo_test")
        8 -> navController.navigate("work_plan_create")
        9 -> navController.navigate("instruction")
        10 -> navController.navigate("chat_pick")
        11 -> navController.navigate("approval")
        12 -> navController.navigate("safety_news")
        13 -> navController.navigate("lab_list")
        14 -> navController.navigate("edu_list")
        15 -> navController.navigate("lab_project_list")
        16 -> navController.navigate("lab_approval")
        17, 18 -> {}
        19 -> navController.navigate("ai_control")
        else -> throw NoWhenBranchMatchedException()
    }
}
