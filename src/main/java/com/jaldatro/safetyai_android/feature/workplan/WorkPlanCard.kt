/*
 * Renders the plan list card with its status, deadline, unread and TBM widgets. It also holds the
 * steps of the work plan creation wizard, a statutory form renderer and the document list rows.
 * CreateContent collects the view model's state and one-shot events, builds a bottom bar and a
 * per-step body lambda from the current state, and runs them through runComposable. The step
 * bodies read the shared WizardState and write changes back through the view model, via
 * updateState, handleAction or the updater objects. Form input lands in formData keyed by field
 * key, and DispatchIconContent reads it back on each recomposition.
 */
package com.jaldatro.safetyai_android.feature.workplan

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanResponse
import app.ui.common.WorkPlanStatus
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Group
import theme.AppColors as ThemeTokens
import android.app.DatePickerDialog
import android.net.Uri
import android.provider.OpenableColumns
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.jaldatro.safetyai_android.data.remote.dto.FormSchema
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanDocument
import uistate.LabUiState
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

/**
 * 작업계획서 카드.
 *
 * 좌측 4dp × 높이 56dp 상태색 세로 바 + 본문
 * (제목 / 상태 라벨 / 마감 텍스트 / 우선순위 / 날짜 / 작업자 / 작성자 / TBM 시작 버튼).
 */
@Composable
private fun WorkPlanCard(
    plan: WorkPlanResponse,
    unreadCount: Int = 0,
    onTbmClick: () -> Unit,
) {
    // 상태 바 색
    val statusBarColor = workPlanStatusColor(plan.status, ThemeTokens)

    Card(
        modifier = Modifier.fillMaxWidth(),
    ) {
        Row(
            modifier = Modifier.padding(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // 좌측 상태 바 — w 4dp, h 56dp, 2dp radius
            Box(
                modifier = Modifier
                    .width(4.dp)
                    .height(56.dp)
                    .background(
                        color = statusBarColor,
                        shape = RoundedCornerShape(2.dp),
                    ),
            )

            Spacer(modifier = Modifier.width(12.dp))

            // 본문 — 잔여 폭 사용
            Column(
                modifier = Modifier.weight(1f),
            ) {
                // 제목 행 — 제목 + 상태 라벨 + 미읽음 badge
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // With fill = false a long title shrinks and ends in an ellipsis, so the
                    // status label and badge stay visible. A short title takes only its own width.
                    Text(
                        text = plan.title,
                        modifier = Modifier.weight(1f, fill = false),
                        color = when (WorkPlanStatus.from(plan.status)) {
                            // Completed and canceled plans use the dimmer text color. Every other
                            // status, including whatever WorkPlanStatus.from maps unknown values
                            // to, uses the primary color.
                            WorkPlanStatus.COMPLETED, WorkPlanStatus.CANCELED -> ThemeTokens.textTertiary
                            else -> ThemeTokens.textPrimary
                        },
                        fontWeight = FontWeight.Bold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.titleSmall,
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    WorkPlanStatusLabel(status = plan.status, color = statusBarColor)
                    // 미읽음 badge — WorkPlanStatusLabel 오른쪽, 0이면 render skip
                    if (unreadCount > 0) {
                        Spacer(modifier = Modifier.width(6.dp))
                        UnreadBadge(count = unreadCount)
                    }
                }

                // 마감 관련 보조 텍스트 — 없으면 생략
                val relative = computeEndRelativeText(plan.status, plan.endDate)
                // Null for completed or canceled plans and for a missing or unparsable end date.
                // In those cases the line is left out.
                if (relative != null) {
                    Text(
                        text = relative,
                        color = ThemeTokens.textTertiary,
                        style = MaterialTheme.typography.labelMedium,
                    )
                }

                // 우선순위 라벨
                plan.priority?.let { priority ->
                    Spacer(modifier = Modifier.height(2.dp))
                    // Known priorities get a Korean label. Any other value is shown as received.
                    val label = when (priority) {
                        "HIGH" -> "높음"
                        "LOW" -> "낮음"
                        "MEDIUM" -> "보통"
                        else -> priority
                    }
                    // Unknown priorities fall back to the secondary text color.
                    val color = when (priority) {
                        "HIGH" -> ThemeTokens.error
                        "MEDIUM" -> ThemeTokens.warning
                        "LOW" -> ThemeTokens.info
                        else -> ThemeTokens.textSecondary
                    }
                    Text(
                        text = label,
                        color = color,
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.labelSmall,
                    )
                }

                Spacer(modifier = Modifier.height(4.dp))

                // 날짜 행 — 시작 ~ 종료 (각 앞 10자)
                val dateText = buildString {
                    // take(10) cuts an ISO date-time string to its yyyy-MM-dd part.
                    plan.startDate?.let { append(it.take(10)) }
                    // The separator is written only when both ends exist. A plan with one date
                    // shows just that date, and one with none skips the row below.
                    if (plan.startDate != null && plan.endDate != null) append(" ~ ")
                    plan.endDate?.let { append(it.take(10)) }
                }
                if (dateText.isNotEmpty()) {
                    Text(
                        text = dateText,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }

                // 배정 작업자 — 아이콘 + 콤마 나열
                val workers = plan.assignedWorkers
                // Null and empty lists both hide the row. Otherwise names are joined with commas
                // on one ellipsized line.
                if (!workers.isNullOrEmpty()) {
                    Spacer(modifier = Modifier.height(4.dp))
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Icon(
                            imageVector = Icons.Filled.Group,
                            contentDescription = null,
                            modifier = Modifier.size(14.dp),
                            tint = MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                        Spacer(modifier = Modifier.width(4.dp))
                        Text(
                            text = workers.joinToString(", ") { it.name },
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.labelSmall,
                        )
                    }
                }

                // 작성자 + 작성일 — 빈 값 fallback
                Spacer(modifier = Modifier.height(2.dp))
                // Falls back from the display name to createdBy, then to empty text, so the line
                // always renders, even as only its prefix and separator.
                val authorName = plan.createdByName
                    ?: plan.createdBy
                    ?: ""
                val createdDate = plan.createdAt?.take(10) ?: ""
                val authorDateText = "작성: $authorName · $createdDate"
                Text(
                    text = authorDateText,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelSmall,
                )

                // The card passes tbmStatusEn, or tbmStatus when that is null, which is why
                // TbmStartButton also matches Korean values.
                Spacer(modifier = Modifier.height(8.dp))

                // TBM 시작 버튼 — tbmStatusEn 우선 (한글 fallback)
                TbmStartButton(
                    tbmStatusEn = plan.tbmStatusEn ?: plan.tbmStatus,
                    onClick = onTbmClick,
                )
            }
        }
    }
}

/** Color of a plan's status, the same one its label uses. */
internal fun workPlanStatusColor(status: String?, colors: ThemeTokens): Color =
    WorkPlanStatus.from(status).color

/** "D-3", "오늘 마감" or "2일 지남" for an open plan ending on [endDate]; null once it is done. */
internal fun computeEndRelativeText(status: String?, endDate: String?): String? {
    val st = WorkPlanStatus.from(status)
    // A finished or canceled plan, or a missing end date, gives no text.
    if (st == WorkPlanStatus.COMPLETED || st == WorkPlanStatus.CANCELED || endDate == null) return null
    // Only the first ten characters are parsed as an ISO date, so date-time strings work too. A
    // value that fails to parse yields null instead of throwing.
    val end = runCatching { LocalDate.parse(endDate.take(10)) }.getOrNull() ?: return null
    // Days are counted from today in the device's default time zone up to the end date. For
    // example, an end three days out gives D-3, today gives 오늘 마감, and two days past gives -2 and
    // so 2일 지남.
    val days = ChronoUnit.DAYS.between(LocalDate.now(), end)
    return when {
        days > 0 -> "D-$days"
        days == 0L -> "오늘 마감"
        else -> "${-days}일 지남"
    }
}

/**
 * Status text in the given color, which the card shares with its side bar.
 */
@Composable
internal fun WorkPlanStatusLabel(status: String?, color: Color) {
    // Falls back to the raw status string when WorkPlanStatus has an empty label for it. A null
    // status then shows empty text.
    Text(
        text = WorkPlanStatus.from(status).label.ifEmpty { status.orEmpty() },
        color = color,
        fontWeight = FontWeight.SemiBold,
        style = MaterialTheme.typography.labelSmall,
    )
}

/**
 * Red pill with the unread count; the card draws it only for positive counts.
 */
@Composable
internal fun UnreadBadge(count: Int) {
    Box(
        Modifier.background(ThemeTokens.danger, RoundedCornerShape(9.dp)).padding(horizontal = 6.dp, vertical = 1.dp),
        contentAlignment = Alignment.Center,
    ) {
        // Counts above 99 are capped: 150 shows 99+, while 99 shows 99.
        Text(if (count > 99) "99+" else count.toString(), color = Color.White, fontSize = 10.sp, fontWeight = FontWeight.SemiBold)
    }
}

/** TBM button: continue a running TBM, run a finished one again, or start it. */
@Composable
internal fun TbmStartButton(tbmStatusEn: String?, onClick: () -> Unit) {
    // Matches both English codes and Korean texts. Null or any other value offers a fresh start.
    val label = when (tbmStatusEn) {
        "IN_PROGRESS", "진행중", "진행 중" -> "이어서 진행"
        "COMPLETED", "완료" -> "다시 실행"
        else -> "TBM 시작"
    }
    OutlinedButton(onClick = onClick, contentPadding = PaddingValues(horizontal = 14.dp, vertical = 4.dp)) { Text(label) }
}

// ── 작업 등록 위저드 ────────────────────────────────────────────────

internal val previousButtonContent: @Composable RowScope.() -> Unit = { Text("이전") }

internal val nextButtonContent: @Composable RowScope.() -> Unit = { Text("다음") }

/** Content of the submit button: a spinner with the phase while submitting. */
internal fun confirmButtonContent(state: WizardState): @Composable RowScope.() -> Unit = {
    if (state.submitting) {
        CircularProgressIndicator(Modifier.size(18.dp), color = Color.White, strokeWidth = 2.dp)
        Spacer(Modifier.width(8.dp))
        // An empty phase falls back to a generic in-progress label.
        Text(state.submitPhase.ifEmpty { "등록 중…" })
    } else {
        Text("등록 · 승인 요청")
    }
}

/**
 * Work plan creation wizard. [onSubmit] gets the id of the created plan once its approval is
 * requested.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CreateContent(onBack: () -> Unit, onSubmit: (String) -> Unit, viewModel: WorkPlanCreateViewModel = hiltViewModel()) {
    // Every state change recomposes the screen, and bottom and body below are rebuilt because both
    // are remembered on the whole state.
    val state by viewModel.uiState.collectAsState()
    val context = LocalContext.current
    // Keyed on the view model, so events are collected once per view model instead of restarting
    // on recomposition. Success hands the new plan id to the caller, and both error kinds become a
    // long toast.
    LaunchedEffect(viewModel) {
        viewModel.eventFlow.collect { effect ->
            when (effect) {
                is Success -> onSubmit(effect.planId)
                is Error -> Toast.makeText(context, effect.message, Toast.LENGTH_LONG).show()
                is ValidationError -> Toast.makeText(context, effect.message, Toast.LENGTH_LONG).show()
            }
        }
    }
    // System back moves through the wizard only past the first step and only when not submitting.
    // Otherwise the press falls through to the default back handling.
    BackHandler(enabled = state.step != WorkPlanStep.BASIC && !state.submitting) { viewModel.goToPreviousStep() }
    val bottom = remember(state, viewModel) { WorkPlanContentLambda(state, viewModel) }
    // Maps the step's position to an id passed to the body lambda. The list holds five ids, so a
    // step with ordinal 5 or more would throw an index error here.
    val stepId = listOf(1, 2, 3, 4, 6)[state.step.ordinal]
    // The body lambda is built with 0 and this id. It is rebuilt when the state, view model or id
    // changes.
    val body = remember(state, viewModel, stepId) { WorkPlanContentLambda(state, viewModel, 0, stepId) }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("작업 등록 · ${state.step.ordinal + 1}/${WorkPlanStep.entries.size} ${state.step.label}") },
                navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "뒤로") } },
            )
        },
        bottomBar = { runComposable(bottom) },
    ) { padding ->
        Column(Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(16.dp)) {
            // The spinner shows while references load, above whatever step body is drawn.
            if (state.loadingRefs) {
                CircularProgressIndicator(Modifier.align(Alignment.CenterHorizontally))
            }
            runComposable(body)
        }
    }
}

/** Runs a composable lambda object (a (Composer, Int) function) in the current composition. */
@Composable
internal fun runComposable(content: Function2<Any?, Any?, Any?>) {
    // The unchecked cast lets a value typed as a plain two-argument function be invoked as a
    // composable here. The object passed in must have been built as a composable lambda for the
    // call to work.
    @Suppress("UNCHECKED_CAST")
    (content as @Composable () -> Unit)()
}

/**
 * Section heading with 12dp above and 6dp below, so consecutive sections keep even spacing.
 */
@Composable
private fun SectionLabel(text: String) {
    Spacer(Modifier.height(12.dp))
    Text(text, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleSmall)
    Spacer(Modifier.height(6.dp))
}

/**
 * A label in a fixed 90dp column with its value. The whole row is the tap target.
 */
@Composable
private fun PickerRow(label: String, value: String, onClick: () -> Unit) {
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(label, Modifier.width(90.dp), color = ThemeTokens.textSecondary)
        Text(value, fontWeight = FontWeight.Medium)
    }
}

/**
 * A tappable date row and a tappable time text side by side. Picked values are handed on as Any?
 * to the given callbacks.
 */
@Composable
private fun DateTimeRow(label: String, date: LocalDate, time: java.time.LocalTime, onDate: (Any?) -> Any?, onTime: (Any?) -> Any?) {
    val context = LocalContext.current
    Row(verticalAlignment = Alignment.CenterVertically) {
        Box(Modifier.weight(1f)) { PickerRow(label, date.toString()) {
            // DatePickerDialog takes a zero-based month, hence monthValue - 1: March (3) opens as
            // 2.
            DatePickerDialog(context, DatePickerListener { onDate(it) }, date.year, date.monthValue - 1, date.dayOfMonth).show()
        } }
        Spacer(Modifier.width(12.dp))
        // Tapping the time builds a TimePickerAction with 0 as its last argument and runs it at
        // once, reporting the picked time through onTime.
        Text(time.toString(), Modifier.clickable { TimePickerAction(context, time, { t: Any? -> onTime(t) }, 0).invoke() }, fontWeight = FontWeight.Medium)
    }
}

/** Step 1: title, work type, period, daily window, supervisor and address. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun renderStepOneContent(state: WizardState, viewModel: WorkPlanCreateViewModel) {
    // Each edit replaces one field via updateState with a copy of the state.
    OutlinedTextField(state.title, { v -> viewModel.updateState { copy(title = v) } }, Modifier.fillMaxWidth(), label = { Text("작업명 *") }, singleLine = true)
    Spacer(Modifier.height(8.dp))
    OutlinedTextField(state.description, { v -> viewModel.updateState { copy(description = v) } }, Modifier.fillMaxWidth(), label = { Text("작업 내용") }, minLines = 2)
    SectionLabel("공종 *")
    FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        // The updater is remembered per view model, so all chips share one instance. A tap passes
        // the whole work type object to it.
        val pickWorkType = remember(viewModel) { WorkPlanUiStateUpdater(viewModel, 3) }
        for (type in state.workTypes) {
            // Selection compares ids, so at most one chip shows as selected.
            FilterChip(selected = state.workTypeId == type.id, onClick = { pickWorkType(type) }, label = { Text(type.name) })
        }
    }
    SectionLabel("작업 기간 *")
    // Start and end each get separate date and time updaters, distinguished only by the number
    // passed in.
    DateTimeRow("시작", state.startDate, state.startTime, WorkPlanUiStateUpdater(viewModel, 5), WorkPlanUiStateUpdater(viewModel, 6))
    DateTimeRow("종료", state.endDate, state.endTime, WorkPlanUiStateUpdater(viewModel, 7), WorkPlanUiStateUpdater(viewModel, 8))
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text("일일 작업 시간 지정", Modifier.weight(1f))
        Switch(state.useDailyWindow, { v -> viewModel.updateState { copy(useDailyWindow = v) } })
    }
    // The daily window controls appear only while the switch is on. Turning it off hides them but
    // leaves their values in the state.
    if (state.useDailyWindow) {
        val context = LocalContext.current
        PickerRow("일일 시작", state.dailyStart.toString()) {
            // The daily start and end pickers differ only in the updater number and the picker's
            // last argument, 0 here and 1 below.
            TimePickerAction(context, state.dailyStart, { t: Any? -> WorkPlanUiStateUpdater(viewModel, 9)(t) }, 0).invoke()
        }
        PickerRow("일일 종료", state.dailyEnd.toString()) {
            TimePickerAction(context, state.dailyEnd, { t: Any? -> WorkPlanUiStateUpdater(viewModel, 1)(t) }, 1).invoke()
        }
        FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) { WeekdayChips(state, viewModel) }
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text("공휴일 작업", Modifier.weight(1f))
            Switch(state.workOnHolidays, { v -> viewModel.updateState { copy(workOnHolidays = v) } })
        }
    }
    SectionLabel("작업책임자(승인자) *")
    FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        // Same pattern as work types: one remembered updater, and selection by matching
        // supervisorId against each user's id.
        val pickSupervisor = remember(viewModel) { WorkPlanUiStateUpdater(viewModel, 2) }
        for (user in state.approvers) {
            FilterChip(selected = state.supervisorId == user.id, onClick = { pickSupervisor(user) }, label = { Text(app.ui.common.displayNameOrFallback(user.name, user.email)) })
        }
    }
    Spacer(Modifier.height(8.dp))
    OutlinedTextField(state.workAddress, { v -> viewModel.updateState { copy(workAddress = v) } }, Modifier.fillMaxWidth(), label = { Text("작업 장소") }, singleLine = true)
}

/** Step 2: the TBM scenario selectable for the work type. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun renderStepTwoContent(state: WizardState, viewModel: WorkPlanCreateViewModel) {
    // The warning sits above the scenario section whenever scenarioRejected is set, whatever
    // branch is chosen below.
    if (state.scenarioRejected) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(Icons.Filled.Warning, null, tint = ThemeTokens.warning)
            Spacer(Modifier.width(6.dp))
            Text("고른 TBM 시나리오를 더 쓸 수 없습니다 — 다시 골라 주세요", color = ThemeTokens.warning)
        }
    }
    SectionLabel("TBM 시나리오")
    // Checked in order: with no work type there is nothing to choose, and while loading a spinner
    // shows. An empty list means the default TBM is used; otherwise there is one chip per option.
    when {
        state.workTypeId == null -> Text("먼저 공종을 고르세요", color = ThemeTokens.textSecondary)
        state.loadingScenarios -> CircularProgressIndicator()
        state.scenarioOptions.isEmpty() -> Text("선택할 수 있는 시나리오가 없습니다 — 기본 TBM으로 진행합니다", color = ThemeTokens.textSecondary)
        else -> FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            val pickScenario = remember(viewModel) { WorkPlanUiStateUpdater(viewModel, 4) }
            for (option in state.scenarioOptions) {
                // Selection compares familyId, not object identity.
                FilterChip(selected = state.scenarioFamilyId == option.familyId, onClick = { pickScenario(option) }, label = { Text(option.label) })
            }
        }
    }
}

/** Step 3: workers with their role, and devices. */
@Composable
internal fun renderStepThreeContent(state: WizardState, viewModel: WorkPlanCreateViewModel) {
    SectionLabel("작업자")
    for (user in state.candidates) {
        // pick is this user's entry in workers, or null when the user is not chosen. It drives
        // both the checkbox and the card beside it.
        val pick = state.workers.firstOrNull { it.user.id == user.id }
        Row(verticalAlignment = Alignment.CenterVertically) {
            Checkbox(pick != null, { on ->
                viewModel.updateState { copy(workers = if (on) workers + WorkerPick(user, "WORKER") else workers.filterNot { it.user.id == user.id }) }
            })
            Column(Modifier.weight(1f)) { runComposable3(WorkerCardLambda(pick, user, viewModel)) }
        }
    }
    SectionLabel("장비")
    for (device in state.deviceCandidates) {
        // Devices work the same way, matched by device id, with no role attached.
        val picked = state.devices.any { it.device.id == device.id }
        Row(verticalAlignment = Alignment.CenterVertically) {
            Checkbox(picked, { on ->
                viewModel.updateState { copy(devices = if (on) devices + DevicePick(device) else devices.filterNot { it.device.id == device.id }) }
            })
            Text(device.name)
        }
    }
}

/** Runs a composable lambda object taking a ColumnScope (a (ColumnScope, Composer, Int) function). */
@Composable
internal fun androidx.compose.foundation.layout.ColumnScope.runComposable3(content: Function3<Any?, Any?, Any?, Any?>) {
    @Suppress("UNCHECKED_CAST")
    (content as @Composable androidx.compose.foundation.layout.ColumnScope.() -> Unit)()
}

/** Step 4: the plan's document — uploaded PDFs or a statutory form filled in here. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun renderStepFourContent(state: WizardState, viewModel: WorkPlanCreateViewModel) {
    val context = LocalContext.current
    // The system document picker returns a content Uri, or null when cancelled, in which case
    // nothing changes.
    val pdfPicker = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri: Uri? ->
        if (uri != null) {
            var name = "document.pdf"
            var size = 0L
            // Name and size come from the provider when it reports them. A null cursor, no row or
            // a missing column keeps the defaults document.pdf and 0 bytes.
            context.contentResolver.query(uri, null, null, null, null)?.use { c ->
                if (c.moveToFirst()) {
                    c.getColumnIndex(OpenableColumns.DISPLAY_NAME).takeIf { it >= 0 }?.let { name = c.getString(it) ?: name }
                    c.getColumnIndex(OpenableColumns.SIZE).takeIf { it >= 0 }?.let { size = c.getLong(it) }
                }
            }
            // The action object is applied to the current state, and its result is cast back to
            // WizardState as the new state.
            viewModel.updateState { WorkPlanDrawAction(uri, name, size).invoke(this) as WizardState }
        }
    }
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // Branch switches go through the SetDocBranch case of handleAction.
        FilterChip(state.docBranch == DocumentBranch.TEMPLATE, { viewModel.handleAction(WorkPlanAction.SetDocBranch(DocumentBranch.TEMPLATE)) }, { Text("PDF 업로드") })
        FilterChip(state.docBranch == DocumentBranch.STRUCT_FORM, { viewModel.handleAction(WorkPlanAction.SetDocBranch(DocumentBranch.STRUCT_FORM)) }, { Text("법정 서식 작성") })
    }
    when (state.docBranch) {
        DocumentBranch.TEMPLATE -> {
            SectionLabel("작업계획서 PDF")
            for (pdf in state.stagedPdfs) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Size is shown in whole kilobytes by integer division: 1536 bytes shows 1KB,
                    // and anything under 1024 bytes shows 0KB.
                    Text("📄 ${pdf.fileName ?: "document.pdf"} (${pdf.sizeBytes / 1024}KB)", Modifier.weight(1f))
                    // Removes the first staged entry equal to this one.
                    TextButton({ viewModel.updateState { copy(stagedPdfs = stagedPdfs - pdf) } }) { Text("빼기") }
                }
            }
            // The picker offers only the PDF MIME type.
            OutlinedButton({ pdfPicker.launch(arrayOf("application/pdf")) }) { Text("PDF 선택") }
        }
        DocumentBranch.STRUCT_FORM -> {
            SectionLabel("서식")
            FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) { FormTemplateChips(state, viewModel) }
            // The spinner and an already loaded schema can show together, since each checks its
            // own field.
            if (state.loadingTemplate) CircularProgressIndicator()
            val schema = state.templateSchema
            if (schema != null) {
                // No prefill is given here, so fields start from formData alone. Each value is
                // stored under its field key, and work type toggles go through
                // WorkPlanOutboxAction with 0.
                DispatchIconContent(
                    schema = schema,
                    selectedWorkTypes = state.selectedFormWorkTypes,
                    formData = state.formData,
                    prefill = emptyMap(),
                    onValueChange = { key, value -> viewModel.updateState { copy(formData = formData + (key to value)) } },
                    onToggle = { key -> viewModel.updateState { WorkPlanOutboxAction(key, 0).invoke(this) as WizardState } },
                    onRemoveRow = null,
                    onRemoveGroup = null,
                )
            }
        }
    }
}

/** Step 5: what will be sent, before the submit. */
@Composable
internal fun renderStepFiveContent(state: WizardState, viewModel: WorkPlanCreateViewModel) {
    // Both ends of the period are shown as yyyy-MM-dd HH:mm.
    val time = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")
    SectionLabel("확인")
    // The rows reuse PickerRow with empty click handlers, so tapping them does nothing.
    PickerRow("작업명", state.title) {}
    // Lookups fall back to - for an unmatched work type or supervisor. A scenario not in the
    // option list, such as when none was picked, shows as 기본.
    PickerRow("공종", state.workTypes.firstOrNull { it.id == state.workTypeId }?.name ?: "-") {}
    PickerRow("기간", "${state.startDate.atTime(state.startTime).format(time)} ~ ${state.endDate.atTime(state.endTime).format(time)}") {}
    PickerRow("책임자", state.getSupervisorName() ?: "-") {}
    PickerRow("시나리오", state.scenarioOptions.firstOrNull { it.familyId == state.scenarioFamilyId }?.label ?: "기본") {}
    PickerRow("작업자", "${state.workers.size}명") {}
    PickerRow("장비", "${state.devices.size}대") {}
    PickerRow("작업계획서", if (state.docBranch == DocumentBranch.TEMPLATE) "PDF ${state.stagedPdfs.size}건" else "서식 작성") {}
    // The phase text also appears here while submitting.
    if (state.submitting) Text(state.submitPhase, color = ThemeTokens.textSecondary)
}

// ── 작업계획서 ─────────────────────────────────────────────────────

/** Banner of a document's form extraction; [retry] opens the original file. */
@Composable
fun AlertIconContent(extractStatus: String?, source: String?, retry: () -> Unit) {
    // The extraction status decides first: pending or running and failed each have their own text.
    // Any other status, including null, describes the document by its source.
    val text = when (extractStatus) {
        "PENDING", "RUNNING" -> "서식을 분석하고 있습니다…"
        "FAILED" -> "서식 분석에 실패했습니다 — 원문 PDF 로 확인하세요"
        else -> if (source == "UPLOAD") "업로드된 PDF 에서 읽은 서식입니다" else "앱에서 작성한 서식입니다"
    }
    Row(
        Modifier.fillMaxWidth().background(ThemeTokens.surfaceVariant, RoundedCornerShape(8.dp)).padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text, Modifier.weight(1f), fontSize = 13.sp)
        // The button always shows and calls retry, whatever the status.
        TextButton(onClick = retry) { Text("원문 보기") }
    }
}

/**
 * A statutory form: its sections (those for a work type only when that type is selected) with a
 * field per row; values come from [formData], else from [prefill].
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun DispatchIconContent(
    schema: FormSchema,
    selectedWorkTypes: Set<String>,
    formData: Map<String, Any?>,
    prefill: Map<String, Any?>,
    onValueChange: (String, Any?) -> Unit,
    onToggle: (String) -> Unit,
    onRemoveRow: ((String) -> Unit)?,
    onRemoveGroup: ((String) -> Unit)?,
) {
    // Lists each work type named by a section condition once, in order of first appearance. With
    // none, the chip row and its label are left out.
    val workTypes = schema.sections.mapNotNull { it.visibleWhen?.workType }.distinct()
    if (workTypes.isNotEmpty()) {
        SectionLabel("작업 유형")
        FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            for (type in workTypes) {
                FilterChip(selected = type in selectedWorkTypes, onClick = { onToggle(type) }, label = { Text(type) })
            }
        }
    }
    for (section in schema.sections) {
        val only = section.visibleWhen?.workType
        // Sections without a condition always show. Conditional ones show only when their type is
        // selected.
        if (only != null && only !in selectedWorkTypes) continue
        SectionLabel(section.label ?: section.key)
        section.note?.let { Text(it, fontSize = 12.sp, color = ThemeTokens.textSecondary) }
        // Plain fields come first, then columns, each drawn as one input.
        for (field in section.fields.orEmpty() + section.columns.orEmpty()) {
            // formData wins over prefill. A key held in formData with a null value also falls back
            // to prefill.
            val value = formData[field.key] ?: prefill[field.key]
            // Required fields get a trailing asterisk, so a label Name becomes Name *.
            val label = (field.label ?: field.key) + if (field.required) " *" else ""
            when (field.type) {
                "checkbox", "boolean", "check" -> Row(verticalAlignment = Alignment.CenterVertically) {
                    // Checked only when the stored value is the Boolean true. A string "true"
                    // shows as unchecked.
                    Checkbox(value == true, { onValueChange(field.key, it) })
                    Text(label)
                }
                "select", "radio" -> {
                    Text(label, fontSize = 13.sp)
                    FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                        for (option in field.options.orEmpty()) {
                            // An option is selected when the stored value equals it, and a tap
                            // stores that option string.
                            FilterChip(value == option, { onValueChange(field.key, option) }, { Text(option) })
                        }
                    }
                }
                else -> OutlinedTextField(
                    value = value?.toString().orEmpty(),
                    onValueChange = { onValueChange(field.key, it) },
                    modifier = Modifier.fillMaxWidth().padding(vertical = 2.dp),
                    label = { Text(label) },
                )
            }
        }
    }
}

/** Rows of the document list; the row of [selectedDocId] is marked. */
internal fun LazyListScope.documentItem(
    value: LabUiState.Success<List<*>>,
    onClick: (String) -> Unit,
    selectedDocId: MutableState<String?>,
) {
    // Only WorkPlanDocument elements are listed, and any others are dropped. LazyColumn needs
    // unique keys, so two documents with the same id would fail.
    items(value.data.filterIsInstance<WorkPlanDocument>(), key = { it.id }) { doc ->
        Box(Modifier.fillMaxWidth().clickable { selectedDocId.value = doc.id; onClick(doc.id) }) {
            // Tapping the row records the selection and calls onClick with the id. The card's own
            // click only records it.
            WorkPlanDocumentCard(
                doc = doc,
                isPdfUpload = doc.source == "UPLOAD",
                isOutdated = doc.status == "SUPERSEDED",
                onClick = { selectedDocId.value = doc.id },
            )
        }
    }
}
