/*
 * A no-argument callback that navigates the given controller when invoked, building the route from
 * a prefix chosen by routeKind followed by routeArg as the last path segment, and then returns
 * Unit.
 */
package com.jaldatro.safetyai_android.app

import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder
import ota.NavigationAction

class RouteNavigationAction(
    val navigator: NavController,
    val routeArg: String,
    val routeKind: Int,
) : () -> Any {

    override fun invoke(): Any {
        // Kinds 0 to 4 each pick a fixed prefix, and any other value, negatives included, falls
        // through to the members route. For example, kind 1 with routeArg "42" navigates to
        // "cctv_player/42".
        when (routeKind) {
            0 -> {
                val id = routeArg
                val route = "work_chat/$id"
                navigator.navigate(route)
            }

            1 -> {
                val id = routeArg
                val route = "cctv_player/$id"
                navigator.navigate(route)
            }

            2 -> {
                val planId = routeArg
                val route = "tbm/$planId"
                // Only kind 2 passes navigation options: a NavigationAction built with code 2 is
                // cast to an options-builder lambda and given to navigate with the route.
                val setMode = NavigationAction(2)
                navigator.navigate(route, setMode as NavOptionsBuilder.() -> Unit)
            }

            3 -> {
                val id = routeArg
                val route = "lab_project_info/$id"
                navigator.navigate(route)
            }

            4 -> {
                val id = routeArg
                val route = "lab_project_docs/$id"
                navigator.navigate(route)
            }

            else -> {
                val id = routeArg
                val route = "lab_project_members/$id"
                navigator.navigate(route)
            }
        }
        return Unit
    }
}
