/*
 * Builds the composable body of a navigation destination, choosing the screen by an integer index
 * and wiring each screen's callbacks to the shared NavHostController. Back actions mostly pop the
 * stack, open-chat callbacks navigate to work_chat/ followed by an id, and the settings callback
 * opens video_push_settings. The caller must pass the index that matches the destination it
 * registers, because any index other than 0 to 3 shows the settings screen.
 */
package com.jaldatro.safetyai_android.app

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.jaldatro.safetyai_android.feature.chat.ChatScreen
import com.jaldatro.safetyai_android.feature.chat.TaskListScreen
import com.jaldatro.safetyai_android.feature.rennevia.RenneViaSettingsScreen as SettingsScreen
import com.jaldatro.safetyai_android.feature.rennevia.RenneViaScreen
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanChatScreen

/** The NavHost's start destination. */
internal const val ROUTE_LOGIN = "login"

/** Content of a nav graph destination; [index] picks the screen. */
fun appRouteContent(
    navController: NavHostController,
    index: Int,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    when (index) {
        0 -> {
            // A missing plan_id argument becomes an empty string rather than null, so ChatScreen
            // always gets a non-null id.
            val planId = backStackEntry.arguments?.getString("plan_id") ?: ""
            ChatScreen(planId = planId, onBack = { navController.popBackStack() })
        }
        1 -> WorkPlanChatScreen(
            onBack = { navController.popBackStack() },
            onOpenChat = { planId -> navController.navigate("work_chat/$planId") },
            null,
        )
        // This screen's back action does not pop: it navigates to work_plan_create with popUpTo(0)
        // inclusive, which clears the whole back stack so that route becomes the only entry.
        2 -> RenneViaScreen(
            onOpenSettings = { navController.navigate("video_push_settings") },
            onBack = { navController.navigate("work_plan_create") { popUpTo(0) { inclusive = true } } },
        )
        // The event id fills the same work_chat/{plan_id} slot that plan ids use.
        3 -> TaskListScreen(onOpenChat = { eventId -> navController.navigate("work_chat/$eventId") })
        else -> SettingsScreen(onBack = { navController.popBackStack() })
    }
}
