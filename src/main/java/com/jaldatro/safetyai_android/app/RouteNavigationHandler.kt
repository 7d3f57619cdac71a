package com.jaldatro.safetyai_android.app

import app.ui.MqttPayloadFactory
import kotlin.jvm.functions.Function1

/** caseIndex 별로 선택된 채널·키·폼에 맞는 라우트로 이동 */
class RouteNavigationHandler(val navigator: c7.g0_2, val argument: String, val caseIndex: Int) : Function1<String, Unit> {
    override fun invoke(p1: String) {
        // Any caseIndex other than 0 and 1 builds lab_project_records/argument/p1. For example,
        // argument "p3" and p1 "r1" give "lab_project_records/p3/r1".
        when (caseIndex) {
            0 -> { c7.g0_2.m(navigator, MqttPayloadFactory.buildRoute(4, p1, argument), null, 6) }
            // "stop" and "approval" both open approval. Any other value navigates nowhere.
            1 -> when (p1) {
                "tbm" -> c7.g0_2.m(navigator, "tbm_scenario/$argument", null, 6)
                "stop" -> c7.g0_2.m(navigator, "approval", null, 6)
                "event" -> c7.g0_2.m(navigator, "event_list", null, 6)
                "document" -> c7.g0_2.m(navigator, "work_plan_docs/$argument", null, 6)
                "approval" -> c7.g0_2.m(navigator, "approval", null, 6)
            }
            else -> c7.g0_2.m(navigator, "lab_project_records/$argument/$p1", null, 6)
        }
    }
}
