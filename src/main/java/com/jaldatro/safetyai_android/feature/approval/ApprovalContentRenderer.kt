/*
 * Draws the header content for several screens, choosing a layout by an integer case and filling
 * it from whatever value a Compose State currently holds. Each case reads that value as the type
 * its screen produces, then shows a bold title, sometimes with a dimmed subtitle line. Most cases
 * fall back to a fixed Korean label when the data is absent or blank. Because state.value is read
 * during composition, the header recomposes whenever the state changes.
 */
package com.jaldatro.safetyai_android.feature.approval

import com.jaldatro.safetyai_android.data.remote.dto.LabOverviewResponse
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanDetailResponse
import com.jaldatro.safetyai_android.feature.edu.ReadyState2
import com.jaldatro.safetyai_android.feature.lab.project.ReadyState
import com.jaldatro.safetyai_android.feature.workplan.WizardState
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanStep
import com.jaldatro.safetyai_android.feature.workstatus.WorkStatusData
import uistate.SuccessState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import theme.appColors

// 화면별 헤더 콘텐츠. caseIndex 로 화면을 고르고 state 의 값으로 제목/부제를 그린다.
class ApprovalContentRenderer(val state: State<*>, val caseIndex: Int) {
    @Composable
    operator fun invoke() {
        // Indexes 0 to 5 each have their own layout, and any other index gets the work-status
        // header.
        when (caseIndex) {
            0 -> {
                // 승인 — 상태별 건수 stat row
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text("승인 대기", color = appColors.headerText, fontWeight = FontWeight.Bold)
                    // The result is null unless the state is SuccessState, so the count line is
                    // hidden while loading; when it is SuccessState, its data must be an
                    // ApprovalUiData or null.
                    val ui = (state.value as? SuccessState)?.data as ApprovalUiData?
                    if (ui != null && ui.stopCount + ui.resumeCount + ui.startCount > 0) {
                        // Zero counts become null and are dropped, so stop 2, resume 0 and start 1
                        // gives "작업중지 2건 · 작업개시 1건". The guard above keeps an all-zero row from
                        // showing as an empty line.
                        Text(listOfNotNull(
                            ui.stopCount.takeIf { it > 0 }?.let { "작업중지 ${it}건" },
                            ui.resumeCount.takeIf { it > 0 }?.let { "재개 ${it}건" },
                            ui.startCount.takeIf { it > 0 }?.let { "작업개시 ${it}건" }
                        ).joinToString(" · "), color = appColors.headerText.copy(alpha = 0.8f),
                            style = MaterialTheme.typography.labelMedium)
                    }
                }
            }
            1 -> {
                // A null title becomes an empty string, so both a missing and a blank title show
                // the fixed "영상 보기" label.
                if (state.value is SuccessState) {
                    @Suppress("UNCHECKED_CAST")
                    val title = ((state.value as SuccessState).data as WorkPlanDetailResponse).title ?: ""
                    Text(if (title.isBlank()) "영상 보기" else title)
                } else {
                    Text("영상 보기")
                }
            }
            2 -> {
                // Any state other than ReadyState2, a missing video, or a blank title gives the
                // "안전교육" fallback.
                val title = (state.value as? ReadyState2)?.video?.title ?: ""
                Text(if (title.isBlank()) "안전교육" else title,
                    fontWeight = FontWeight.Bold, overflow = TextOverflow.Ellipsis, maxLines = 1)
            }
            3 -> {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    // Precondition: the state holds either null or a LabOverviewResponse. Null
                    // shows "연구실" with no subtitle.
                    val lab = state.value as LabOverviewResponse?
                    Text(lab?.name?.takeIf { it.isNotBlank() } ?: "연구실",
                        fontWeight = FontWeight.Bold, overflow = TextOverflow.Ellipsis, maxLines = 1)
                    // Blank parts are dropped before joining, so site "A", a blank building and
                    // room "101" give "A · 101". If all three are blank, the result is an empty
                    // string, and the check below skips the subtitle.
                    val sub = listOfNotNull(
                        lab?.siteName?.takeIf { it.isNotBlank() },
                        lab?.buildingName?.takeIf { it.isNotBlank() },
                        lab?.roomNo?.takeIf { it.isNotBlank() }
                    ).joinToString(" · ")
                    if (sub.isNotBlank()) Text(sub, color = appColors.headerText.copy(alpha = 0.8f),
                        fontSize = 12.sp, overflow = TextOverflow.Ellipsis, maxLines = 1,
                        style = MaterialTheme.typography.labelMedium)
                }
            }
            4 -> {
                val project = (state.value as? ReadyState)?.project
                // The "과제" fallback is used when the state is not ReadyState or has no project.
                Text(project?.label ?: "과제", fontSize = 17.sp,
                    fontWeight = FontWeight.Bold, overflow = TextOverflow.Ellipsis, maxLines = 1)
            }
            5 -> {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text("작업 등록", color = appColors.headerText, fontWeight = FontWeight.Bold)
                    // Precondition: on this screen the state always holds a WizardState.
                    val w = state.value as WizardState
                    // Entry positions start at zero, so the second step shows "2/5". The total is
                    // written as a fixed 5.
                    val idx = WorkPlanStep.entries.indexOf(w.step) + 1
                    Text("$idx/5 · ${w.step.label}", color = appColors.headerText.copy(alpha = 0.8f),
                        style = MaterialTheme.typography.labelMedium)
                }
            }
            else -> {
                // WorkStatus 등 — 데이터 헤더 (title / subtitle)
                val data = (state.value as? SuccessState)?.data as WorkStatusData?
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(data?.title?.takeIf { it.isNotBlank() } ?: "작업 현황",
                        color = appColors.headerText, fontWeight = FontWeight.Bold,
                        overflow = TextOverflow.Ellipsis, maxLines = 1)
                    val subtitle = data?.subtitle
                    // A null or blank subtitle leaves only the title line in the header.
                    if (subtitle != null && subtitle.isNotBlank())
                        Text(subtitle, color = appColors.headerText.copy(alpha = 0.8f),
                            overflow = TextOverflow.Ellipsis, maxLines = 1,
                            style = MaterialTheme.typography.labelMedium)
                }
            }
        }
    }
}
