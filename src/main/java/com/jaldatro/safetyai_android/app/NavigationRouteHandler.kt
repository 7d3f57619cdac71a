/*
 * Turns one argument into a navigation step chosen by routeIndex. Most indices cast the value to a
 * String id, append it to a route prefix and navigate. Index 5 navigates to the value as a
 * complete route. Indices 11 and 12 treat the value as a NavOptionsBuilder and configure it
 * without navigating. Several prefixes are shared by two indices, such as 1 and 7, or 2 and 14.
 */
package com.jaldatro.safetyai_android.app

import ota.NavigationAction
import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptionsBuilder

/**
 * Each instance is a callback bound to one destination, so the argument type it needs depends on
 * routeIndex.
 */
class NavigationRouteHandler(
    val navController: NavController,
    val routeIndex: Int
) : (Any?) -> Unit {

    /**
     * A value of the wrong type throws ClassCastException at the cast, for example a non-String
     * value with index 0.
     */
    override fun invoke(value: Any?) {
        when (routeIndex) {
            0 -> {
                // Popping first makes the detail screen replace the current entry; index 8 opens
                // the same route without popping.
                navController.popBackStack()
                navController.navigate("work_plan_detail/" + (value as String))
            }
            1 -> {
                navController.navigate("work_chat/" + (value as String))
            }
            2 -> {
                navController.navigate("event_detail/" + (value as String))
            }
            3 -> {
                navController.navigate("tbm_scenario/" + (value as String))
            }
            4 -> {
                navController.navigate("edu_player/" + (value as String))
            }
            5 -> {
                navController.navigate((value as String), NavigationAction(4) as NavOptionsBuilder.() -> Unit)
            }
            6 -> {
                navController.navigate("cctv_player/" + (value as String))
            }
            7 -> {
                navController.navigate("work_chat/" + (value as String))
            }
            8 -> {
                navController.navigate("work_plan_detail/" + (value as String))
            }
            9 -> {
                navController.navigate("tbm_scenario/" + (value as String))
            }
            10 -> {
                navController.navigate("lab_project_hub/" + (value as String))
            }
            11 -> {
                // Navigation options for a top-level destination: keep the start destination's state.
                val builder = value as NavOptionsBuilder
                // Pops back to the graph's start destination and saves the state of the popped
                // entries; restoreState brings back saved state for the target.
                builder.popUpTo(navController.graph.findStartDestination().id) {
                    saveState = true
                }
                builder.launchSingleTop = true
                builder.restoreState = true
            }
            12 -> {
                val builder = value as NavOptionsBuilder
                builder.popUpTo(navController.graph.findStartDestination().id) {
                    saveState = true
                }
                builder.launchSingleTop = true
                builder.restoreState = true
            }
            13 -> {
                navController.navigate("lab_detail/" + (value as String))
            }
            14 -> {
                navController.navigate("event_detail/" + (value as String))
            }
            else -> {
                // Every index not matched above, including negative ones and those above 14, lands
                // here.
                navController.navigate(
                    "ptt_channel/" + (value as String),
                    NavigationAction(3) as NavOptionsBuilder.() -> Unit
                )
            }
        }
    }
}
