package com.jaldatro.safetyai_android.app

import com.jaldatro.safetyai_android.feature.aicontrol.AiControlScreen
import com.jaldatro.safetyai_android.feature.cctv.CctvScreen
import com.jaldatro.safetyai_android.feature.instruction.InstructionScreen
import com.jaldatro.safetyai_android.feature.settings.SettingsScreen
import com.jaldatro.safetyai_android.feature.sos.SosScreens

/** 네비게이션 composable 엔트리 — caseIndex 에 해당하는 Screen 을 그린다 */
class ComposeRouteHandler(val caseIndex: Int) : Function4<v.f_2, c7.l_2, w0.p_2, Int, Unit> {

    // ── Compose 화면 위임 ────────────────────────────────────────────────────
    override fun invoke(p1: v.f_2, p2: c7.l_2, p3: w0.p_2, p4: Int) {
        // Only the composer p3 is used; p1, p2 and p4 are ignored. Any caseIndex outside 0–3 shows
        // the SOS screen.
        when (caseIndex) {
            0 -> AiControlScreen(null, p3, 0)
            1 -> CctvScreen(null, p3, 0)
            2 -> SettingsScreen(0, p3)
            3 -> InstructionScreen(0, p3)
            else -> SosScreens.SosScreen(null, p3, 0)
        }
    }
}
