/*
 * Draws the work-status screen from a WorkStatusState. The top bar reads plan data only in the
 * loaded state and falls back to fixed text otherwise. The body branches on the state: a list of
 * rows, history and an action button; an error with retry; or a spinner for any other state.
 * Nothing here changes state directly: taps go out through the callbacks, and retry asks the view
 * model to reload its own workId.
 */
package com.jaldatro.safetyai_android.feature.workstatus

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme.ThemeTokens
import workstatusstate.WorkStatusFailed
import workstatusstate.WorkStatusLoaded
import workstatusstate.WorkStatusNetworkError
import workstatusstate.WorkStatusState

/** Top bar of the work-status screen: the plan's title and subtitle once loaded, and back. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WorkStatusTopBar(state: WorkStatusState, onBack: () -> Unit) {
    // Null for every state but WorkStatusLoaded, so each field read below goes through a safe
    // call.
    val data = (state as? WorkStatusLoaded)?.data
    TopAppBar(
        title = {
            Column {
                // A missing or blank title falls back to the fixed screen label, so the bar is
                // never empty while loading or after a failure.
                Text(data?.title?.takeIf { it.isNotBlank() } ?: "작업 현황", fontWeight = FontWeight.Bold,
                    maxLines = 1, overflow = TextOverflow.Ellipsis)
                // Blank parts are dropped before joining. For example, a label "진행" with a blank
                // subtitle gives just "진행". When both are blank the result is empty and the second
                // line is not drawn.
                val subtitle = listOfNotNull(data?.statusLabel?.takeIf { it.isNotBlank() },
                    data?.subtitle?.takeIf { it.isNotBlank() }).joinToString(" · ")
                if (subtitle.isNotBlank()) {
                    Text(subtitle, style = MaterialTheme.typography.labelMedium, maxLines = 1, overflow = TextOverflow.Ellipsis)
                }
            }
        },
        navigationIcon = {
            IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "뒤로") }
        },
    )
}

/**
 * Body of the work-status screen: the status rows, the approval history and the stop or resume
 * button; a retry button when loading failed. A tap on a clickable row passes its key on.
 */
@Composable
fun WorkStatusContent(
    viewModel: WorkStatusViewModel,
    state: WorkStatusState,
    contentPadding: PaddingValues,
    onRequestStop: () -> Unit,
    onRequestResume: () -> Unit,
    onOpenSidebar: (String) -> Unit,
) {
    // Built once and shared by all three branches, so each one fills the screen inside the
    // scaffold's padding.
    val modifier = Modifier.fillMaxSize().padding(contentPadding)
    when (state) {
        is WorkStatusLoaded -> {
            val data = state.data
            LazyColumn(modifier) {
                // Row keys must be unique within the list, because Compose rejects a repeated key.
                // The click hands the row's own key to onOpenSidebar.
                items(data.rows, key = { it.key }) { row ->
                    StatusRowContent(row) { onOpenSidebar(row.key) }
                    HorizontalDivider()
                }
                // The heading and the history entries appear only when there is at least one
                // entry.
                if (data.approvalHistory.isNotEmpty()) {
                    item {
                        Text("결재 이력", modifier = Modifier.padding(16.dp), fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.titleSmall)
                    }
                    items(data.approvalHistory, key = { it.id }) { entry ->
                        val at = entry.createdAt?.let { WorkStatusViewModel.formatTimestamp(it) }
                        Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp)) {
                            // Nulls are skipped but blank strings are kept. An entry with action
                            // "승인", no toStatus and a time shows "승인 · <time>".
                            Text(listOfNotNull(entry.action, entry.toStatus, at).joinToString(" · "),
                                style = MaterialTheme.typography.labelLarge)
                            entry.comment?.takeIf { it.isNotBlank() }?.let {
                                Text(it, color = ThemeTokens.colors.textSecondary, style = MaterialTheme.typography.bodySmall)
                            }
                        }
                    }
                }
                // Always the last item. When a stop or resume is already pending, the padded Box
                // stays but holds no button.
                item {
                    Box(Modifier.fillMaxWidth().padding(16.dp)) {
                        // A stopped plan asks to resume; a pending request leaves nothing to press.
                        when {
                            // Example: stopped=true with resumePending=false shows resume. With
                            // resumePending=true, neither branch matches.
                            data.stopped && !data.resumePending -> Button(onClick = onRequestResume, modifier = Modifier.fillMaxWidth()) {
                                ActionButtonLambda(0)
                            }
                            // Only a running plan with no stop already requested offers the stop
                            // request. It is drawn outlined in the danger colour.
                            !data.stopped && !data.stopPending -> OutlinedButton(onClick = onRequestStop, modifier = Modifier.fillMaxWidth()) {
                                Text("작업 중지 요청", color = ThemeTokens.colors.danger, fontWeight = FontWeight.Bold)
                            }
                        }
                    }
                }
            }
        }
        is WorkStatusFailed, WorkStatusNetworkError -> Column(
            modifier,
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A failure shows its own message. A network error shows a fixed hint to check the
            // connection.
            Text(if (state is WorkStatusFailed) state.message else "네트워크 오류 — 연결을 확인하세요")
            // Reloads the same plan through the view model. The screen then follows whatever state
            // that load emits.
            Button(onClick = { viewModel.loadWorkStatus(viewModel.workId) }, modifier = Modifier.padding(top = 12.dp)) {
                ActionButtonLambda(5)
            }
        }
        else -> Box(modifier, contentAlignment = Alignment.Center) { CircularProgressIndicator() }
    }
}
