/*
 * Fills a navigation-compose graph with every screen route. Each route is paired with content from
 * one of four helpers: NavRouteContent and appRouteContent receive the NavHostController,
 * ComposeRouteHandler does not, and HomeRouteContent also gets the PttViewModel. Every declared
 * argument is a string. Path placeholders are required, while query placeholders after ? are
 * marked nullable, some with a default. The route strings here are the ones handleTileAction and
 * WorkPlanClickAction navigate to, so renaming a route means renaming it there too.
 */
package com.jaldatro.safetyai_android.app

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.jaldatro.safetyai_android.feature.ptt.PttViewModel

/**
 * Registers every destination of the app's NavHost (the body of AppCallback kind 0, moved here
 * and written against navigation-compose). Argument names in each list must match the
 * placeholders in that route string.
 */
fun NavGraphBuilder.appNavGraph(navController: NavHostController, pttViewModel: PttViewModel) {
    // Each NavRouteContent(n, navController) is built and then invoked at once with the
    // composable's AnimatedContentScope receiver and its NavBackStackEntry. Across this function
    // the numbers 0 to 29 each appear exactly once with NavRouteContent, so a number identifies
    // one route here.
    composable("login") { NavRouteContent(0, navController)(this, it) }
    // The only destination that receives pttViewModel, and the only one whose content is called
    // directly instead of being built and then invoked with the scope and entry.
    composable("home") { HomeRouteContent(navController, pttViewModel) }
    // The home tile's first action navigates here with popUpTo the start destination, saveState,
    // launchSingleTop and restoreState.
    composable("main") { NavRouteContent(12, navController)(this, it) }
    composable("cctv_list") { NavRouteContent(18, navController)(this, it) }
    // ComposeRouteHandler gets no navController. Its numbers 0 to 4 each appear once: ai_control,
    // cctv_grid, app_info, instruction and sos_history.
    composable("ai_control") { ComposeRouteHandler(0)(this, it) }
    composable("cctv_grid") { ComposeRouteHandler(1)(this, it) }
    // A path placeholder with neither nullable nor a default is required, so only a route string
    // that supplies a plan_id segment reaches this destination.
    composable(
        "cctv_player/{plan_id}",
        listOf(navArgument("plan_id") { type = NavType.StringType }),
    ) { NavRouteContent(29, navController)(this, it) }
    // Here the content is passed as a named argument: appRouteContent(navController, n) returns
    // the content lambda itself. Its numbers 0 to 4 each appear once in this function.
    composable("video_push", content = appRouteContent(navController, 2))
    composable("app_info") { ComposeRouteHandler(2)(this, it) }
    // Because the query argument is optional, the home tile's plain "instruction" matches with
    // work_plan_id null. A notification tap's "instruction?work_plan_id=7" fills it with "7".
    composable(
        "instruction?work_plan_id={work_plan_id}",
        listOf(navArgument("work_plan_id") { type = NavType.StringType; nullable = true; defaultValue = null }),
    ) { ComposeRouteHandler(3)(this, it) }
    composable("chat_pick", content = appRouteContent(navController, 3))
    composable("video_push_settings", content = appRouteContent(navController, 4))
    composable("echo_test") { NavRouteContent(1, navController)(this, it) }
    composable("approval") { NavRouteContent(2, navController)(this, it) }
    composable("safety_news") { NavRouteContent(3, navController)(this, it) }
    composable("lab_list") { NavRouteContent(4, navController)(this, it) }
    composable("lab_approval") { NavRouteContent(5, navController)(this, it) }
    composable("lab_project_list") { NavRouteContent(6, navController)(this, it) }
    composable(
        "lab_project_hub/{project_id}",
        listOf(navArgument("project_id") { type = NavType.StringType }),
    ) { NavRouteContent(7, navController)(this, it) }
    composable(
        "lab_project_info/{project_id}",
        listOf(navArgument("project_id") { type = NavType.StringType }),
    ) { NavRouteContent(8, navController)(this, it) }
    composable(
        "lab_project_members/{project_id}",
        listOf(navArgument("project_id") { type = NavType.StringType }),
    ) { NavRouteContent(9, navController)(this, it) }
    composable(
        "lab_project_docs/{project_id}",
        listOf(navArgument("project_id") { type = NavType.StringType }),
    ) { NavRouteContent(10, navController)(this, it) }
    // With "lab_project_records/p1/f2", project_id becomes "p1" and form becomes "f2", taken from
    // the segments in the order the pattern names them.
    composable(
        "lab_project_records/{project_id}/{form}",
        listOf(
            navArgument("project_id") { type = NavType.StringType },
            navArgument("form") { type = NavType.StringType },
        ),
    ) { NavRouteContent(11, navController)(this, it) }
    // Three required path segments: "lab_draft/p1/r9/f2" gives project_id "p1", record_id "r9" and
    // form "f2".
    composable(
        "lab_draft/{project_id}/{record_id}/{form}",
        listOf(
            navArgument("project_id") { type = NavType.StringType },
            navArgument("record_id") { type = NavType.StringType },
            navArgument("form") { type = NavType.StringType },
        ),
    ) { NavRouteContent(13, navController)(this, it) }
    // tab is a query argument, unlike zone_id, which is a path segment; a query argument must be
    // nullable to be optional.
    composable(
        "lab_detail/{zone_id}?tab={tab}",
        listOf(
            navArgument("zone_id") { type = NavType.StringType },
            navArgument("tab") { type = NavType.StringType; nullable = true },
        ),
    ) { NavRouteContent(14, navController)(this, it) }
    composable("edu_list") { NavRouteContent(15, navController)(this, it) }
    composable(
        "edu_player/{video_id}",
        listOf(navArgument("video_id") { type = NavType.StringType }),
    ) { NavRouteContent(16, navController)(this, it) }
    composable(
        "lab_form/{zone_id}/{form_code}",
        listOf(
            navArgument("zone_id") { type = NavType.StringType },
            navArgument("form_code") { type = NavType.StringType },
        ),
    ) { NavRouteContent(17, navController)(this, it) }
    // plan_id is the only argument, taken from the single path segment after "work_plan_docs/".
    composable(
        "work_plan_docs/{plan_id}",
        listOf(navArgument("plan_id") { type = NavType.StringType }),
    ) { NavRouteContent(19, navController)(this, it) }
    // channel_id is nullable with no default, so the home tile's "work_status/<id>", which has no
    // query, leaves it null.
    composable(
        "work_status/{plan_id}?channel_id={channel_id}",
        listOf(
            navArgument("plan_id") { type = NavType.StringType },
            navArgument("channel_id") { type = NavType.StringType; nullable = true },
        ),
    ) { NavRouteContent(20, navController)(this, it) }
    // work_plan_id resolves to null when absent; a missing tab becomes "voice".
    composable(
        "ptt_channel/{channel_id}?work_plan_id={work_plan_id}&tab={tab}",
        listOf(
            navArgument("channel_id") { type = NavType.StringType },
            navArgument("work_plan_id") { type = NavType.StringType; nullable = true; defaultValue = null },
            navArgument("tab") { type = NavType.StringType; defaultValue = "voice" },
        ),
    ) { NavRouteContent(21, navController)(this, it) }
    composable("event_list") { NavRouteContent(22, navController)(this, it) }
    // A notification tap with kind 0 and id "42" arrives here as "event_detail/42"; a blank id
    // goes to event_list instead.
    composable(
        "event_detail/{event_id}",
        listOf(navArgument("event_id") { type = NavType.StringType }),
    ) { NavRouteContent(23, navController)(this, it) }
    composable("work_plan_list") { NavRouteContent(24, navController)(this, it) }
    composable("tbm_list") { NavRouteContent(25, navController)(this, it) }
    composable(
        "tbm_scenario/{plan_id}",
        listOf(navArgument("plan_id") { type = NavType.StringType }),
    ) { NavRouteContent(26, navController)(this, it) }
    composable(
        "tbm/{plan_id}",
        listOf(navArgument("plan_id") { type = NavType.StringType }),
    ) { NavRouteContent(27, navController)(this, it) }
    // Notification kind 3 with a non-blank id opens this route; without an id it opens
    // work_plan_list.
    composable(
        "work_plan_detail/{plan_id}",
        listOf(navArgument("plan_id") { type = NavType.StringType }),
    ) { NavRouteContent(28, navController)(this, it) }
    // Path arguments and a content lambda from appRouteContent combined in one registration, the
    // only route that uses both.
    composable(
        "work_chat/{plan_id}",
        listOf(navArgument("plan_id") { type = NavType.StringType }),
        content = appRouteContent(navController, 0),
    )
    composable("work_plan_create", content = appRouteContent(navController, 1))
    // Notification kind 1 with an id other than WORK_STOP or WORK_RESUME ends here.
    composable("sos_history") { ComposeRouteHandler(4)(this, it) }
}
