/*
 * Picks what the draft screen body shows from the UI state: a spinner while loading, a gray
 * centered message when unavailable or failed, and, once loaded, the save status bar followed by
 * either the checklist header alone or the full scrolling list of sections. Every branch fills the
 * area and applies the insets from pad. The section composables draw their data from vm.
 */
package com.jaldatro.safetyai_android.feature.lab.draft

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// 상태에 따른 본문 렌더링 (상태바 포함)
@Composable
fun DraftScreenContent2(
    uiState: SeldaRioUiState,
    vm: SeldaRioViewModel,
    barState: BarState,
    pageIndex: Int,
    progress: Int,
    showStructure: Boolean,
    editable: Boolean,
    pad: PaddingValues,
) {
    // Only the Loaded branch reads vm, barState, showStructure and editable.
    when (uiState) {
        is SeldaRioUiState.Loading -> Box(
            Modifier.fillMaxSize().padding(pad),
            contentAlignment = Alignment.Center,
        ) {
            CircularProgressIndicator()
        }

        is SeldaRioUiState.Unavailable -> Box(
            Modifier.fillMaxSize().padding(pad),
            contentAlignment = Alignment.Center,
        ) {
            // The unavailable text is fixed and does not depend on any state data.
            Text("전파가 없어 문서를 열 수 없습니다", color = ThemeTokens.palette.gray)
        }

        is Error -> Box(
            Modifier.fillMaxSize().padding(pad),
            contentAlignment = Alignment.Center,
        ) {
            // Shows the text carried by the Error state unchanged.
            Text(uiState.message, color = ThemeTokens.palette.gray)
        }

        is SeldaRioUiState.Loaded -> {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(pad),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The status bar sits above both layouts, so it stays visible whether or not the
                // structure is expanded.
                SaveStatusBar(barState, pageIndex, null)

                // 구조 표시가 꺼져 있으면 CHECKLIST 헤더만 표시
                if (!showStructure) {
                    // With the structure hidden, no section composables run and only the checklist
                    // header from vm.checklist is drawn.
                    renderSectionHeader(vm.checklist, "CHECKLIST", Modifier.fillMaxWidth())
                } else {
                    // 스크롤 가능한 세로 목록 (간격 14)
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .verticalScroll(rememberScrollState())
                            .padding(16.dp),
                        verticalArrangement = Arrangement.spacedBy(14.dp),
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // Sections render in this fixed order under one shared scroll state,
                        // spaced 14dp apart. editable is passed only to the card, instruction and
                        // posting sections.
                        SectionCard(vm, editable)
                        LawsSection(vm)
                        ProcedureSection(vm)
                        ChecklistSection(vm)
                        InstructionSection(vm, editable)
                        PostingSection(vm, editable)
                        RecordSection(vm)
                        FooterSection(vm)
                    }
                }
            }
        }
    }
}
