/*
 * Builds a route from the call's string and the fixed argument, then navigates the held
 * NavController once; caseIndex picks the route family, and any index above 1 opens the project
 * records route.
 */
package com.jaldatro.safetyai_android.app

import androidx.navigation.NavController
import kotlin.jvm.functions.Function1

/** caseIndex 별로 선택된 채널·키·폼에 맞는 라우트로 이동 */
class RouteNavigationHandler(val navigator: NavController, val argument: String, val caseIndex: Int) : Function1<String, Unit> {
    override fun invoke(p1: String) {
        when (caseIndex) {
            0 -> { navigator.navigate("ptt_channel/$p1?work_plan_id=$argument") }
            // Unknown keys navigate nowhere, and "stop" and "approval" share one route.
            1 -> when (p1) {
                "tbm" -> navigator.navigate("tbm_scenario/$argument")
                "stop" -> navigator.navigate("approval")
                "event" -> navigator.navigate("event_list")
                "document" -> navigator.navigate("work_plan_docs/$argument")
                "approval" -> navigator.navigate("approval")
            }
            else -> navigator.navigate("lab_project_records/$argument/$p1")
        }
    }
}
