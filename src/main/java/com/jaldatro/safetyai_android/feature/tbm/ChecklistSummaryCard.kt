/*
 * Shows four independent progress rows built from the TBM state and the counts the caller passes
 * in. Only the TTS row is worked out here, from the strings in ttsDone.
 */
package com.jaldatro.safetyai_android.feature.tbm

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.ColumnScope

/**
 * 합계 카드 — TTS 안내 진행(A)/체크리스트(C)/보호구 촬영(B)/서명-불참(D) 4축 독립.
 */
@Composable
fun ColumnScope.ChecklistSummaryCard(
    checklistState: TbmUiState,
    passCount: Int,
    totalCount: Int,
    photoCount: Int,
    workers: List<*>,
    signedCount: Int,
) {
    val ttsDoneCount = checklistState.ttsDone
    // Only the two fixed keys count here, which is why the denominator is a literal 2.
    val ttsWorkDone = ttsDoneCount.count { it == "work_info" || it == "hazards" }
    // Each checklist item read aloud adds one entry with this prefix.
    val ttsChecklistDone = ttsDoneCount.count { it.startsWith("checklist:") }
    ValueRow("TTS 안내(A)", "$ttsWorkDone / 2 + 항목 $ttsChecklistDone")
    ValueRow("체크리스트(C)", "$passCount / $totalCount")
    ValueRow("보호구 촬영(B)", "$photoCount / ${workers.size}")
    ValueRow("서명/불참(D)", "$signedCount / ${workers.size}")
}
