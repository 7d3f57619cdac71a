/*
 * Builds the work plan list screen in Compose. WorkPlanScreen reads three state flows from the
 * view model and passes them to the stateless WorkPlanListContent. That content always shows the
 * filter chips, and below them a loading, empty, list or error view chosen by the UiState case.
 * Each plan becomes a WorkPlanCard with its title, an optional count badge, a status badge, a date
 * range and a TBM row whose label and colour come from the plan's status. User actions go back out
 * as callbacks: filter taps to setFilter, retry to refresh, and card, TBM and create clicks to the
 * caller.
 */
package com.jaldatro.safetyai_android.feature.workplan

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Description
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.jaldatro.safetyai_android.R
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanResponse
import com.jaldatro.safetyai_android.data.remote.dto.WorkerSummary
import app.ui.common.showTitleWithSubtitle as EmptyView
import app.ui.common.showTitleWithOptionalAction as ErrorView
import app.ui.common.showProgressIndicator as LoadingView
import app.ui.common.WorkPlanStatus as StatusStyle
import uistate.LabUiState as UiState
import theme.AppColors

/**
 * This sample set covers every status, each priority, an empty worker list and a missing
 * description. Only the completed plan carries updatedAt.
 */
val sampleWorkPlans = listOf(
    WorkPlanResponse(
        id = "wp1",
        title = "3월 정기 안전점검",
        description = "본관 1~3층 안전점검",
        status = "IN_PROGRESS",
        priority = "HIGH",
        createdAt = "2026-03-20T09:00:00Z",
        createdBy = "u1",
        createdByName = "김안전",
        assignedWorkers = listOf(WorkerSummary(id = "w1", name = "박작업"), WorkerSummary(id = "w2", name = "이현장")),
        startDate = "2026-03-25",
        endDate = "2026-03-30"
    ),
    WorkPlanResponse(
        id = "wp2",
        title = "소방설비 점검",
        description = null,
        status = "DRAFT",
        priority = "MEDIUM",
        createdAt = "2026-03-28T14:00:00Z",
        createdBy = "u1",
        createdByName = "김안전",
        assignedWorkers = listOf(WorkerSummary(id = "w3", name = "최점검")),
        startDate = "2026-04-01",
        endDate = "2026-04-03"
    ),
    WorkPlanResponse(
        id = "wp3",
        title = "위험물 저장소 정리",
        description = null,
        status = "COMPLETED",
        priority = "LOW",
        createdAt = "2026-03-08T11:00:00Z",
        createdBy = "u2",
        createdByName = "이관리",
        assignedWorkers = emptyList(),
        startDate = "2026-03-10",
        endDate = "2026-03-15",
        updatedAt = "2026-03-15T17:00:00Z"
    )
)

/**
 * Stateless chip row: the caller holds the selected scope, and a tap only reports the tapped entry
 * through onFilterChange.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WorkPlanFilterRow(
    selectedFilter: WorkPlanScope,
    onFilterChange: (WorkPlanScope) -> Unit
) {
    LazyRow(
        contentPadding = PaddingValues(16.dp, 8.dp, 16.dp, 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Makes one chip per WorkPlanScope entry, in declaration order. A chip is drawn selected
        // only when it equals selectedFilter.
        items(WorkPlanScope.entries) { filter ->
            FilterChip(
                selected = filter == selectedFilter,
                onClick = { onFilterChange(filter) },
                label = { Text(filter.label) }
            )
        }
    }
}

@Composable
fun StatusBadge(status: String?, color: Color) {
    // The background is the text colour at 15% alpha, so each status gets a pale pill tinted to
    // match its label.
    Box(
        modifier = Modifier
            .background(color.copy(alpha = 0.15f), RoundedCornerShape(4.dp))
            .padding(horizontal = 6.dp, vertical = 2.dp)
    ) {
        // The label comes from the same StatusStyle.from lookup the card uses for the colour, so a
        // null status is passed straight through to it.
        Text(
            text = StatusStyle.from(status).label,
            color = color,
            fontSize = 10.sp,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.labelSmall
        )
    }
}

@Composable
fun TbmStatusRow(status: String?, onClick: () -> Unit) {
    // Both English and Korean status values map to the same TBM action
    val (buttonLabel, buttonColor) = when (status) {
        "IN_PROGRESS", "진행중", "진행 중" -> "이어서 진행" to AppColors.warning
        "COMPLETED", "완료" -> "다시 실행" to AppColors.success
        else -> "TBM 시작" to AppColors.primary
    }
    // The status pill sits at the start of the row and the action button at the end, and both
    // share buttonColor.
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The tint here is 12% alpha, slightly lighter than StatusBadge's 15%.
        Box(
            modifier = Modifier
                .background(buttonColor.copy(alpha = 0.12f), RoundedCornerShape(4.dp))
                .padding(horizontal = 6.dp, vertical = 2.dp)
        ) {
            // Uses the same status groups as the button mapping above, so pill and button always
            // agree. For example, "DRAFT" or null falls to both else branches and gets primary
            // colour.
            val statusLabel = when (status) {
                "IN_PROGRESS", "진행중", "진행 중" -> "진행중"
                "COMPLETED", "완료" -> "완료"
                else -> "미실행"
            }
            Text(
                text = "TBM $statusLabel",
                color = buttonColor,
                fontSize = 10.sp,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.labelSmall
            )
        }
        // The weighted spacer takes all leftover width, which pushes the button to the far end of
        // the row.
        Spacer(Modifier.weight(1f))
        // The button is fixed at 32dp high with tight padding so it fits the compact card row.
        Button(
            onClick = onClick,
            modifier = Modifier.height(32.dp),
            colors = ButtonDefaults.buttonColors(containerColor = buttonColor),
            contentPadding = PaddingValues(14.dp, 4.dp, 14.dp, 4.dp)
        ) {
            Text(buttonLabel)
        }
    }
}

/**
 * Red circular counter: an 18dp box with a 9dp corner radius gives a full circle.
 */
@Composable
fun CountBadge(count: Int) {
    Box(
        modifier = Modifier
            .size(18.dp)
            .background(AppColors.error, RoundedCornerShape(9.dp)),
        contentAlignment = Alignment.Center
    ) {
        // Caps the text so it fits the small circle: 5 shows "5", while 100 or more shows "99+".
        Text(
            text = if (count > 99) "99+" else count.toString(),
            color = Color.White,
            fontSize = 10.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}

/**
 * badgeCount defaults to 0, which hides the counter, so callers without counts can leave it out.
 */
@Composable
fun WorkPlanCard(
    plan: WorkPlanResponse,
    badgeCount: Int = 0,
    onClick: () -> Unit,
    onTbmClick: () -> Unit
) {
    // The colour is looked up once from the status and handed to StatusBadge. The TBM row picks
    // its own colours from the raw status.
    val statusColor = StatusStyle.from(plan.status).color
    // The whole card is clickable and calls onClick. The TBM button inside it has its own
    // onTbmClick.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(containerColor = AppColors.cardBackground),
        elevation = CardDefaults.cardElevation(defaultElevation = 1.dp)
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The weighted title fills the width left over, so the badges stay at the end of
                // the row. A null title shows as empty text.
                Text(
                    text = plan.title.orEmpty(),
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.titleMedium
                )
                // Only a positive count draws the badge, so zero or a negative count adds nothing
                // to the row.
                if (badgeCount > 0) {
                    CountBadge(badgeCount)
                }
                StatusBadge(plan.status, statusColor)
            }
            // take(10) keeps only the yyyy-MM-dd prefix, so a value with a time part such as
            // ...T09:00:00Z loses its time. A null date becomes empty text, leaving just the " ~ "
            // separator.
            Text(
                text = "${plan.startDate.orEmpty().take(10)} ~ ${plan.endDate.orEmpty().take(10)}",
                style = MaterialTheme.typography.bodySmall
            )
            // Gets the unmapped status string, which TbmStatusRow matches in both English and
            // Korean forms.
            TbmStatusRow(plan.status, onTbmClick)
        }
    }
}

/**
 * modifier has no default, so each caller must supply one; WorkPlanScreen passes the Scaffold
 * padding. badgeCounts is keyed by plan id.
 */
@Composable
fun WorkPlanListContent(
    uiState: UiState<List<WorkPlanResponse>>,
    selectedFilter: WorkPlanScope,
    badgeCounts: Map<String, Int> = emptyMap(),
    onFilterChange: (WorkPlanScope) -> Unit,
    onPlanClick: (WorkPlanResponse) -> Unit,
    onTbmClick: (WorkPlanResponse) -> Unit,
    onRetry: () -> Unit,
    modifier: Modifier
) {
    Column(modifier = modifier.fillMaxSize()) {
        // The filter row is drawn for every state, so the user can change scope even while loading
        // or after an error.
        WorkPlanFilterRow(selectedFilter, onFilterChange)
        // Each UiState case picks what appears below the filters. Empty draws nothing there.
        when (uiState) {
            is UiState.Loading -> LoadingView()
            is UiState.Success -> {
                // A successful load with no plans shows the empty view instead of a blank list.
                if (uiState.data.isEmpty()) {
                    EmptyView(
                        Icons.Filled.Description,
                        "작업 계획서가 없습니다",
                        "우측 하단 + 버튼으로 작성하세요"
                    )
                } else {
                    // Inside the Column, fillMaxSize takes only the height left under the filter
                    // row.
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(16.dp, 8.dp, 16.dp, 8.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // No key is given, so items are tracked by position. A plan with no entry
                        // in badgeCounts gets 0, which hides its counter.
                        items(uiState.data) { plan ->
                            WorkPlanCard(
                                plan = plan,
                                badgeCount = badgeCounts[plan.id] ?: 0,
                                onClick = { onPlanClick(plan) },
                                onTbmClick = { onTbmClick(plan) }
                            )
                        }
                    }
                }
            }
            is UiState.Error -> {
                val message = uiState.message
                // The message is a non-null String. When it is empty, the generic unknown-error
                // resource is shown instead.
                val errorMessage = if (message.length == 0) stringResource(R.string.error_unknown) else message
                // The fixed title, the resolved message and onRetry are passed in that order.
                ErrorView(
                    "작업 계획을 불러오지 못했습니다",
                    errorMessage,
                    onRetry
                )
            }
            is UiState.NetworkError -> {
                // A network error shows only the network-error title and a retry action, with no
                // server message.
                ErrorView(
                    title = stringResource(R.string.error_network),
                    action = onRetry
                )
            }
            is UiState.Empty -> {}
        }
    }
}

/**
 * The view model defaults to hiltViewModel(), scoped to the current ViewModelStoreOwner. A caller
 * can pass its own instance instead.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WorkPlanScreen(
    onPlanClick: (WorkPlanResponse) -> Unit,
    onCreateClick: () -> Unit,
    onTbmClick: (WorkPlanResponse) -> Unit,
    viewModel: WorkPlanViewModel = hiltViewModel()
) {
    // collectAsState with no initial value needs StateFlows. Each new emission recomposes the
    // screen with the latest value.
    val uiState by viewModel.uiState.collectAsState()
    val selectedFilter by viewModel.selectedFilter.collectAsState()
    val badgeCounts by viewModel.badgeCounts.collectAsState()
    // The Scaffold's content padding is passed down as the modifier, so the list starts below the
    // top bar. Filter taps call setFilter and retry calls refresh on the same view model.
    Scaffold(
        topBar = {
            TopAppBar(title = { Text("작업 계획") })
        },
        floatingActionButton = {
            FloatingActionButton(onClick = onCreateClick) {
                // The icon is the only content of the create button, and no content description is
                // given.
                Icon(Icons.Default.Add, contentDescription = null)
            }
        }
    ) { padding ->
        WorkPlanListContent(
            uiState = uiState,
            selectedFilter = selectedFilter,
            badgeCounts = badgeCounts,
            onFilterChange = viewModel::setFilter,
            onPlanClick = onPlanClick,
            onTbmClick = onTbmClick,
            onRetry = viewModel::refresh,
            modifier = Modifier.padding(padding)
        )
    }
}
