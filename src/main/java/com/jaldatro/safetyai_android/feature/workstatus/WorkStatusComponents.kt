/*
 * Draws the work status screen: a Scaffold whose top bar and body come from the view model's
 * uiState, plus dialogs for stop and resume requests. WorkStatusScreen loads data for the current
 * user, starts the view model with the Android context, and shows a notice dialog while one is
 * exposed. The body's stop and resume callbacks only raise local flags; the dialogs then pass the
 * typed reason to requestStop or requestResume. StatusRowContent renders one StatusRow with a
 * colored light, and StatusMessage is a tappable icon with a caption.
 */
package com.jaldatro.safetyai_android.feature.workstatus

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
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
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import app.theme.ThemeTokens

/**
 * Clip comes before clickable so the press ripple keeps the 10dp rounded corners, and padding
 * after clickable makes the padded area part of the touch target.
 */
@Composable
fun StatusMessage(icon: ImageVector, label: String, onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(10.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 6.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val palette = ThemeTokens.palette
        Icon(icon, contentDescription = label, modifier = Modifier.size(24.dp), tint = palette.primary)
        Spacer(modifier = Modifier.height(2.dp))
        Text(label, color = palette.primary, fontSize = 12.sp)
    }
}

@Composable
fun StatusRowContent(row: StatusRow, onClick: () -> Unit) {
    val light = row.light
    val clickable = row.clickable
    // Indicator color follows the order of the light levels
    val color = when (light.ordinal) {
        // An ordinal past 3 throws, so each StatusLight entry needs a branch here; for example,
        // ordinal 1 picks caution, which tints both the dot and the value text.
        0 -> ThemeTokens.colors.positive
        1 -> ThemeTokens.colors.caution
        2 -> ThemeTokens.palette.info
        3 -> ThemeTokens.colors.neutral
        else -> throw NoWhenBranchMatchedException()
    }
    // Because heightIn comes before padding, the 68dp minimum includes the 12dp top and bottom
    // padding, leaving at least 44dp for content; clickable sits outside the padding so the whole
    // row responds.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .then(if (clickable) Modifier.clickable(onClick = onClick) else Modifier)
            .heightIn(min = 68.dp)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(modifier = Modifier.size(14.dp).background(color, CircleShape))
        Spacer(modifier = Modifier.width(14.dp))
        // Weight 1f gives the text column all width left after the dot and spacer, which pushes
        // the arrow to the row's end.
        Column(modifier = Modifier.weight(1f)) {
            val palette = ThemeTokens.palette
            Text(row.label, color = ThemeTokens.colors.textSecondary, fontSize = 15.sp, style = MaterialTheme.typography.titleSmall)
            Spacer(modifier = Modifier.height(2.dp))
            Text(row.value, color = color, fontSize = 17.sp, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
            // A null or whitespace-only detail such as "  " hides the third line entirely.
            if (!row.detail.isNullOrBlank()) {
                Text(row.detail, color = ThemeTokens.colors.textSecondary, fontSize = 13.sp, style = MaterialTheme.typography.bodySmall)
            }
        }
        // The arrow appears only on clickable rows, the same rows that get the clickable modifier.
        if (clickable) {
            Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null, tint = ThemeTokens.colors.neutral)
        }
    }
}

@Composable
fun WorkStatusScreen(
    currentUser: String,
    isAdmin: Boolean,
    onBack: () -> Unit,
    onOpenSidebar: (String) -> Unit,
    onOpenWorkPlan: () -> Unit,
    onOpenTbm: () -> Unit,
    onOpenAlerts: () -> Unit,
    onOpenApprovals: () -> Unit,
    viewModel: WorkStatusViewModel = hiltViewModel(),
) {
    // Keyed on currentUser, so load runs again whenever a different user is passed in, and the
    // earlier launch is cancelled.
    LaunchedEffect(currentUser) {
        viewModel.load(currentUser)
    }
    val state by viewModel.uiState.collectAsState()
    val context = LocalContext.current
    // Keyed on Unit, so start runs once while this screen stays in composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.start(context)
    }
    val notice = viewModel.notice.collectAsState().value
    // Shown for as long as the notice flow holds a non-null value; its title and message come
    // straight from that value.
    if (notice != null) {
        AlertDialog(
            onDismissRequest = {},
            confirmButton = { TextButton(onClick = {}) { Text("확인") } },
            title = { Text(notice.title) },
            text = { Text(notice.message) },
        )
    }
    // Local UI flag, set by the body's onRequestStop callback and cleared by confirm, dismiss or
    // tapping outside.
    var showStopDialog by remember { mutableStateOf(false) }
    if (showStopDialog) {
        // Remembered inside the if, so the reason is discarded when the dialog closes and each
        // opening starts with empty text.
        var stopReason by remember { mutableStateOf("") }
        AlertDialog(
            onDismissRequest = { showStopDialog = false },
            confirmButton = {
                TextButton(onClick = {
                    viewModel.requestStop(stopReason)
                    showStopDialog = false
                }) { ActionButtonLambda(1) }
            },
            dismissButton = {
                TextButton(onClick = { showStopDialog = false }) { ActionButtonLambda(2) }
            },
            title = { Text("중지 요청") },
            text = {
                Column {
                    Text("작업 중지 사유를 입력해 주세요.")
                    OutlinedTextField(
                        value = stopReason,
                        onValueChange = { stopReason = it },
                        placeholder = { Text("예: 분전실 점검 중 전원 차단 필요") },
                        modifier = Modifier.padding(top = 10.dp),
                    )
                }
            },
        )
    }
    var showResumeDialog by remember { mutableStateOf(false) }
    if (showResumeDialog) {
        // Same pattern as the stop dialog: the reason resets on each opening and goes to
        // requestResume on confirm.
        var resumeReason by remember { mutableStateOf("") }
        AlertDialog(
            onDismissRequest = { showResumeDialog = false },
            confirmButton = {
                TextButton(onClick = {
                    viewModel.requestResume(resumeReason)
                    showResumeDialog = false
                }) { ActionButtonLambda(3) }
            },
            dismissButton = {
                TextButton(onClick = { showResumeDialog = false }) { ActionButtonLambda(4) }
            },
            title = { Text("작업 재개 요청") },
            text = {
                OutlinedTextField(value = resumeReason, onValueChange = { resumeReason = it }, label = { Text("조치 내역 (필수)") })
            },
        )
    }
    // The bottom bar calls a WorkStatusContent overload with 1 and the navigation callbacks, while
    // the body call wires the dialog flags and the Scaffold padding.
    Scaffold(
        topBar = { WorkStatusTopBar(state = state, onBack = onBack) },
        bottomBar = {
            WorkStatusContent(1, isAdmin, onOpenWorkPlan, onOpenTbm, onOpenAlerts, onOpenApprovals)
        },
    ) { padding ->
        WorkStatusContent(
            viewModel = viewModel,
            state = state,
            contentPadding = padding,
            onRequestStop = { showStopDialog = true },
            onRequestResume = { showResumeDialog = true },
            onOpenSidebar = onOpenSidebar,
        )
    }
}
