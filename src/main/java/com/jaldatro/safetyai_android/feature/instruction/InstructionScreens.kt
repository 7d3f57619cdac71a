/*
 * Renders the safety manager instruction screen: a header with dismissable error and notice
 * banners, then a spinner, the list of assigned works, or the selected work's instruction detail.
 * InstructionScreen collects UiState from InstructionViewModel and picks which of these to draw.
 * The detail view stacks today's instruction, revision logs, earlier days' instructions and, for
 * users with canWrite, an editor and a delete confirmation. Actions that change data go to the
 * view model (select, save, send, acknowledge, delete, clear), and the screen redraws from the
 * UiState it emits. Two plain helpers pull a message out of an error body and format ISO
 * timestamps in Seoul time.
 */
package com.jaldatro.safetyai_android.feature.instruction

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import org.json.JSONObject
import app.theme.ThemeTokens
import components.ScreenHeader

/** 클릭 가능한 알림줄(탭하면 닫힘) */
@Composable
internal fun ClickableBanner(text: String, color: Color, onClick: () -> Unit) {
    // Only the Text carries the clickable modifier, so a tap must land on the text itself, not the
    // empty part of the full-width surface, to dismiss the banner.
    Surface(
        modifier = Modifier.fillMaxWidth(),
        color = color,
    ) {
        Text(
            text,
            modifier = Modifier.clickable(onClick = onClick),
        )
    }
}

/** 편집 영역 */
@Composable
internal fun InstructionEditor(uiState: UiState, viewModel: InstructionViewModel) {
    // The draft exists only in this composable's remembered state; nothing here clears it after
    // saveToday or sendLive, and it is lost when the editor leaves composition, for example when
    // canWrite becomes false.
    var value by remember { mutableStateOf("") }
    // The 200 limit counts trimmed characters, so "  abc  " counts as 3, but the untrimmed value
    // is what is passed to saveToday and sendLive.
    val overLimit = value.trim().length > 200

    HorizontalDivider()
    Column(
        Modifier.fillMaxWidth().padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        val busy = uiState.busy
        val today = uiState.today
        // The label reads as a new instruction when today is null and as an edit otherwise; the
        // counter shows the same trimmed length used for overLimit.
        OutlinedTextField(
            value = value,
            onValueChange = { value = it },
            modifier = Modifier.fillMaxWidth(),
            enabled = !busy,
            label = { Text(if (uiState.today == null) "오늘의 지시" else "지시 수정") },
            supportingText = { Text("${value.trim().length}/200") },
            isError = overLimit,
            maxLines = 4,
        )

        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Saving and live sending share one rule: text that is not blank, at most 200 trimmed
            // characters, and no request in flight. A 201-character draft or a spaces-only draft
            // disables both buttons.
            val canSave = value.isNotBlank() && !overLimit && !busy
            Button(
                onClick = { viewModel.saveToday(value) },
                modifier = Modifier.weight(1f),
                enabled = canSave,
            ) {
                Text("저장")
            }
            val canSend = value.isNotBlank() && !overLimit && !busy
            OutlinedButton(
                onClick = { viewModel.sendLive(value) },
                modifier = Modifier.weight(1f),
                enabled = canSend,
            ) {
                Text("실시간 전송")
            }
        }

        // The note explains to the writer that saving replaces today's instruction and asks
        // workers to confirm again, while live sending only reads the text aloud.
        val note = if (today == null)
            "저장 = 오늘의 지시가 됩니다(작업자 확인·일일보고서·CCTV 브리핑). " +
                "실시간 전송 = 이어셋·CCTV 로 지금 읽어 주기만 합니다."
        else
            "저장하면 오늘의 지시가 이 내용으로 바뀌고, 앞서 전달한 내용은 위 이력에 남습니다. " +
                "내용이 바뀌면 작업자는 다시 확인해야 합니다. 실시간 전송은 읽어 주기만 하고 오늘의 지시를 바꾸지 않습니다."
        Text(note, style = MaterialTheme.typography.labelSmall, color = ThemeTokens.colors.textSecondary)

        // 입력이 비어 있으면 현재 지시 내용을 다시 불러올 수 있게 한다
        val previous = today?.body?.takeIf { it.isNotBlank() && value.isBlank() }
        // The button shows only while the draft is blank and today's body is not. Tapping it
        // copies the body into the draft, which makes the draft non-blank and so hides the button
        // on the next recomposition.
        if (previous != null) {
            TextButton(onClick = { value = previous }, enabled = !busy) {
                Text("이전 내용 불러오기")
            }
        }
        // A zero-height last child still gets the 8.dp spacedBy gap before it, which adds that
        // much space at the bottom of the editor.
        Spacer(Modifier.height(0.dp))
    }
}

@Composable
internal fun InstructionContent(uiState: UiState, viewModel: InstructionViewModel) {
    // One flag serves both delete triggers, the callback passed to InstructionBody and the delete
    // TextButton, so either opens the same confirmation dialog.
    var showDialog by remember { mutableStateOf(false) }
    Column(Modifier.fillMaxSize()) {
        // weight(1f) gives the list all the height left over, which keeps the editor pinned below
        // it instead of scrolling with it.
        LazyColumn(
            modifier = Modifier.fillMaxWidth().weight(1f).padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            item { InstructionBody(uiState, viewModel) { showDialog = true } }
            val today = uiState.today
            if (today != null) {
                item { InstructionCard(today, false, uiState, viewModel) { viewModel.acknowledge() } }
                if (uiState.canWrite) {
                    item { InstructionListLambda(uiState, 0)() }
                    item {
                        TextButton(onClick = { showDialog = true }, enabled = !uiState.busy) { Text("오늘의 지시 삭제") }
                    }
                }
            }
            if (uiState.todayLogs.isNotEmpty()) {
                item { InstructionListLambda(uiState, 1)() }
                // LazyColumn keys must be unique across the whole list, so these ids, the msgDate
                // keys of past items and the ids in the revision history below are expected not to
                // collide.
                items(uiState.todayLogs, key = { it.id }) { log -> InstructionLogEntry(log, uiState) }
            }
            if (uiState.past.isNotEmpty()) {
                item { SectionTitle("지난 지시") }
                items(uiState.past, key = { it.msgDate }) { item -> InstructionPreview(item) }
            }
            if (uiState.logs.isNotEmpty()) {
                item { SectionTitle("지난 개정 이력") }
                items(uiState.logs, key = { it.id }) { log -> InstructionLogEntry(log, uiState) }
            }
        }
        if (uiState.canWrite) {
            InstructionEditor(uiState, viewModel)
        }
    }
    // The dialog sits outside the Column so it overlays the whole content. Confirm hides it before
    // calling deleteToday; dismissing or cancelling only hides it.
    if (showDialog) {
        AlertDialog(
            onDismissRequest = { showDialog = false },
            confirmButton = {
                TextButton(onClick = {
                    showDialog = false
                    viewModel.deleteToday()
                }) { Text("확인") }
            },
            dismissButton = {
                TextButton(onClick = { showDialog = false }) { Text("취소") }
            },
            title = { Text("오늘의 지시 삭제") },
            text = { Text("오늘의 지시를 삭제할까요?") },
        )
    }
}

/** 안전관리자 지시사항 화면 */
@Composable
fun InstructionScreen() {
    // hiltViewModel scopes the view model to the current navigation entry, so selection and loaded
    // data survive recomposition.
    val viewModel: InstructionViewModel = hiltViewModel()
    val uiState by viewModel.uiState.collectAsState()

    // While a work is selected, Back clears the selection and returns to the work list. With no
    // selection the handler is disabled and Back falls through to the default behaviour.
    BackHandler(uiState.selected != null) { viewModel.clearSelection() }

    Column(Modifier.fillMaxSize()) {
        ScreenHeader(uiState.selected?.title ?: "안전관리자 지시사항")

        // Error and notice can both show at once, with the error stacked above; tapping either
        // clears only its own message.
        uiState.error?.let {
            ClickableBanner(it, MaterialTheme.colorScheme.errorContainer, { viewModel.clearError() })
        }
        uiState.notice?.let {
            ClickableBanner(it, MaterialTheme.colorScheme.secondaryContainer, { viewModel.clearNotice() })
        }

        // Loading takes precedence, so the spinner replaces the content even when a work is
        // already selected.
        if (uiState.loading) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
        } else if (uiState.selected == null) {
            InstructionListOrEmpty(uiState, viewModel)
        } else {
            InstructionContent(uiState, viewModel)
        }
    }
}

/**
 * One log row: action label, then author and a Seoul time with date when present, then the
 * message, ending with a divider.
 */
@Composable
internal fun InstructionCard(item: InstructionLog) {
    Column(Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(item.actionLabel, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.labelLarge)
            val author = item.author
            if (author != null) { Text(author, style = MaterialTheme.typography.labelMedium) }
            val at = item.at
            if (at != null) {
                // With withDate true the time prints as month-day hour:minute, for example 03-07
                // 09:05.
                val formatted = formatSeoulTime(at, true)
                Text(
                    formatted,
                    color = ThemeTokens.colors.textSecondary,
                    style = MaterialTheme.typography.labelMedium,
                )
            }
        }
        val message = item.message
        if (message != null) {
            Text(message, color = ThemeTokens.colors.textSecondary, style = MaterialTheme.typography.bodyMedium)
        }
        HorizontalDivider(Modifier.padding(top = 6.dp))
    }
}

@Composable
internal fun TodayInstructionCard(detail: MessageItem) {
    Card(modifier = Modifier.fillMaxWidth()) {
        Text(detail.body, modifier = Modifier.padding(12.dp))
    }
}

@Composable
internal fun SectionTitle(title: String) {
    Text(
        title,
        modifier = Modifier.padding(top = 8.dp),
        fontWeight = FontWeight.SemiBold,
        style = MaterialTheme.typography.titleSmall,
    )
}

@Composable
internal fun InstructionBody(uiState: UiState, viewModel: InstructionViewModel, onClose: () -> Unit) {
    val detail = uiState.today
    if (detail == null) {
        Card(modifier = Modifier.fillMaxWidth()) {
            Text("오늘의 지시가 없습니다", modifier = Modifier.padding(12.dp))
        }
        return
    }
    // 전달됐지만 아직 확인되지 않은 지시는 테두리로 강조한다
    val today = uiState.today
    // The outline needs all of these: a message hash, no acknowledgement by this user, someone
    // else's authorship, server support for acknowledgement, and no request in flight. The outline
    // therefore disappears while a request is busy.
    val needsAck = today != null && today.messageHash != null && today.myAckedAt == null &&
        !today.mine && uiState.ackSupported && !uiState.busy
    Card(
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(),
        border = if (needsAck) BorderStroke(2.dp, ThemeTokens.colors.textEmphasis) else null,
    ) {
        Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(detail.body)
        }
    }
}

@Composable
internal fun InstructionTags(item: InstructionLog, highlighted: Boolean, tags: List<String>) {
    // highlighted draws a 1.dp outline; the tags are joined with single spaces under the log row.
    Card(
        modifier = Modifier.fillMaxWidth(),
        border = if (highlighted) BorderStroke(1.dp, ThemeTokens.palette.highlight) else null,
    ) {
        Column(Modifier.padding(12.dp)) {
            InstructionCard(item)
            Text(tags.joinToString(" "))
        }
    }
}

@Composable
internal fun InstructionListOrEmpty(uiState: UiState, viewModel: InstructionViewModel) {
    // An empty works list shows a centred message instead of an empty scrolling list.
    if (uiState.works.isEmpty()) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text("배정된 작업이 없습니다", color = ThemeTokens.colors.textSecondary)
        }
        return
    }
    LazyColumn(
        modifier = Modifier.fillMaxSize().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // Items have no key, so rows are tracked by position; tapping a row calls select with that
        // work.
        items(uiState.works) { work ->
            Column(Modifier.fillMaxWidth().clickable { viewModel.select(work) }) {
                Text(work.title)
                // hasToday/needsAck are set by InstructionViewModel.loadWork once a work's
                // instructions have been read; the line marks whether today's one is still
                // unacknowledged.
                if (work.hasToday) {
                    Text(
                        if (work.needsAck) "📢 관리자 지시 · 미확인" else "📢 관리자 지시 · 확인함",
                        color = if (work.needsAck) ThemeTokens.colors.textEmphasis else ThemeTokens.colors.textSecondary,
                        fontWeight = if (work.needsAck) FontWeight.Bold else FontWeight.Normal,
                        style = MaterialTheme.typography.labelLarge,
                    )
                }
            }
        }
    }
}

/**
 * It reads detail.message first and falls back to a string detail. For example,
 * {"detail":{"message":"x"}} gives "x" and {"detail":"y"} gives "y". The literal "null" is
 * rejected because optString turns JSON null into that text. A null, empty or non-JSON body makes
 * JSONObject throw, and runCatching turns that into null.
 */
internal fun extractErrorMessage(body: String?): String? {
    val raw = body.orEmpty().trim()
    return runCatching {
        val obj = JSONObject(raw)
        obj.optJSONObject("detail")?.optString("message")?.takeIf { it.isNotBlank() && it != "null" }
            ?: obj.optString("detail").takeIf { it.isNotBlank() && it != "null" }
    }.getOrNull()
}

/**
 * The input must carry an offset for OffsetDateTime.parse. A time of 15:30Z becomes 00:30 on the
 * next day in Seoul (+09:00). If parsing fails, the fallback keeps the first 16 characters and
 * swaps T for a space, so a value without an offset still shows its date and minutes unconverted.
 */
internal fun formatSeoulTime(iso: String, withDate: Boolean): String {
    return runCatching {
        val seoul = java.time.OffsetDateTime.parse(iso)
            .atZoneSameInstant(java.time.ZoneId.of("Asia/Seoul"))
        if (withDate) {
            "%02d-%02d %02d:%02d".format(seoul.monthValue, seoul.dayOfMonth, seoul.hour, seoul.minute)
        } else {
            "%02d:%02d".format(seoul.hour, seoul.minute)
        }
    }.getOrElse { iso.take(16).replace('T', ' ') }
}

/**
 * One log entry; a saved text also lists who acknowledged that revision and is outlined while it
 * is today's instruction.
 */
@Composable
internal fun InstructionLogEntry(log: InstructionLog, uiState: UiState) {
    // Only write actions with a message get the tagged card. Both the message and today's body are
    // trimmed before comparing, so text differing only by surrounding whitespace still counts as
    // today's. The same trimmed text looks up revisionAcks, and a missing entry gives an empty
    // list.
    val text = log.message?.trim()
    if (log.isWriteAction && text != null) {
        InstructionTags(log, text == uiState.today?.body?.trim(), uiState.revisionAcks[text].orEmpty())
    } else {
        InstructionCard(log)
    }
}

/** An earlier day's instruction with its acknowledgement count. */
@Composable
internal fun InstructionPreview(item: MessageItem) {
    Card(modifier = Modifier.fillMaxWidth()) {
        Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(listOfNotNull(item.msgDate, item.author).joinToString(" · "),
                color = ThemeTokens.colors.textSecondary, style = MaterialTheme.typography.labelMedium)
            Text(item.body, style = MaterialTheme.typography.bodyMedium)
            // When total is 0 the count line is hidden, so a day nobody had to confirm never shows
            // 0/0.
            if (item.total > 0) {
                Text("확인 ${item.acked}/${item.total}", color = ThemeTokens.colors.textSecondary,
                    style = MaterialTheme.typography.labelMedium)
            }
        }
    }
}
