package com.jaldatro.safetyai_android.feature.main

import android.text.format.DateUtils
import android.widget.Toast
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ExitToApp
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.jaldatro.safetyai_android.R
import com.jaldatro.safetyai_android.data.remote.dto.PttGroupResponse
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanDetailResponse
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanResponse
import kotlinx.coroutines.flow.receiveAsFlow
import theme.ThemeColors
import uistate.LabUiState
import app.ui.common.WorkPlanStatus as WorkStatus

/** How a channel is shown, from the keywords in its name (ChannelCard). */
enum class ChannelType(val label: String) { WORK("작업"), SAFETY("안전"), EMERGENCY("비상"), BROADCAST("방송") }

/** Dashboard top bar: radio connection, the pending-stop bell, user info and logout. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MainTopBar(
    isConnected: Boolean,
    notificationCount: Int,
    onNotificationClick: () -> Unit,
    onUserInfoClick: () -> Unit,
    onLogoutClick: () -> Unit,
) {
    TopAppBar(
        title = {
            Column {
                Text("무전 채널", fontWeight = FontWeight.Bold)
                Text(
                    if (isConnected) "무전 연결됨" else "무전 연결 안 됨",
                    style = MaterialTheme.typography.labelSmall,
                    color = if (isConnected) ThemeColors.success else ThemeColors.danger,
                )
            }
        },
        actions = {
            UnreadBadge(notificationCount, onNotificationClick)
            IconButton(onClick = onUserInfoClick) { Icon(Icons.Filled.Person, "사용자 정보") }
            IconButton(onClick = onLogoutClick) { Icon(Icons.AutoMirrored.Filled.ExitToApp, "로그아웃") }
        },
    )
}

/**
 * The channel cards. A tap opens the channel, the work-plan line opens the plan, and a long press
 * opens the worker sheet. The current plan's title heads the list; the stop and start results of
 * the worker sheet show as toasts.
 */
@Composable
fun ChannelListContent(
    state: LabUiState<List<ChannelCardData>>,
    unreadCounts: Map<String, Int>,
    lastActiveTimes: Map<String, Long>,
    onChannelClick: (String, String) -> Unit,
    onWorkPlanClick: (String, String) -> Unit,
    onRecordingClick: () -> Unit,
    onGroupSelect: (String) -> Unit,
    onWorkPlanSelect: (String) -> Unit,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val viewModel: MainViewModel = hiltViewModel()
    val context = LocalContext.current
    val currentTitle = viewModel.currentWorkPlanTitle.collectAsState()
    LaunchedEffect(viewModel) {
        viewModel.messages.receiveAsFlow().collect { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() }
    }
    when (state) {
        is LabUiState.Loading -> Box(modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        is LabUiState.Success -> LazyColumn(
            modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            contentPadding = androidx.compose.foundation.layout.PaddingValues(16.dp),
        ) {
            currentTitle.value?.let { title ->
                item { Text("현재 작업: $title", style = MaterialTheme.typography.titleSmall, color = ThemeColors.highlight) }
            }
            if (state.data.isEmpty()) {
                item { Text("참여 중인 무전 채널이 없습니다", color = ThemeColors.textTertiary) }
            }
            itemsIndexed(state.data, key = { _, card -> card.pttGroup.id }) { index, card ->
                val group = card.pttGroup
                val planId = card.workPlan?.id
                val unread = planId?.let { unreadCounts[it] } ?: 0
                val spoke = lastActiveTimes[group.id]
                val label = buildString {
                    if (spoke != null) append(DateUtils.getRelativeTimeSpanString(spoke))
                    if (unread > 0) { if (isNotEmpty()) append(" · "); append("새 메시지 $unread") }
                }
                ChannelCard(
                    card, index, label,
                    onClick = { onChannelClick(group.id, planId ?: "") },
                    onLongClick = { onGroupSelect(group.id) },
                    onDetailClick = { planId?.let { onWorkPlanClick(group.id, it) } },
                    onGroupSelect = onGroupSelect,
                    onWorkPlanSelect = onWorkPlanSelect,
                )
            }
            item { TextButton(onClick = onRecordingClick) { Text("녹음 기록") } }
        }
        is LabUiState.Error -> RetryMessage(state.message, onRetry, modifier)
        is LabUiState.NetworkError -> RetryMessage(stringResource(R.string.error_network), onRetry, modifier)
        is LabUiState.Empty -> RetryMessage("참여 중인 무전 채널이 없습니다", onRetry, modifier)
    }
}

@Composable
private fun RetryMessage(message: String, onRetry: () -> Unit, modifier: Modifier) {
    Column(modifier.fillMaxSize(), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
        Text(message, color = ThemeColors.danger)
        TextButton(onClick = onRetry) { Text("다시 시도") }
    }
}

/** Body of a channel card: type and live badges, the channel name, its work plan and weather. */
@Composable
fun ChannelCardContent(
    type: ChannelType,
    label: String,
    workPlan: WorkPlanResponse?,
    isLive: Boolean,
    group: PttGroupResponse,
    name: String,
    index: Int,
    status: WorkStatus,
    onDetailClick: () -> Unit = {},
    onWorkPlanSelect: (String) -> Unit = {},
) {
    Column(Modifier.fillMaxWidth().padding(14.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            SectionLabel("${index + 1}. ${type.label}", status.color)
            Spacer(Modifier.weight(1f))
            if (isLive) LiveLabel()
        }
        Text(name, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold, color = ThemeColors.textPrimary)
        Text("인원 ${group.memberCount}명" + (group.speakerName?.let { " · $it 발언 중" } ?: ""), style = MaterialTheme.typography.bodySmall)
        if (workPlan != null) {
            Text("${workPlan.title} · ${status.label}", Modifier.combinedClickable(onLongClick = { onWorkPlanSelect(workPlan.id) }, onClick = onDetailClick),
                style = MaterialTheme.typography.bodySmall, color = ThemeColors.highlight)
        }
        if (label.isNotEmpty()) Text(label, style = MaterialTheme.typography.labelSmall, color = ThemeColors.textTertiary)
    }
}

/**
 * The worker sheet: the plan's workers, and for the managing roles the work-stop and resume
 * requests (WorkPlanStopHandler / WorkPlanStartHandler).
 */
@Composable
fun DetailSheetContent(state: LabUiState<WorkPlanDetailResponse>) {
    val viewModel: MainViewModel = hiltViewModel()
    Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        when (state) {
            is LabUiState.Success -> {
                val plan = state.data
                Text(plan.title, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
                if (viewModel.hasWelneVanTogglePrivilege) {
                    val stop = remember(viewModel) { WorkPlanStopHandler(viewModel) }
                    val start = remember(viewModel) { WorkPlanStartHandler(viewModel) }
                    Row {
                        Button(onClick = { stop(plan.id) }) { Text("작업 중지") }
                        Spacer(Modifier.width(8.dp))
                        OutlinedButton(onClick = { start(plan.id) }) { Text("작업 재개") }
                    }
                }
                val workers = plan.workers.orEmpty()
                if (workers.isEmpty()) Text("배정된 작업자가 없습니다", color = ThemeColors.textTertiary)
                workers.forEach { WorkerRow(it) }
            }
            is LabUiState.Error -> Text(state.message, color = ThemeColors.danger)
            is LabUiState.NetworkError -> Text(stringResource(R.string.error_network), color = ThemeColors.danger)
            else -> CircularProgressIndicator()
        }
    }
}
