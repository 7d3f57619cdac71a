package com.jaldatro.safetyai_android.app

import app.ui.MqttPayloadFactory

/** caseIndex 별로 두 인자로 라우트를 만들어 이동 */
class LabRouteNavigator(val navigator: c7.g0_2, val caseIndex: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // These casts run before the branch, so a null or non-String first argument throws in
        // every case.
        val p1 = p1 as String
        val p2 = p2 as String?
        when (caseIndex) {
            // Cases 0 and 2 and the fallback throw NullPointerException when the second argument
            // is null.
            0 -> { c7.g0_2.m(navigator, "lab_form/$p1/${p2!!}", null, 6) }
            // A null second argument falls back to buildRoute. Otherwise "ch1" and "w9" give
            // "work_status/w9?channel_id=ch1".
            1 -> { if (p2 != null) { c7.g0_2.m(navigator, "work_status/${p2}?channel_id=${p1}", null, 6) } else c7.g0_2.m(navigator, MqttPayloadFactory.buildRoute(6, p1, null), null, 6) }
            2 -> { c7.g0_2.m(navigator, MqttPayloadFactory.buildWorkPlanRoute(p1, p2!!, "chat"), null, 6) }
            else -> { c7.g0_2.m(navigator, "lab_draft/-/$p1/${p2!!}", null, 6) }
        }; return Unit
    }
}
