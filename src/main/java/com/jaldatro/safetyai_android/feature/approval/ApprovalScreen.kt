/*
 * Draws the approval list from ApprovalViewModel's flows and routes each user choice through three
 * nullable dialog targets kept in the screen. A card sets approveTarget, or detailTarget for a
 * plan's details. The approve dialog either calls the view model or hands rejectTarget to
 * ApprovalItemSetter. The reason dialog sends its text to rejectPlan or rejectStop. Toast text
 * arrives on viewModel.actions, while card expansion and in-flight state come from expandedIds and
 * pendingIds, both matched against each item's key.
 */
package com.jaldatro.safetyai_android.feature.approval

import android.widget.Toast
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.PlayCircle
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.StopCircle
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.ui.common.WorkPlanStatus
import theme.AppColors
import uistate.ErrorState
import uistate.NetworkErrorState
import uistate.SuccessState

/**
 * Approval screen (route "approval"): submitted work plans and pending stop and resume requests.
 * A plan is approved with an optional comment or rejected with a reason; a stop request is
 * approved or rejected; a resume is approved. Results come back as toasts.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ApprovalScreen(onBack: () -> Unit, viewModel: ApprovalViewModel = hiltViewModel()) {
    val context = LocalContext.current
    // Keyed on the view model, so collection starts once and restarts only if the view model
    // instance changes, not on every recomposition.
    LaunchedEffect(viewModel) {
        viewModel.actions.collect { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() }
    }
    val state by viewModel.uiState.collectAsState()
    // Kept as a State and passed down unread, so the expanded set is read inside each list item
    // rather than here.
    val expandedIds = viewModel.expandedIds.collectAsState()
    val pendingIds by viewModel.pendingIds.collectAsState()
    // Plain remember, so an open dialog is not restored if the activity is recreated.
    val approveTarget = remember { mutableStateOf<ApprovalItem?>(null) }
    val detailTarget = remember { mutableStateOf<StartApproval?>(null) }
    val rejectTarget = remember { mutableStateOf<ApprovalItemState?>(null) }
    // Null whenever the state is not a success, which leaves the title's counts empty.
    val data = (state as? SuccessState)?.data as ApprovalUiData?

    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Column {
                        Text("승인 대기", fontWeight = FontWeight.Bold)
                        // Only nonzero counts are listed.
                        val counts = listOfNotNull(
                            data?.stopCount?.takeIf { it > 0 }?.let { "작업중지 ${it}건" },
                            data?.resumeCount?.takeIf { it > 0 }?.let { "재개 ${it}건" },
                            data?.startCount?.takeIf { it > 0 }?.let { "작업개시 ${it}건" },
                        ).joinToString(" · ")
                        // For example, stopCount 2, resumeCount 0 and startCount 1 give "작업중지 2건 ·
                        // 작업개시 1건"; all zero or null data give an empty string, and the subtitle
                        // line is dropped.
                        if (counts.isNotEmpty()) Text(counts, style = MaterialTheme.typography.labelMedium)
                    }
                },
                navigationIcon = {
                    IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "뒤로") }
                },
                actions = {
                    IconButton(onClick = { viewModel.loadPlans() }) { Icon(Icons.Filled.Refresh, contentDescription = "새로고침") }
                },
            )
        },
    ) { padding ->
        val modifier = Modifier.fillMaxSize().padding(padding)
        when (val current = state) {
            is SuccessState -> {
                @Suppress("UNCHECKED_CAST")
                val items = (current.data as ApprovalUiData).items as ArrayList<ApprovalItem>
                if (items.isEmpty()) {
                    Box(modifier, contentAlignment = Alignment.Center) { Text("승인 대기 중인 요청이 없습니다", color = AppColors.textSecondary) }
                } else {
                    LazyColumn(
                        modifier,
                        contentPadding = androidx.compose.foundation.layout.PaddingValues(12.dp),
                        verticalArrangement = Arrangement.spacedBy(10.dp),
                    ) {
                        // Keys follow item.key, so rows keep their identity when the list reloads;
                        // LazyColumn requires these keys to be unique within the list.
                        items(items.size, key = { items[it].key }) { index ->
                            ApprovalListContent(items, index, viewModel, expandedIds, approveTarget, detailTarget)
                        }
                    }
                }
            }
            is ErrorState, NetworkErrorState -> Column(
                modifier,
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // NetworkErrorState is matched by equality as a value, not by type, so only
                // ErrorState carries a message; the network case shows fixed text.
                Text(if (current is ErrorState) current.message else "네트워크 오류 — 연결을 확인하세요")
                Button(onClick = { viewModel.loadPlans() }, modifier = Modifier.padding(top = 12.dp)) { Text("다시 시도") }
            }
            else -> Box(modifier, contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        }
    }

    // Dialogs are composed after the Scaffold and shown only while their target is non-null; busy
    // disables the approve and reject buttons while the item's key is in pendingIds.
    approveTarget.value?.let { item -> ApproveDialog(item, item.key in pendingIds, viewModel, approveTarget, rejectTarget) }
    detailTarget.value?.let { item -> PlanDetailDialog(item, detailTarget, approveTarget) }
    rejectTarget.value?.let { target -> RejectDialog(target, viewModel, rejectTarget) }
}

/** Approve dialog: a plan takes an optional comment, a stop request and a resume only a confirm. */
@Composable
private fun ApproveDialog(
    item: ApprovalItem,
    busy: Boolean,
    viewModel: ApprovalViewModel,
    approveTarget: MutableState<ApprovalItem?>,
    rejectTarget: MutableState<ApprovalItemState?>,
) {
    // Keyed on the item, so the comment starts empty each time a different item is opened.
    val comment = remember(item) { mutableStateOf("") }
    val close = { approveTarget.value = null }
    val title: String
    val body: String
    val onApprove: () -> Unit
    // Stays null for a resume request, which leaves the dialog without a reject button.
    var onReject: (() -> Any?)? = null
    // Any other ApprovalItem type returns before the dialog is built, so nothing is shown for it.
    when (item) {
        is StartApproval -> {
            title = "작업 승인"
            body = item.plan.title
            // The comment state and a call to approvePlan with the plan id are passed to
            // ApprovalActionLambda with code 1.
            onApprove = { ApprovalActionLambda(1, { text: String? -> viewModel.approvePlan(item.plan.id, text) }, comment).invoke() }
            // Plans pass code 2 with rejectTarget; stop requests pass code 0.
            onReject = ApprovalItemSetter(item, rejectTarget, 2)
        }
        is StopApproval -> {
            val request = item.request
            title = if (request.isResume) "작업 재개 승인" else "작업 중지 승인"
            // For example, a missing plan title and the reason rain give "작업 정보 없음" on one line
            // and "rain" in quotes on the next.
            body = (request.workPlanTitle ?: "작업 정보 없음") + "\n\"" + request.reason + "\""
            onApprove = if (request.isResume) {
                { viewModel.approveResume(request.id, request.workPlanId) }
            } else {
                { viewModel.approveStop(request.id) }
            }
            if (!request.isResume) onReject = ApprovalItemSetter(item, rejectTarget, 0)
        }
        else -> return
    }
    AlertDialog(
        onDismissRequest = close,
        title = { Text(title) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(body)
                if (item is StartApproval) {
                    OutlinedTextField(
                        value = comment.value,
                        onValueChange = { comment.value = it },
                        label = { Text("코멘트 (선택)") },
                        modifier = Modifier.fillMaxWidth(),
                        maxLines = 3,
                    )
                }
            }
        },
        confirmButton = {
            TextButton(onClick = { onApprove(); close() }, enabled = !busy) { Text("승인") }
        },
        dismissButton = {
            Row {
                // Copied to a local val, because a var captured by lambdas cannot be smart-cast to
                // non-null.
                val reject = onReject
                if (reject != null) {
                    // The approve dialog is closed before the rejection hand-off runs; cancel
                    // below stays enabled even while busy.
                    TextButton(onClick = { close(); reject() }, enabled = !busy) {
                        // A plan's rejection is labelled 반려, a stop request's 기각.
                        Text(if (item is StartApproval) "반려" else "기각", color = AppColors.danger)
                    }
                }
                TextButton(onClick = close) { Text("취소") }
            }
        },
    )
}

/** Reason dialog for a rejection; an empty reason is refused by the view model with a prompt. */
@Composable
private fun RejectDialog(target: ApprovalItemState, viewModel: ApprovalViewModel, rejectTarget: MutableState<ApprovalItemState?>) {
    // Keyed on the target, so each rejection starts with an empty reason.
    val reason = remember(target) { mutableStateOf("") }
    // The view model is called with any text, but the dialog closes only for a non-blank reason,
    // so a blank one keeps it open.
    val submit: (String) -> Unit = { text ->
        when (target) {
            is RejectStart -> viewModel.rejectPlan(target.id, text)
            is RejectStop -> viewModel.rejectStop(target.id, text)
        }
        if (text.isNotBlank()) rejectTarget.value = null
    }
    // Confirm passes submit and the reason state to ApprovalActionLambda with code 3; its label
    // comes from target.label.
    AlertDialog(
        onDismissRequest = { rejectTarget.value = null },
        title = { Text(target.status) },
        text = {
            Column {
                OutlinedTextField(
                    value = reason.value,
                    onValueChange = { reason.value = it },
                    label = { Text(target.description) },
                    modifier = Modifier.fillMaxWidth(),
                    maxLines = 4,
                )
                Spacer(Modifier.padding(top = 6.dp))
                Text("사유는 승인 이력에 영구 보관됩니다", color = AppColors.textSecondary, style = MaterialTheme.typography.labelSmall)
            }
        },
        confirmButton = {
            TextButton(onClick = ApprovalActionLambda(3, submit, reason)::invoke) { Text(target.label, color = AppColors.danger) }
        },
        dismissButton = { TextButton(onClick = { rejectTarget.value = null }) { Text("취소") } },
    )
}

/** The submitted plan's details, with the way on to its approval. */
@Composable
private fun PlanDetailDialog(item: StartApproval, detailTarget: MutableState<StartApproval?>, approveTarget: MutableState<ApprovalItem?>) {
    val plan = item.plan
    // Confirm clears the details target and sets the approval target in one click, so the approve
    // dialog replaces this one.
    AlertDialog(
        onDismissRequest = { detailTarget.value = null },
        title = { Text(plan.title) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                // Rows with a null or blank value are skipped. The period joins whichever dates
                // exist, such as "start ~ end" or just the start, and becomes null when both are
                // missing. A workerCount of 5 shows "5명".
                listOf(
                    "상태" to WorkPlanStatus.from(plan.status).label,
                    "작업 유형" to plan.workTypeName,
                    "현장" to plan.siteName,
                    "감독자" to plan.supervisorName,
                    "작성자" to plan.createdByName,
                    "기간" to listOfNotNull(plan.startDate, plan.endDate).joinToString(" ~ ").ifBlank { null },
                    "인원" to plan.workerCount?.let { "${it}명" },
                    "내용" to plan.description,
                ).forEach { (label, value) ->
                    if (!value.isNullOrBlank()) Text("$label: $value", style = MaterialTheme.typography.bodyMedium)
                }
            }
        },
        confirmButton = {
            TextButton(onClick = { detailTarget.value = null; approveTarget.value = item }) { Text("승인 / 반려") }
        },
        dismissButton = { TextButton(onClick = { detailTarget.value = null }) { Text("닫기") } },
    )
}

/** Card of a stop or resume request: kind, SLA state, plan, requester and reason. */
@Composable
fun WelneVanCard(item: StopApproval, expanded: Boolean, onToggle: () -> Unit, onApprove: () -> Unit) {
    val request = item.request
    // One colour marks the kind of request and is shared by the icon, the heading and the approve
    // button.
    val color = if (request.isResume) AppColors.info else AppColors.danger
    // A tap toggles expansion; a request past its SLA gets a 2 dp danger border.
    Card(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onToggle),
        border = if (item.isOverSla) BorderStroke(2.dp, AppColors.danger) else null,
    ) {
        Column(Modifier.padding(14.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(if (request.isResume) Icons.Filled.PlayCircle else Icons.Filled.StopCircle, null,
                    modifier = Modifier.size(22.dp), tint = color)
                Spacer(Modifier.width(8.dp))
                Text(if (request.isResume) "작업 재개 요청" else "작업 중지 요청", modifier = Modifier.weight(1f),
                    color = color, fontWeight = FontWeight.Bold)
                // A null elapsed time shows as empty text, so the row keeps its layout.
                Text(item.elapsedMinutes?.let { "${it}분 경과" } ?: "", color = if (item.isOverSla) AppColors.danger else AppColors.textSecondary,
                    style = MaterialTheme.typography.labelMedium)
            }
            Spacer(Modifier.padding(top = 8.dp))
            // Collapsed, the title shows 1 line and the reason 2; expanded, the title shows 3 and
            // the reason has no limit.
            Text(request.workPlanTitle ?: "작업 정보 없음", fontWeight = FontWeight.Bold,
                maxLines = if (expanded) 3 else 1, overflow = TextOverflow.Ellipsis)
            if (!request.requestedByName.isNullOrBlank()) {
                Text("요청자 ${request.requestedByName}", color = AppColors.textSecondary, style = MaterialTheme.typography.bodySmall)
            }
            Text("\"${request.reason}\"", maxLines = if (expanded) Int.MAX_VALUE else 2, overflow = TextOverflow.Ellipsis)
            if (item.isOverSla) {
                // Shown only when the item is over its SLA, quoting the request's own slaMinutes.
                Text("승인 기준 ${request.slaMinutes}분을 넘겼습니다", color = AppColors.danger, fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.labelMedium)
            }
            Spacer(Modifier.padding(top = 10.dp))
            Button(onClick = onApprove, modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(containerColor = color)) {
                Text(if (request.isResume) "작업 재개 승인" else "작업 중지 승인 / 기각")
            }
        }
    }
}

/** Card of a submitted work plan; a tap opens its details. */
@Composable
fun WorkPlanCard(item: StartApproval, expanded: Boolean, onDetail: () -> Unit, onApprove: () -> Unit) {
    val plan = item.plan
    // A tap on the card opens the details, while the button below goes straight to the approve
    // dialog.
    Card(modifier = Modifier.fillMaxWidth().clickable(onClick = onDetail)) {
        Column(Modifier.padding(14.dp)) {
            Text("작업 개시 승인 요청", color = AppColors.primary, style = MaterialTheme.typography.labelMedium)
            Text(plan.title, fontWeight = FontWeight.Bold, maxLines = if (expanded) 3 else 1, overflow = TextOverflow.Ellipsis)
            // Null and blank parts are dropped before joining; for example, a work type, no site
            // and a blank author give just the work type.
            val meta = listOfNotNull(plan.workTypeName, plan.siteName, plan.createdByName).filter { it.isNotBlank() }.joinToString(" · ")
            if (meta.isNotEmpty()) Text(meta, color = AppColors.textSecondary, style = MaterialTheme.typography.bodySmall)
            Spacer(Modifier.padding(top = 10.dp))
            OutlinedButton(onClick = onApprove, modifier = Modifier.fillMaxWidth()) { Text("승인 / 반려") }
        }
    }
}

/** 승인 요청 목록의 한 항목. item 종류별로 카드를 고른다 */
@Composable
fun LazyItemScope.ApprovalListContent(
    items: ArrayList<ApprovalItem>,
    index: Int,
    viewModel: ApprovalViewModel,
    expandedIds: State<Set<String>>,
    approveTarget: MutableState<ApprovalItem?>,
    detailTarget: MutableState<StartApproval?>,
) {
    val item = items[index]
    // Expansion is looked up by item.key, so it follows the item rather than its position; only
    // StopApproval cards toggle it.
    val expanded = expandedIds.value.contains(item.key)
    // Only the two listed types get a card; an item of any other type renders nothing.
    when (item) {
        is StopApproval ->
            WelneVanCard(
                item,
                expanded,
                { viewModel.toggleExpanded(item.key) },
                { approveTarget.value = item },
            )
        is StartApproval ->
            WorkPlanCard(
                item,
                expanded,
                { detailTarget.value = item },
                { approveTarget.value = item },
            )
    }
}

