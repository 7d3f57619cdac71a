package com.jaldatro.safetyai_android.app

import com.jaldatro.safetyai_android.feature.aicontrol.AiControlScreen
import com.jaldatro.safetyai_android.feature.cctv.CctvScreen
import com.jaldatro.safetyai_android.feature.instruction.InstructionScreen
import com.jaldatro.safetyai_android.feature.settings.SettingsScreen
import com.jaldatro.safetyai_android.feature.sos.SosHistoryScreen
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/** 네비게이션 composable 엔트리 — caseIndex 에 해당하는 Screen 을 그린다 */
class ComposeRouteHandler(val caseIndex: Int) {

    // ── Compose 화면 위임 ────────────────────────────────────────────────────
    @Composable
    operator fun invoke(p1: AnimatedContentScope, p2: NavBackStackEntry) {
        // p1 and p2 are ignored. Any caseIndex outside 0–3 shows
        // the SOS screen.
        when (caseIndex) {
            0 -> AiControlScreen()
            1 -> CctvScreen()
            2 -> SettingsScreen()
            3 -> InstructionScreen()
            else -> SosHistoryScreen()
        }
    }
}
