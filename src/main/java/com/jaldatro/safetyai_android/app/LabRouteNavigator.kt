package com.jaldatro.safetyai_android.app

import androidx.navigation.NavController

/** caseIndex 별로 두 인자로 라우트를 만들어 이동 */
class LabRouteNavigator(val navigator: NavController, val caseIndex: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // These casts run before the branch, so a null or non-String first argument throws in
        // every case.
        val p1 = p1 as String
        val p2 = p2 as String?
        when (caseIndex) {
            // Cases 0 and 2 and the fallback throw NullPointerException when the second argument
            // is null.
            0 -> { navigator.navigate("lab_form/$p1/${p2!!}") }
            // A null second argument opens the channel alone. Otherwise "ch1" and "w9" give
            // "work_status/w9?channel_id=ch1".
            1 -> { if (p2 != null) { navigator.navigate("work_status/${p2}?channel_id=${p1}") } else navigator.navigate("ptt_channel/$p1") }
            2 -> { navigator.navigate("ptt_channel/$p1?work_plan_id=${p2!!}&tab=chat") }
            else -> { navigator.navigate("lab_draft/-/$p1/${p2!!}") }
        }; return Unit
    }
}
