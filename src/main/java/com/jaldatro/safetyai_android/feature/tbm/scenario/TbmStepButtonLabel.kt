/*
 * Builds the contents of the sign and step buttons from the scenario state.
 */
package com.jaldatro.safetyai_android.feature.tbm.scenario

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Shows "서명 완료" once signConsent has set signed, otherwise the sign prompt.
 */
internal fun tbmSignButtonLabel(c: ScenarioUiState): @Composable RowScope.() -> Unit = {
    Text(text = if (c.signed) "서명 완료" else "확인하고 서명")
}

// 안내 구간이 남아 있으면 안내 중, 끝났으면 대답이 필요한지에 따라 문구를 고른다.
internal fun tbmStepButtonLabel(c: ScenarioUiState): @Composable RowScope.() -> Unit = {
    Text(
        text =
            when {
                // With three segments, indices 0–2 show narrating; at 3 the answer check decides.
                c.segmentIndex < c.resolvedBranchSegments().size -> "안내 중…"
                c.needsAnswerNow -> "대답해 주세요"
                else -> "다음"
            },
    )
}
