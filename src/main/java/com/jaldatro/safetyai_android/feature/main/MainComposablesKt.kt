/*
 * Builds the main screen's Compose UI. MainScreen collects the view model's state flows, starts
 * initialization once, and passes the values and callbacks into MainContent. MainContent adds a
 * logout confirmation dialog and a Scaffold holding the top bar and the channel list. ChannelCard
 * works out a channel type, display name and work-plan status from the group and plan data before
 * handing off to ChannelCardContent. DetailSheet shows the selected work-plan detail in a bottom
 * sheet, and WorkerRow renders one worker with an initial, a role label and a company taken from
 * the email domain.
 */
@file:JvmName("MainComposablesKt")

package com.jaldatro.safetyai_android.feature.main

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.jaldatro.safetyai_android.data.remote.dto.PttGroupResponse
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanResponse
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanWorker
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanDetailResponse
import uistate.LabUiState as UiState
import app.ui.common.WorkPlanStatus as WorkStatus
import theme.ThemeColors

private val sampleGroup = PttGroupResponse(
    "1", "[작업] 가람산업", "ch-1", "ACTIVE", 7, "ACTIVE", "홍길동"
)

private val sampleWorkPlan = WorkPlanResponse(
    "wp1", null, null, null, null, null, "가람산업", null, "IN_PROGRESS", null,
    null, null, null, null, null, "가람산업", "", "항공기 정비", "사용자05", 6,
    null, null, "NOT_STARTED", null, null, 3, null, null
)

/**
 * Draws the badge only when unreadCount is above zero, so zero or negative counts show just the
 * icon. Counts above 99 are capped, so 42 shows "42" and 150 shows "99+".
 */
@Composable
fun UnreadBadge(
    unreadCount: Int,
    onClick: () -> Unit
) {
    // The Box lets the badge be aligned to the icon's top-end corner and drawn over it.
    Box {
        IconButton(onClick = onClick) {
            Icon(Icons.Default.Notifications, contentDescription = null)
        }
        if (unreadCount > 0) {
            // Modifier order matters here: the first padding offsets the pill from the corner, and
            // the padding after background adds space inside the red pill around the digits.
            Box(
                Modifier.align(Alignment.TopEnd)
                    .padding(top = 4.dp, end = 2.dp)
                    .clip(CircleShape)
                    .background(ThemeColors.danger)
                    .padding(horizontal = 5.dp, vertical = 1.dp)
            ) {
                Text(
                    if (unreadCount > 99) "99+" else unreadCount.toString(),
                    color = Color.White,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }
}

/**
 * Renders one channel as a card that handles both tap and long press. If stripping the prefix
 * leaves a blank name, the full name is shown instead, so "[작업] " keeps its raw text while "[작업]
 * 가람산업" shows "가람산업".
 */
@Composable
fun ChannelCard(
    ch: ChannelCardData,
    index: Int,
    label: String,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    onDetailClick: () -> Unit,
    onGroupSelect: (String) -> Unit,
    onWorkPlanSelect: (String) -> Unit
) {
    val group = ch.pttGroup
    val workPlan = ch.workPlan
    // Compares the channel state exactly and case-sensitively, unlike the name checks below, which
    // ignore case.
    val isLive = group.channelState == "ACTIVE"
    // Checks run top to bottom and the first match wins, so a name containing both "안전" and "비상"
    // is SAFETY; names matching none of the keywords fall back to WORK.
    val type = when {
        group.name.contains("안전", true) ||
                group.name.contains("SAFETY", true) -> ChannelType.SAFETY
        group.name.contains("비상", true) ||
                group.name.contains("EMERGENCY", true) -> ChannelType.EMERGENCY
        group.name.contains("방송", true) ||
                group.name.contains("BROADCAST", true) -> ChannelType.BROADCAST
        else -> ChannelType.WORK
    }

    // 채널 이름 앞의 "[작업]" 같은 분류 접두어를 떼어 표시
    val name = group.name
        .replace(Regex("^\\[(작업|안전|비상|방송)]\\s*", RegexOption.IGNORE_CASE), "")
        .ifBlank { group.name }
    // Passes null when the channel has no work plan.
    val status = WorkStatus.from(workPlan?.status)

    // Zero elevation with a 1 dp border gives a flat outlined card; combinedClickable routes long
    // presses to onLongClick and taps to onClick.
    Card(
        modifier = Modifier.fillMaxWidth().combinedClickable(onLongClick = onLongClick, onClick = onClick),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = ThemeColors.cardBackground),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
        border = BorderStroke(1.dp, ThemeColors.cardBorder)
    ) {
        // Arguments are passed by position, so their order must match ChannelCardContent's
        // parameter list exactly.
        ChannelCardContent(type, label, workPlan, isLive, group, name, index, status, onDetailClick, onWorkPlanSelect)
    }
}

// ─── LIVE 배지
@Composable
fun LiveLabel() {
    // Clip comes before background so the red fill takes the rounded 6 dp shape.
    Row(
        Modifier.clip(RoundedCornerShape(6.dp))
            .background(ThemeColors.danger)
            .padding(horizontal = 6.dp, vertical = 2.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Small white dot drawn before the "LIVE" text.
        Box(Modifier.size(6.dp).clip(CircleShape).background(Color.White))
        Spacer(Modifier.width(4.dp))
        Text(
            "LIVE",
            color = Color.White,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.labelSmall
        )
    }
}

/**
 * Takes all screen data as parameters and holds only the logout-dialog flag itself, so it can be
 * driven without a view model.
 */
@Composable
fun MainContent(
    state: UiState<List<ChannelCardData>>,
    unreadCounts: Map<String, Int> = emptyMap(),
    lastActiveTimes: Map<String, Long> = emptyMap(),
    onChannelClick: (String, String) -> Unit,
    onWorkPlanClick: (String, String) -> Unit,
    onRecordingClick: () -> Unit,
    onGroupSelect: (String) -> Unit,
    onWorkPlanSelect: (String) -> Unit,
    onLogout: () -> Unit,
    onUserInfoClick: () -> Unit = {},
    onNotificationClick: () -> Unit = {},
    isConnected: Boolean = false,
    notificationCount: Int = 0,
    onRetry: () -> Unit
) {
    // remember keeps the flag across recompositions, but it resets to false when MainContent
    // leaves the composition.
    var showLogoutDialog by remember { mutableStateOf(false) }
    if (showLogoutDialog) {
        // The confirm button clears the flag before calling onLogout. Dismissing or cancelling
        // only clears the flag.
        AlertDialog(
            onDismissRequest = { showLogoutDialog = false },
            confirmButton = {
                TextButton(onClick = {
                    showLogoutDialog = false
                    onLogout()
                }) { Text("로그아웃") }
            },
            dismissButton = {
                TextButton(onClick = { showLogoutDialog = false }) { Text("취소") }
            },
            title = { Text("로그아웃") },
            text = { Text("로그아웃 하시겠습니까?") }
        )
    }
    // The top bar's logout action opens the confirmation dialog instead of logging out directly.
    // The Scaffold's inner padding goes to the list so the list does not sit under the top bar.
    Scaffold(
        topBar = {
            MainTopBar(
                isConnected,
                notificationCount,
                onNotificationClick,
                onUserInfoClick,
                { showLogoutDialog = true }
            )
        }
    ) { padding ->
        ChannelListContent(
            state,
            unreadCounts,
            lastActiveTimes,
            onChannelClick,
            onWorkPlanClick,
            onRecordingClick,
            onGroupSelect,
            onWorkPlanSelect,
            onRetry,
            Modifier.padding(padding)
        )
    }
}

/**
 * Wires MainViewModel to MainContent, then layers the notice dialog and the detail sheet on top.
 * Because both come after MainContent, they are drawn over it.
 */
@Composable
fun MainScreen(
    onChannelClick: (String, String) -> Unit,
    onWorkPlanClick: (String, String) -> Unit,
    onRecordingClick: () -> Unit,
    onLogout: () -> Unit,
    onUserInfoClick: () -> Unit,
    onNotificationClick: () -> Unit,
    viewModel: MainViewModel = hiltViewModel()
) {
    // Each collectAsState subscribes to one view-model flow and recomposes the screen whenever
    // that flow emits.
    val uiState by viewModel.uiState.collectAsState()
    val selectedDetail by viewModel.selectedDetail.collectAsState()
    val unreadCounts by viewModel.unreadCounts.collectAsState()
    val lastActiveTimes by viewModel.lastActiveTimes.collectAsState()
    val notificationCount by viewModel.notificationCount.collectAsState()
    val isConnected by viewModel.isConnected.collectAsState()
    val notice by viewModel.notice.collectAsState()
    val context = LocalContext.current

    // The Unit key runs initialize once each time MainScreen enters the composition, not on every
    // recomposition; it runs again if the screen leaves and returns.
    LaunchedEffect(Unit) {
        viewModel.initialize(context)
    }

    // Group and work-plan selection go to the view model, and retry is wired to loadGroups. The
    // notice dialog below has no buttons and ignores dismiss requests, so it stays up until notice
    // becomes null.
    MainContent(
        uiState,
        unreadCounts,
        lastActiveTimes,
        onChannelClick,
        onWorkPlanClick,
        onRecordingClick,
        { viewModel.selectGroup(it) },
        { viewModel.selectWorkPlan(it) },
        onLogout,
        onUserInfoClick,
        onNotificationClick,
        isConnected,
        notificationCount,
        viewModel::loadGroups
    )

    // 닫을 수 없는 공지 다이얼로그
    notice?.let { current ->
        AlertDialog(
            onDismissRequest = {},
            confirmButton = {},
            title = { Text(current.title) },
            text = { Text(current.message) }
        )
    }

    // The sheet is shown while selectedDetail is non-null. Dismissing it only calls
    // clearSelection, so it stays up until the view model nulls that value.
    if (selectedDetail != null) {
        // The !! is needed because a delegated state property cannot be smart-cast after the null
        // check.
        DetailSheet(selectedDetail!!, onDismiss = { viewModel.clearSelection() })
    }
}

/**
 * The dot uses the caller's color, while the text always uses the theme highlight color.
 */
@Composable
fun SectionLabel(text: String, color: Color) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Box(Modifier.size(9.dp).background(color, CircleShape))
        Spacer(Modifier.width(4.dp))
        Text(
            text,
            color = ThemeColors.highlight,
            fontSize = 13.sp,
            style = MaterialTheme.typography.labelMedium
        )
    }
}

/**
 * skipPartiallyExpanded makes the sheet open fully expanded, with no half-height stop.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DetailSheet(state: UiState<WorkPlanDetailResponse>, onDismiss: () -> Unit) {
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = ThemeColors.cardBackground
    ) {
        DetailSheetContent(state)
    }
}

/**
 * Derives a company name from the email and shows name, role, company and email beside a circular
 * initial.
 */
@Composable
fun WorkerRow(worker: WorkPlanWorker) {
    val email = worker.email
    // 이메일 도메인에서 소속을 추출 (demo 도메인은 표시하지 않음)
    val company = if (email != null && email.isNotBlank() && email.contains("@")) {
        email.substringAfter("@").substringBefore(".").takeUnless { it.lowercase() == "demo" }
    } else {
        null
    }
    // Uses the name's first character, or '?' when the name is null or empty.
    val initial = (worker.name?.firstOrNull() ?: '?').toString()

    Row(
        Modifier.fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(ThemeColors.rowBackground)
            .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            Modifier.size(36.dp).clip(CircleShape).background(ThemeColors.accentBackground),
            contentAlignment = Alignment.Center
        ) {
            Text(
                initial,
                color = ThemeColors.accent,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium
            )
        }
        Spacer(Modifier.width(12.dp))
        // weight(1f) gives the text column all remaining width, so long text ellipsizes instead of
        // pushing the row wider.
        Column(Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    worker.name ?: "이름 없음",
                    color = ThemeColors.textPrimary,
                    fontWeight = FontWeight.SemiBold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.titleSmall
                )
                worker.role?.let { role ->
                    Spacer(Modifier.width(6.dp))
                    // Matching ignores case. Both "MANAGER" and "SAFETY_MANAGER" map to the same
                    // label, and unknown roles are shown as given.
                    val roleLabel = when (role.uppercase()) {
                        "WORKER" -> "작업자"
                        "SAFETY_MANAGER" -> "안전관리자"
                        "SUPERVISOR" -> "감독"
                        "ADMIN" -> "관리자"
                        "MANAGER" -> "안전관리자"
                        else -> role
                    }
                    Text(
                        roleLabel,
                        Modifier.background(ThemeColors.accentBackground, RoundedCornerShape(4.dp))
                            .padding(horizontal = 6.dp, vertical = 2.dp),
                        color = ThemeColors.accent,
                        fontWeight = FontWeight.Medium,
                        style = MaterialTheme.typography.labelSmall
                    )
                }
            }
            // Shown only when a company was derived. Blank emails, emails without "@" and demo
            // domains skip this line.
            if (company != null) {
                Text(
                    company,
                    color = ThemeColors.highlight,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.labelMedium
                )
            }
            // The raw email is shown whenever it is non-null, even when it is blank or has no "@".
            worker.email?.let {
                Text(
                    it,
                    color = ThemeColors.textTertiary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.labelSmall
                )
            }
        }
    }
}
