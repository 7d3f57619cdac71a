/*
 * Renders the detail screen for one work plan with Jetpack Compose. WorkPlanDetailScreen asks the
 * view model to load the plan whenever the id changes, collects its UI state and passes it to the
 * stateless WorkPlanDetailContent. That composable shows a spinner or a message until a detail
 * exists. After that it shows a lazy list: a header, then hazards, procedures and an optional
 * checklist. The header pushes the server's requirements into a shared store and shows whatever
 * pickNewer returns for those values and the store's current state. The smaller composables turn
 * status, priority and risk codes into Korean labels and colors.
 */
package com.jaldatro.safetyai_android.feature.workplan

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.jaldatro.safetyai_android.data.remote.dto.PttGroupSummary
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanDetailResponse
import com.jaldatro.safetyai_android.data.remote.dto.WorkTaskResponse
import com.jaldatro.safetyai_android.data.remote.dto.WorkerSummary
import com.jaldatro.safetyai_android.data.remote.dto.WpChecklistResponse
import com.jaldatro.safetyai_android.data.remote.dto.WpHazardResponse
import com.jaldatro.safetyai_android.data.remote.dto.WpProcedureResponse
import com.jaldatro.safetyai_android.data.remote.dto.requirements
import androidx.compose.material.icons.filled.Person
import app.ixdaza.IxdaZaStore as RequirementsStore
import theme.TablerColors

// ===== 작업계획 상세 화면 =====

/** 미리보기용 샘플 작업계획. */
private val previewDetail = WorkPlanDetailResponse(
    id = "wp1",
    title = "3월 정기 안전점검",
    description = "본관 1~3층 소방시설, 전기설비, 가스설비 정기 안전점검 수행",
    status = "IN_PROGRESS",
    priority = "HIGH",
    createdBy = "u1",
    createdByName = "김안전",
    assignedWorkers = listOf(WorkerSummary("w1", "박작업"), WorkerSummary("w2", "이현장")),
    pttGroup = PttGroupSummary("g1", "안전채널", "ch-1"),
    tasks = listOf(
        WorkTaskResponse(
            "t1", "1층 소방시설 점검", "소화기, 스프링클러 확인", "DONE",
            WorkerSummary("w1", "박작업"), "2026-03-28", "2026-03-28T15:00:00Z",
        ),
        WorkTaskResponse(
            "t2", "2층 전기설비 점검", "배전반, 누전차단기 확인", "IN_PROGRESS",
            WorkerSummary("w2", "이현장"), "2026-03-29", null,
        ),
        WorkTaskResponse(
            "t3", "3층 가스설비 점검", null, "TODO",
            WorkerSummary("w1", "박작업"), "2026-03-30", null,
        ),
        WorkTaskResponse(
            "t4", "점검 보고서 작성", "최종 결과 정리 및 제출", "TODO",
            null, "2026-03-31", null,
        ),
    ),
    startDate = "2026-03-25",
    endDate = "2026-03-31",
    createdAt = "2026-03-20T09:00:00Z",
    updatedAt = "2026-03-28T16:00:00Z",
)

/**
 * 작업계획 상세 화면 엔트리. [workPlanId] 가 바뀔 때마다 상세를 다시 불러온다.
 */
@Composable
fun WorkPlanDetailScreen(
    workPlanId: String?,
    onBack: () -> Unit,
    onPttChannelClick: (PttGroupSummary) -> Unit,
    onStartTbm: ((String?) -> Unit)?,
    viewModel: WorkPlanDetailViewModel = hiltViewModel(),
) {
    // Keyed on workPlanId, so the load runs on first composition and again only when the id
    // changes, not on every recomposition. A null id is passed to load unchanged.
    LaunchedEffect(workPlanId) { viewModel.load(workPlanId) }
    // Reading .value of the collected state subscribes this composable, so each new UI state the
    // view model emits recomposes the screen.
    val state = viewModel.uiState.collectAsState().value
    // The optional TBM callback is wrapped in a no-arg lambda that supplies workPlanId, which may
    // be null. If onStartTbm is null, the TBM card is still shown but tapping it does nothing.
    WorkPlanDetailContent(
        state = state,
        onBack = onBack,
        onPttChannelClick = onPttChannelClick,
        onStartTbm = { onStartTbm?.invoke(workPlanId) },
    )
}

/**
 * The opt-in is needed because TopAppBar is marked experimental in Material 3. The title falls
 * back to an empty string while detail is null.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun WorkPlanDetailContent(
    state: WorkPlanDetailUiState,
    onBack: () -> Unit,
    onPttChannelClick: (PttGroupSummary) -> Unit,
    onStartTbm: () -> Unit = {},
) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(state.detail?.title.orEmpty()) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        // With a null contentDescription, accessibility services get no label for
                        // the back button.
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                },
            )
        },
    ) { innerPadding ->
        val detail = state.detail
        // The spinner or the error text appears only while there is no detail. Once detail is
        // non-null, isLoading and error are not read here, so a reload that keeps the old detail
        // shows the list with no spinner. A null error shows "-".
        if (detail == null) {
            Box(
                modifier = Modifier.fillMaxSize().padding(innerPadding),
                contentAlignment = Alignment.Center,
            ) {
                if (state.isLoading) {
                    CircularProgressIndicator()
                } else {
                    WpEmptySubsection(state.error ?: "-")
                }
            }
        } else {
            // Sections appear in a fixed order: header, hazards, procedures, then checklist. Each
            // header and each empty message is its own lazy item, so rows are composed only when
            // they scroll into view.
            LazyColumn(modifier = Modifier.fillMaxSize().padding(innerPadding)) {
                item { WpHeader(detail, onPttChannelClick, onStartTbm) }

                // A null hazard list counts as empty, so the section still shows its header with a
                // count of 0, followed by the empty message.
                val hazards = detail.hazards.orEmpty()
                item { WpSectionHeader(title = "위험요인", count = hazards.size) }
                if (hazards.isEmpty()) {
                    item { WpEmptySubsection("등록된 위험요인이 없습니다.") }
                } else {
                    items(hazards) { h -> WpHazardCard(h) }
                }

                // Procedures follow the same rule as hazards. A null or empty list gives a "0건"
                // header plus the empty message instead of cards.
                val procedures = detail.procedures.orEmpty()
                item { WpSectionHeader(title = "작업절차", count = procedures.size) }
                if (procedures.isEmpty()) {
                    item { WpEmptySubsection("등록된 작업절차가 없습니다.") }
                } else {
                    items(procedures) { p -> WpProcedureCard(p) }
                }

                // Unlike the two sections above, the checklist is left out entirely, header
                // included, when it is null or empty.
                val checklists = detail.checklist.orEmpty()
                if (checklists.isNotEmpty()) {
                    item { WpSectionHeader(title = "준비/제한조건 체크리스트", count = checklists.size) }
                    items(checklists) { c -> WpChecklistRow(c) }
                }
            }
        }
    }
}

/**
 * 상세 상단 — 상태/우선순위 배지, 설명, 메타 정보, 배정 작업자, PTT 채널 카드, TBM 카드.
 */
@Composable
internal fun WpHeader(
    detail: WorkPlanDetailResponse,
    onPttChannelClick: (PttGroupSummary) -> Unit,
    onStartTbm: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A null status becomes an empty string. It then falls to the badge's default branch,
            // which still draws a badge in the primary color with blank text.
            WpStatusBadge(status = detail.status ?: "")
            // The priority badge is drawn only when a priority is present. A null priority leaves
            // the status badge alone in the row.
            detail.priority?.let { WpPriorityBadge(priority = it) }
        }
        detail.description?.let { desc ->
            Spacer(Modifier.height(12.dp))
            Text(
                text = desc,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        Spacer(Modifier.height(12.dp))
        // Null, empty and whitespace-only names all show "-".
        WpInfoRow(label = "작성자", value = detail.createdByName?.takeIf { !it.isBlank() } ?: "-")
        // take(10) keeps the first ten characters, which cuts a full timestamp down to its date
        // part. With both ends present the result is "start ~ end". With only one end, that value
        // appears alone with no separator. With neither, the string stays empty and the period row
        // is skipped.
        val period = buildString {
            detail.startDate?.let { append(it.take(10)) }
            if (detail.startDate != null && detail.endDate != null) append(" ~ ")
            detail.endDate?.let { append(it.take(10)) }
        }
        if (period.isNotEmpty()) {
            WpInfoRow(label = "기간", value = period)
        }
        // The creation time is trimmed to its first ten characters in the same way as the period.
        detail.createdAt?.let { WpInfoRow(label = "작성일", value = it.take(10)) }
        detail.tbmScenario?.label?.let { label ->
            WpInfoRow(label = "TBM 시나리오", value = label)
        }

        // reqs is rebuilt from the detail on every recomposition. The store is only written when
        // the effect below restarts.
        val reqs = detail.requirements()
        // Keyed on the plan id and requirementsRev, the store update runs once per plan and again
        // only when the revision changes. Recompositions that leave both keys unchanged do not
        // overwrite the stored value.
        LaunchedEffect(detail.id, detail.requirementsRev) {
            RequirementsStore.update(detail.id, reqs)
        }
        // 서버 값에 로컬 오버라이드를 반영한 실제 요구사항
        val overrides = RequirementsStore.requirementsState.collectAsState().value
        // overrides comes from the store's collected state, so any store change recomposes the
        // header. The label and PMIS rows below come from effective, not from reqs directly.
        val effective = RequirementsStore.pickNewer(detail.id, reqs, overrides)
        effective.tbmLabel?.let { WpInfoRow(label = "TBM", value = it) }
        // The PMIS row is shown only when PMIS is not required. A note is appended after " · ".
        // For example, a note "X" gives "PMIS 미대상 · X", and a required PMIS gives no row at all.
        val pmisText = if (!effective.pmisRequired) {
            "PMIS 미대상" + (effective.pmisNote?.let { " · $it" } ?: "")
        } else {
            null
        }
        pmisText?.let { WpInfoRow(label = "PMIS", value = it) }

        // A null or empty worker list hides the whole block, including its label and spacers.
        if (!detail.assignedWorkers.isNullOrEmpty()) {
            Spacer(Modifier.height(8.dp))
            Text(
                text = "배정 작업자",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.labelMedium,
            )
            Spacer(Modifier.height(4.dp))
            // Chips share a single non-wrapping Row, spaced 8dp apart, in the order the list
            // gives.
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                detail.assignedWorkers?.forEach { worker -> WpWorkerChip(worker.name) }
            }
        }

        // Copying pttGroup into a local val lets the null check smart-cast it, so the click lambda
        // can pass a non-null PttGroupSummary to the callback.
        val pttGroup = detail.pttGroup
        if (pttGroup != null) {
            Spacer(Modifier.height(12.dp))
            Card(
                onClick = { onPttChannelClick(pttGroup) },
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(8.dp),
                colors = CardDefaults.cardColors(containerColor = TablerColors.primary.copy(alpha = 0.08f)),
            ) {
                Text(
                    text = pttGroup.name,
                    color = TablerColors.primary,
                    fontWeight = FontWeight.SemiBold,
                    modifier = Modifier.padding(16.dp),
                )
            }
        }
        Spacer(Modifier.height(12.dp))
        // The TBM card is always drawn, whatever the plan's state. What a tap does depends only on
        // the onStartTbm passed in.
        Card(
            onClick = onStartTbm,
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(8.dp),
            colors = CardDefaults.cardColors(containerColor = TablerColors.secondary.copy(alpha = 0.08f)),
        ) {
            Text(
                text = "TBM",
                color = TablerColors.secondary,
                fontWeight = FontWeight.SemiBold,
                modifier = Modifier.padding(16.dp),
            )
        }
        Spacer(Modifier.height(8.dp))
        // The divider closes the header item and separates it from the first section header.
        HorizontalDivider(color = MaterialTheme.colorScheme.outlineVariant)
    }
}

@Composable
internal fun WpStatusBadge(status: String) {
    // Matching is exact and case-sensitive. Any other code, including an empty string, gets the
    // primary color and is shown as the raw code. The same code picks both the color and the
    // label, so the two cannot disagree.
    val color = when (status) {
        "CANCELLED" -> TablerColors.error
        "IN_PROGRESS" -> TablerColors.info
        "DRAFT" -> TablerColors.textTertiary
        "COMPLETED" -> TablerColors.success
        else -> TablerColors.primary
    }
    Box(
        modifier = Modifier
            .background(color.copy(alpha = 0.15f), RoundedCornerShape(4.dp))
            .padding(horizontal = 8.dp, vertical = 4.dp),
    ) {
        Text(
            text = when (status) {
                "CANCELLED" -> "취소"
                "IN_PROGRESS" -> "진행중"
                "DRAFT" -> "초안"
                "COMPLETED" -> "완료"
                else -> status
            },
            color = color,
            fontSize = 11.sp,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.labelSmall,
        )
    }
}

/**
 * Priority works like the status badge, with a lighter 0.1 alpha background. Unknown codes fall
 * back to the primary color and the raw text.
 */
@Composable
internal fun WpPriorityBadge(priority: String) {
    val color = when (priority) {
        "HIGH" -> TablerColors.error
        "LOW" -> TablerColors.info
        "MEDIUM" -> TablerColors.warning
        else -> TablerColors.primary
    }
    Box(
        modifier = Modifier
            .background(color.copy(alpha = 0.1f), RoundedCornerShape(4.dp))
            .padding(horizontal = 8.dp, vertical = 4.dp),
    ) {
        Text(
            text = when (priority) {
                "HIGH" -> "높음"
                "LOW" -> "낮음"
                "MEDIUM" -> "보통"
                else -> priority
            },
            color = color,
            fontSize = 11.sp,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.labelSmall,
        )
    }
}

@Composable
internal fun WpWorkerChip(name: String) {
    // The Row is clipped before the background is drawn so the background takes the rounded shape.
    // Padding comes after, so it sits inside the colored area.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(16.dp))
            .background(TablerColors.backgroundSecondary)
            .padding(horizontal = 10.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            Icons.Filled.Person,
            contentDescription = null,
            modifier = Modifier.size(14.dp),
            tint = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        Spacer(Modifier.width(4.dp))
        Text(
            text = name,
            style = MaterialTheme.typography.labelMedium,
        )
    }
}

@Composable
internal fun WpInfoRow(label: String, value: String) {
    // The label column is fixed at 72dp, so values in consecutive info rows start at the same
    // horizontal position.
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 3.dp),
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = label,
            modifier = Modifier.width(72.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
        Text(
            text = value,
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

@Composable
internal fun WpSectionHeader(
    title: String,
    count: Int,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = title,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleMedium,
        )
        Spacer(Modifier.width(8.dp))
        // The count is shown with the "건" suffix. A count of 0 appears as "0건" rather than being
        // hidden.
        Text(
            text = "${count}건",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

@Composable
internal fun WpEmptySubsection(message: String) {
    // The same centered message box serves both empty sections and the screen-level error or "-"
    // text when there is no detail.
    Box(
        modifier = Modifier.fillMaxWidth().padding(vertical = 20.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = message,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}

/** 위험요인 — 유형 + 위험도 + 설명 + 대책. */
@Composable
internal fun WpHazardCard(h: WpHazardResponse) {
    // The risk level is uppercased before matching, so "high" and "HIGH" map alike. HIGH and
    // CRITICAL share the error color but have different labels. A null or unknown level shows "-"
    // in the tertiary color.
    val (riskLabel, riskColor) = when (h.riskLevel?.uppercase()) {
        "MEDIUM" -> "보통" to TablerColors.warning
        "CRITICAL" -> "매우높음" to TablerColors.error
        "LOW" -> "낮음" to TablerColors.success
        "HIGH" -> "높음" to TablerColors.error
        else -> "-" to TablerColors.textTertiary
    }
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) lets the hazard type take the remaining width and pushes the risk label
            // to the right edge. A null type shows the generic "위험요인".
            Text(
                text = h.hazardType ?: "위험요인",
                modifier = Modifier.weight(1f),
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.bodyLarge,
            )
            Text(
                text = riskLabel,
                color = riskColor,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.labelLarge,
            )
        }
        // A null or blank description is skipped. Smart-casting the non-null check allows
        // h.description to be passed as a String.
        if (!h.description.isNullOrBlank()) {
            Text(
                text = h.description,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        // The countermeasure line appears only when it has non-blank text, prefixed with "대책 —"
        // and tinted with the success color.
        if (!h.countermeasure.isNullOrBlank()) {
            Spacer(Modifier.height(2.dp))
            Text(
                text = "대책 — ${h.countermeasure}",
                color = TablerColors.success,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}

/** 작업절차 — step_no + 제목 + 설명 + 주의(caution). */
@Composable
internal fun WpProcedureCard(p: WpProcedureResponse) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // The step number sits in a fixed 32dp column so titles line up across cards. It is shown
        // as a string template, so a null stepNo would print "null".
        Text(
            text = "${p.stepNo}",
            modifier = Modifier.width(32.dp),
            color = TablerColors.primary,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleMedium,
        )
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = p.title ?: "-",
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.bodyLarge,
            )
            if (!p.description.isNullOrBlank()) {
                Text(
                    text = p.description,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
            // A caution appears only when it is non-blank, prefixed with "주의 —" in the warning
            // color below the description.
            if (!p.caution.isNullOrBlank()) {
                Spacer(Modifier.height(2.dp))
                Text(
                    text = "주의 — ${p.caution}",
                    color = TablerColors.warning,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }
}

@Composable
internal fun WpChecklistRow(c: WpChecklistResponse) {
    // The item text falls back to "-" when null, and a blank category line is omitted. The "필수"
    // marker appears only when isRequired is true, on the right edge after the weighted column.
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(c.item ?: "-", style = MaterialTheme.typography.bodyLarge)
            if (!c.category.isNullOrBlank()) {
                Text(
                    c.category,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
        if (c.isRequired) {
            Text(
                "필수",
                color = TablerColors.error,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.labelMedium,
            )
        }
    }
}
