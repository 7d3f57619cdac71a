package com.jaldatro.safetyai_android.app

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.jaldatro.safetyai_android.feature.chat.ChatScreen
import com.jaldatro.safetyai_android.feature.chat.TaskListScreen
import com.jaldatro.safetyai_android.feature.rennevia.SettingsScreen
import com.jaldatro.safetyai_android.feature.rennevia.RenneViaScreen
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanChatScreen

/** Content of a nav graph destination; [index] picks the screen. */
fun appRouteContent(
    navController: NavHostController,
    index: Int,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    when (index) {
        0 -> {
            // A missing plan_id reaches ChatScreen as an empty string.
            val planId = backStackEntry.arguments?.getString("plan_id") ?: ""
            ChatScreen(planId = planId, onBack = { navController.popBackStack() })
        }
        1 -> WorkPlanChatScreen(
            onBack = { navController.popBackStack() },
            onOpenChat = { planId -> navController.navigate("chat/$planId") },
            null,
        )
        2 -> RenneViaScreen(
            onNavigateToSettings = { navController.navigate("settings") },
            onBack = { navController.navigate("workplan_chat") { popUpTo(0) { inclusive = true } } },
            null,
        )
        // The event id fills the same chat/{plan_id} slot that plan ids use.
        3 -> TaskListScreen(onOpenChat = { eventId -> navController.navigate("chat/$eventId") })
        else -> SettingsScreen(onBack = { navController.popBackStack() }, null)
    }
}
