/*
 * Runs a TBM scenario one step at a time. TbmScenarioScreen collects ScenarioUiState from
 * TbmScenarioViewModel and speaks the current segment through text-to-speech. It then shows one of
 * three things: a load-outcome message, a status panel for the observer, completed, stopped or
 * finished states, or the body of the current step. The step body is made of a header, a segment
 * bubble, a checklist, a type-specific input and navigation. Each part reads the same state
 * snapshot and sends user actions back to the view model. Speech completion is reported through
 * onSegmentSpoken, and the step's advance button stays disabled until segmentIndex has passed
 * every resolved segment.
 */
package com.jaldatro.safetyai_android.feature.tbm.scenario

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.jaldatro.safetyai_android.data.remote.dto.TbmScenarioStep
import com.jaldatro.safetyai_android.feature.tbm.TbmSpeaker
import com.jaldatro.safetyai_android.feature.tbm.rememberTbmTts
import theme.AppColors as AppPalette

/**
 * Renders nothing when there is no current step. Auto-advancing steps get a centered text instead
 * of a button, and that text stays empty until every resolved segment is spoken. Otherwise the
 * button needs all segments spoken, no answer pending and no busy flag. For example, with 3
 * segments and segmentIndex 2 the button is disabled; at 3 it is enabled.
 */
@Composable
fun StepNavigation(state: ScenarioUiState, viewModel: TbmScenarioViewModel) {
    val step = state.currentStep ?: return
    val segmentIndex = state.segmentIndex
    if (step.advancesAutomatically) {
        Text(
            text = if (segmentIndex >= state.resolvedBranchSegments().size) "\ub2e4\uc74c\uc73c\ub85c \ub118\uc5b4\uac11\ub2c8\ub2e4\u2026" else "",
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            color = AppPalette.subText,
            textAlign = TextAlign.Center,
        )
        // Returning here stops an auto-advancing step from also showing the manual advance button.
        return
    }
    Button(
        onClick = viewModel::advanceStep,
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        enabled = segmentIndex >= state.resolvedBranchSegments().size && !state.needsAnswerNow && !state.busy,
    ) {
        // For the last step the label changes to the finishing wording; with 5 steps and index 4,
        // 4 + 1 >= 5 selects it.
        Text(if (state.index + 1 >= state.steps.size) "마치기" else "다음 단계")
    }
}

/**
 * Shows the camera button next to a status text. When count is 0 the text is a prompt; otherwise
 * it embeds the count.
 */
@Composable
fun PhotoCaptureRow(count: Int, busy: Boolean, onClick: () -> Unit) {
    Spacer(Modifier.height(16.dp))
    Row(verticalAlignment = Alignment.CenterVertically) {
        // At most 10 photos per step
        Button(onClick = onClick, enabled = !busy && count < 10) {
            Text("사진 찍기")
        }
        Text(
            text = if (count == 0) {
                "  \ubcf4\ub4dc\uac00 \ubabb \ubcf4\ub294 \uac01\ub3c4\ub97c \ucc0d\uc5b4 \uc8fc\uc138\uc694"
            } else {
                "  $count\uc7a5 \uc62c\ub9bc"
            },
            modifier = Modifier.padding(start = 6.dp),
            color = AppPalette.subText,
            fontSize = 13.sp,
        )
    }
}

/**
 * Fills the space it is given and centers the content inside it.
 */
@Composable
fun CenteredBox(content: @Composable () -> Unit) {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        content()
    }
}

/**
 * A blank label renders nothing. Checked rows are dimmed and show a filled mark.
 */
@Composable
fun CheckRow(label: String, checked: Boolean, onClick: () -> Unit) {
    if (label.isBlank()) return
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = !checked, onClick = onClick)
            .padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(if (checked) "\u2705" else "\u2b1c", fontSize = 18.sp)
        Text(
            text = label,
            modifier = Modifier.padding(start = 10.dp),
            color = if (checked) AppPalette.subText else AppPalette.text,
            fontSize = 15.sp,
        )
    }
}

/**
 * Chooses the input by the step.type string, and any type not listed renders nothing. The stored
 * answer is looked up with stepKey, so steps without an id still find their answer through the
 * number-based key. ALCOHOL and HEALTH pass readingMessage and state.busy. MEASURE and CONFIRM
 * switch to showing the recorded answer once one exists.
 */
@Composable
fun StepInput(state: ScenarioUiState, viewModel: TbmScenarioViewModel) {
    val step = state.currentStep ?: return
    val measureResult = state.progressNote
    val busy = state.busy
    val answer = state.answers[stepKey(step)]
    when (step.type) {
        "ALCOHOL" -> ValueInputRow(
            label = "\uc74c\uc8fc \uce21\uc815(\u2030)",
            placeholder = "0.000",
            message = state.readingMessage,
            busy = state.busy,
            onSubmit = { viewModel.submitAlcohol(it) },
        )
        "CLOSING" -> {
            Spacer(Modifier.height(16.dp))
            Button(
                onClick = { viewModel.close() },
                modifier = Modifier.fillMaxWidth(),
                enabled = !busy && !state.closed,
            ) {
                Text(if (state.closed) "마감됨" else "서명")
            }
            Text(
                text = "\uc11c\uba85\ud558\uba74 \uc774 \ud68c\ucc28\uac00 \ub9c8\uac10\ub429\ub2c8\ub2e4.",
                modifier = Modifier.padding(top = 6.dp),
                color = AppPalette.subText,
                fontSize = 13.sp,
            )
        }
        "MEASURE" -> {
            // Once an answer is stored, the recorded value replaces the input, so this view offers
            // no way to submit again.
            if (answer != null) {
                Spacer(Modifier.height(16.dp))
                Text("\uae30\ub85d: $answer", fontWeight = FontWeight.Bold)
            } else {
                // A missing measure, unit or range becomes an empty string, so the label gets no
                // suffix and the placeholder stays blank. A unit of "mm" would append "(mm)" to
                // the label.
                val unit = step.measure?.unit?.let { "($it)" } ?: ""
                val range = step.measure?.rangeLabel?.let { "\uae30\uc900 $it" } ?: ""
                // Input stays disabled until narration for the step is done, as well as while
                // busy.
                ValueInputRow(
                    label = "\uce21\uc815\uac12$unit",
                    placeholder = range,
                    message = null,
                    busy = busy || !state.narrationDone,
                    onSubmit = { viewModel.submitMeasure(it) },
                )
            }
            // The progress note is shown in both branches, so the result stays visible after the
            // answer is recorded.
            MeasureResultText(measureResult)
        }
        "CONFIRM" -> {
            Spacer(Modifier.height(16.dp))
            if (answer != null) {
                Text("\ub300\ub2f5: $answer", fontWeight = FontWeight.Bold)
            } else {
                // Both answer buttons share one condition: not busy and narration done. Each sends
                // a fixed true or false to answerYesNo.
                Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    Button(
                        onClick = { viewModel.answerYesNo(true) },
                        modifier = Modifier.weight(1f).height(52.dp),
                        enabled = !busy && state.narrationDone,
                    ) {
                        Text("예")
                    }
                    OutlinedButton(
                        onClick = { viewModel.answerYesNo(false) },
                        modifier = Modifier.weight(1f).height(52.dp),
                        enabled = !busy && state.narrationDone,
                    ) {
                        Text("아니오")
                    }
                }
            }
            MeasureResultText(measureResult)
        }
        "HEALTH" -> ValueInputRow(
            label = "\uccb4\uc628(\u2103)",
            placeholder = "36.5",
            message = state.readingMessage,
            busy = state.busy,
            onSubmit = { viewModel.submitTemperature(it) },
        )
        else -> {}
    }
}

/**
 * Skips blank text and otherwise prefixes the text with a middle dot as a bullet.
 */
@Composable
fun BulletText(text: String) {
    if (text.isBlank()) return
    Text(
        text = "\u00b7 $text",
        modifier = Modifier.padding(start = 6.dp, top = 2.dp),
        fontSize = 15.sp,
    )
}

/**
 * Skips blank text. This matters for role-group headers that end up empty once their blank parts
 * are filtered out.
 */
@Composable
fun SectionLabel(text: String) {
    if (text.isBlank()) return
    Text(
        text = text,
        modifier = Modifier.padding(top = 14.dp, bottom = 4.dp),
        color = AppPalette.subText,
        style = MaterialTheme.typography.labelLarge,
    )
}

/**
 * Holds the typed text locally rather than in ScenarioUiState. Submission is enabled only when the
 * text parses as a Double: "36.5" enables it, while "" or "abc" keeps it disabled. onSubmit
 * receives the raw text, not the parsed number. The optional message is drawn below the row.
 */
@Composable
fun ValueInputRow(
    label: String,
    placeholder: String,
    message: String?,
    busy: Boolean,
    onSubmit: (String) -> Unit,
) {
    // The value is remembered by this call's position in the composition with no key, so it
    // survives recompositions without being reset.
    var input by remember { mutableStateOf("") }
    Spacer(Modifier.height(16.dp))
    Row(verticalAlignment = Alignment.CenterVertically) {
        OutlinedTextField(
            value = input,
            onValueChange = { input = it },
            modifier = Modifier.weight(1f),
            label = { Text(label) },
            placeholder = { Text(placeholder) },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
            singleLine = true,
        )
        Button(
            onClick = { onSubmit(input) },
            modifier = Modifier.padding(start = 10.dp),
            enabled = !busy && input.toDoubleOrNull() != null,
        ) {
            Text("입력")
        }
    }
    if (message != null) {
        Text(
            text = message,
            modifier = Modifier.padding(top = 6.dp),
            color = AppPalette.subText,
            fontSize = 13.sp,
        )
    }
}

/**
 * Stacks a bold title over a centered, dimmed message with fixed padding.
 */
@Composable
fun CenteredMessage(title: String, message: String) {
    Column(
        modifier = Modifier.padding(28.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(title, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(6.dp))
        Text(message, color = AppPalette.subText, textAlign = TextAlign.Center)
    }
}

/**
 * Shows the step title, a "position / total" counter, a progress bar, optional tags and an
 * optional notice. A missing current step leaves the title empty.
 */
@Composable
fun StepHeader(state: ScenarioUiState) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 12.dp)) {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Text(
                text = state.currentStep?.title ?: "",
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium,
            )
            Text(
                text = "${state.index + 1} / ${state.steps.size}",
                color = AppPalette.subText,
                fontSize = 14.sp,
            )
        }
        Spacer(Modifier.height(8.dp))
        // Progress is the one-based position over the step count. Index 2 of 5 steps gives 3 / 5 =
        // 0.6. coerceAtLeast(1) avoids dividing by zero when there are no steps; in that case it
        // yields 1 / 1 = 1.0.
        LinearProgressIndicator(
            progress = { (state.index + 1).toFloat() / state.steps.size.coerceAtLeast(1) },
            modifier = Modifier.fillMaxWidth(),
        )
        // listOfNotNull drops the tags that do not apply. The rest are joined with a middle dot
        // and shown only when at least one remains.
        val tags = listOfNotNull(
            state.scenarioLabel?.let { "\uc2dc\ub098\ub9ac\uc624: $it" },
            if (state.fromSnapshot) "\uc2b9\uc778 \ub54c \uace0\uc815\ubcf8" else null,
            if (state.claim == ClaimState.SOLO) "\ub2e8\ub3c5 \uc9c4\ud589" else null,
        )
        if (tags.isNotEmpty()) {
            Text(
                text = tags.joinToString(" \u00b7 "),
                modifier = Modifier.padding(top = 6.dp),
                color = AppPalette.subText,
                fontSize = 13.sp,
            )
        }
        val notice = state.notice
        if (notice != null) {
            Text(
                text = notice,
                modifier = Modifier.padding(top = 4.dp),
                color = AppPalette.subText,
                fontSize = 13.sp,
            )
        }
    }
}

/**
 * Renders nothing for null. Otherwise the color depends on whether the text contains the marker
 * substring.
 */
@Composable
fun MeasureResultText(result: String?) {
    if (result == null) return
    Text(
        text = result,
        modifier = Modifier.padding(top = 8.dp),
        // Results flagged as abnormal are shown in the danger color
        color = if (result.contains("\uc774\uc0c1")) AppPalette.danger else AppPalette.subText,
        fontSize = 14.sp,
        fontWeight = FontWeight.SemiBold,
    )
}

/**
 * Full-screen centered panel. Detail and each button are optional: passing a null label omits that
 * button, and its callback is then never reachable. Both buttons are disabled together while busy.
 */
@Composable
fun StatusPanel(
    title: String,
    message: String,
    detail: String?,
    primaryLabel: String?,
    onPrimary: () -> Unit,
    secondaryLabel: String?,
    onSecondary: () -> Unit,
    busy: Boolean,
) {
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(title, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge)
        Spacer(Modifier.height(10.dp))
        Text(message, color = AppPalette.subText, textAlign = TextAlign.Center)
        if (detail != null) {
            Spacer(Modifier.height(6.dp))
            Text(detail, color = AppPalette.subText, fontSize = 13.sp, textAlign = TextAlign.Center)
        }
        Spacer(Modifier.height(20.dp))
        if (primaryLabel != null) {
            Button(onClick = onPrimary, modifier = Modifier.fillMaxWidth(), enabled = !busy) {
                Text(primaryLabel)
            }
        }
        if (secondaryLabel != null) {
            OutlinedButton(
                onClick = onSecondary,
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                enabled = !busy,
            ) {
                Text(secondaryLabel)
            }
        }
    }
}

/**
 * Shows the segment at segmentIndex. Once the index runs past the end, it falls back to the last
 * segment so the final line stays on screen; for example, 3 segments with segmentIndex 3 show the
 * third. No segments, or blank text, renders nothing. The icon switches with speaker.isSpeaking.
 */
@Composable
fun SegmentBubble(state: ScenarioUiState, speaker: TbmSpeaker) {
    val text = state.resolvedBranchSegments().getOrNull(state.segmentIndex)?.text
        ?: state.resolvedBranchSegments().lastOrNull()?.text
        ?: ""
    if (text.isBlank()) return
    Row(verticalAlignment = Alignment.Top) {
        Text(if (speaker.isSpeaking.value) "\ud83d\udd0a" else "\ud83d\udcac", fontSize = 20.sp)
        Spacer(Modifier.height(0.dp))
        Text(
            text = text,
            modifier = Modifier.padding(start = 10.dp),
            lineHeight = 30.sp,
            style = MaterialTheme.typography.titleMedium,
        )
    }
}

/**
 * Lays out sections in a fixed order: workers, protective equipment, role groups, checklist, point
 * calls. Each empty list is skipped. Worker rows are checked from state.present by userId, while
 * equipment and checklist rows are checked from state.doneItems by item id.
 */
@Composable
fun StepChecklist(state: ScenarioUiState, viewModel: TbmScenarioViewModel) {
    val step = state.currentStep ?: return
    val checked = state.doneItems
    Spacer(Modifier.height(18.dp))
    if (step.workers.isNotEmpty()) {
        SectionLabel(
            "\ucc38\uc11d\uc790 ${step.workers.size}\uba85 \u2014 \ub300\ub2f5\ud55c \uc0ac\ub78c\uc744 \ub204\ub974\uc138\uc694"
        )
        for (worker in step.workers) {
            // A missing userId or name becomes an empty string. A blank name then hides the row,
            // because CheckRow returns early.
            val userId = worker.userId ?: ""
            val name = worker.name ?: ""
            CheckRow(name, state.present.contains(userId), onClick = { viewModel.markPresent(userId) })
        }
    }
    if (step.ppeItems.isNotEmpty()) {
        SectionLabel("\ubcf4\ud638\uad6c \u2014 \ud655\uc778\ud55c \ud56d\ubaa9\uc744 \ub204\ub974\uc138\uc694")
        for (item in step.ppeItems) {
            val id = item.id ?: ""
            val label = item.item ?: ""
            // Equipment and checklist toggles receive the current state snapshot together with the
            // item id.
            CheckRow(label, checked.contains(id), onClick = { viewModel.togglePpeItem(state, id) })
        }
    }
    for (group in step.roleGroups) {
        // The header combines the role label and the workers' names joined by middle dots.
        // listOfNotNull drops a null role label and the filter drops blank parts. If both are
        // blank, SectionLabel gets "" and shows nothing.
        val header = listOfNotNull(
            group.roleLabel,
            group.workers.joinToString(" \u00b7 ") { it.name.orEmpty() },
        ).filter { !it.isBlank() }
        SectionLabel(header.joinToString(" \u2014 "))
        for (segment in group.segments) {
            BulletText(segment.text)
        }
    }
    if (step.checklist.isNotEmpty()) {
        SectionLabel(
            "\uc810\uac80 \ud56d\ubaa9 ${step.checklist.size}\uac1c \u2014 \ud655\uc778\ud55c \ud56d\ubaa9\uc744 \ub204\ub974\uc138\uc694"
        )
        for (item in step.checklist) {
            // A video requirement takes precedence over a photo requirement. A photo is marked
            // only when video is not required. Comparing with == true treats null flags as false.
            // With requiresVideo true and minSec 10, the suffix is the video icon followed by "
            // 10" and a unit suffix.
            val media = if (item.requiresVideo == true) {
                " \ud83d\udcf9" + (item.minSec?.let { " $it\ucd08" } ?: "")
            } else {
                if (item.requiresPhoto == true) " \ud83d\udcf7" else ""
            }
            val id = item.id ?: ""
            val label = item.item ?: ""
            CheckRow(label + media, checked.contains(id), onClick = { viewModel.toggleChecklistItem(state, id) })
        }
    }
    if (step.pointCalls.isNotEmpty()) {
        SectionLabel("\uc9c0\uc801 \ud655\uc778")
        for (call in step.pointCalls) {
            BulletText(call.text ?: "")
        }
    }
    Spacer(Modifier.height(24.dp))
}

/**
 * Modal bottom sheet listing the steps in a scrollable column. Each row displays row.no but
 * reports row.index, the list position, to onSelect. The current step is drawn bold.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StepListSheet(rows: ArrayList<StepRow>, onSelect: (Int) -> Unit, onDismiss: () -> Unit) {
    ModalBottomSheet(onDismissRequest = onDismiss) {
        Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(bottom = 24.dp)) {
            for (row in rows) {
                Text(
                    text = "${row.no}. ${row.title}",
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onSelect(row.index) }
                        .padding(horizontal = 20.dp, vertical = 12.dp),
                    fontWeight = if (row.current) FontWeight.Bold else null,
                )
            }
        }
    }
}

/**
 * Entry composable for a work plan's scenario. It wires the view model state, text-to-speech and
 * camera together, picks one outcome panel or the step body, and can overlay the step list sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TbmScenarioScreen(
    workPlanId: String,
    onFallback: () -> Unit,
    viewModel: TbmScenarioViewModel = hiltViewModel(),
) {
    val state by viewModel.uiState.collectAsState()
    val speaker = rememberTbmTts()
    val context = LocalContext.current
    // showSteps, pendingPhoto and photoCount live only in this composition and are not part of
    // ScenarioUiState.
    var showSteps by remember { mutableStateOf(false) }
    var pendingPhoto by remember { mutableStateOf<Uri?>(null) }
    // Keyed on state.index, so the count restarts at 0 whenever the step changes; for example, 3
    // photos on one step show 0 after moving to the next step.
    var photoCount by remember(state.index) { mutableStateOf(0) }
    // TakePicture reports only whether the image was saved, so the target Uri is kept in
    // pendingPhoto before launch. It is uploaded and counted only on success and cleared either
    // way.
    val photoLauncher = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { saved ->
        val uri = pendingPhoto
        if (saved && uri != null) {
            viewModel.uploadPhoto(uri)
            photoCount += 1
        }
        pendingPhoto = null
    }

    // Keyed on workPlanId, so the scenario loads once per id and not on every recomposition.
    LaunchedEffect(workPlanId) {
        viewModel.load(workPlanId)
    }
    // Keyed on the load state, so onFallback runs once each time the load becomes UNSUPPORTED.
    LaunchedEffect(state.load) {
        if (state.load == LoadState.UNSUPPORTED) onFallback()
    }
    // Null once segmentIndex is past the resolved segments, which stops further speech.
    val segment = state.resolvedBranchSegments().getOrNull(state.segmentIndex)
    // Stops any speech in progress as soon as narration is marked done.
    LaunchedEffect(state.narrationDone) {
        if (state.narrationDone) speaker.stop()
    }
    // Any change in step, segment index, segment text, engine readiness or narrationDone cancels
    // the running block and starts a new one. Speech starts only when a segment exists and the
    // engine is ready. The completion callback reports to the view model; when that moves
    // segmentIndex, the key changes and the next segment is spoken.
    LaunchedEffect(state.index, state.segmentIndex, segment?.text, speaker.isReady(), state.narrationDone) {
        if (segment != null && speaker.isReady()) {
            speaker.speak(segment.text) { viewModel.onSegmentSpoken() }
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(state.scenarioLabel ?: "TBM") },
                actions = {
                    TextButton(onClick = { showSteps = true }) {
                        Text("단계")
                    }
                },
            )
        },
    ) { padding ->
        // Load and claim outcomes that leave no step to run get a panel instead of the steps.
        val busy = state.busy || state.claiming
        // Only NOT_REQUIRED, ERROR and EMPTY produce a title and message pair, and every other
        // load state yields null. For NOT_REQUIRED the message falls back from message to notice
        // to a default text.
        val loadOutcome = when (state.load) {
            LoadState.NOT_REQUIRED -> "TBM 대상이 아닌 작업입니다" to (state.message ?: state.notice ?: "관리자가 이 작업의 TBM 을 껐습니다.")
            LoadState.ERROR -> "TBM 대본을 받지 못했습니다" to (state.message ?: "")
            LoadState.EMPTY -> "진행할 TBM 이 없습니다." to (state.message ?: "")
            else -> null
        }
        when {
            // Branch order sets precedence: load outcome, observer, completed, stopped, finished,
            // then the steps. If a state is both stopped and finished, the stopped panel wins.
            loadOutcome != null -> Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                CenteredMessage(loadOutcome.first, loadOutcome.second)
            }
            // The takeover button appears only when canTakeover is set and forces a sync, while
            // the recheck button requests a normal sync.
            state.claim == ClaimState.OBSERVER -> Box(Modifier.padding(padding)) {
                StatusPanel(
                    "참관 중", state.claimMessage ?: state.message ?: "다른 곳에서 진행 중입니다.", state.notice,
                    if (state.canTakeover) "이어서 진행" else null, { viewModel.requestSync(force = true) },
                    "다시 확인", { viewModel.requestSync() }, busy,
                )
            }
            state.claim == ClaimState.COMPLETED -> Box(Modifier.padding(padding)) {
                StatusPanel("오늘 TBM 완료", state.message ?: "오늘 TBM 이 이미 끝났습니다.", null, null, {}, null, {}, busy)
            }
            // The unlock button appears only when canUnlock is set. The detail line prefers notice
            // over message.
            state.stopped -> Box(Modifier.padding(padding)) {
                StatusPanel(
                    "TBM 이 중단되었습니다",
                    (state.stoppedReason ?: "확인 결과 이상으로 중단되었습니다") + "\n안전관리자가 해제해야 이어서 진행할 수 있습니다.",
                    state.notice ?: state.message,
                    if (state.canUnlock) "해제하고 이어서" else null, { viewModel.unlock() },
                    "다시 확인", { viewModel.requestSync() }, busy,
                )
            }
            // The sign button appears only when a session id exists and consent is not yet signed.
            state.finished -> Box(Modifier.padding(padding)) {
                StatusPanel(
                    "TBM 을 마쳤습니다", if (state.signed) "서명까지 기록되었습니다." else "수고하셨습니다.", state.message,
                    if (state.sessionId != null && !state.signed) "확인하고 서명" else null,
                    { viewModel.signConsent() }, null, {}, busy,
                )
            }
            else -> Column(Modifier.fillMaxSize().padding(padding)) {
                StepHeader(state)
                Column(
                    Modifier
                        .weight(1f)
                        .verticalScroll(rememberScrollState())
                        .padding(horizontal = 20.dp)
                ) {
                    SegmentBubble(state, speaker)
                    StepChecklist(state, viewModel)
                    StepInput(state, viewModel)
                    // For PHOTO steps the view model creates the target Uri. It is stored in
                    // pendingPhoto before the camera launches so that the result callback can
                    // upload it.
                    if (state.currentStep?.type == "PHOTO") {
                        PhotoCaptureRow(photoCount, state.busy) {
                            val uri = viewModel.newPhotoUri(context)
                            pendingPhoto = uri
                            photoLauncher.launch(uri)
                        }
                    }
                }
                StepNavigation(state, viewModel)
            }
        }
    }

    // Rebuilds the rows from the current snapshot on each composition. A blank title falls back to
    // a label built from stepNo. The done flag and answer are looked up with stepKey.
    if (showSteps) {
        val current = state
        val rows = current.steps.mapIndexedTo(ArrayList(current.steps.size)) { index, step ->
            StepRow(
                index,
                step.stepNo,
                step.title.ifBlank { "\ub2e8\uacc4 ${step.stepNo}" },
                step.type,
                index == current.index,
                current.done.contains(stepKey(step)),
                step.needsAnswer,
                current.answers[stepKey(step)],
            )
        }
        // Selecting a row moves to that step through goToStep and then closes the sheet;
        // dismissing only closes it.
        StepListSheet(
            rows = rows,
            onSelect = { index ->
                viewModel.goToStep(index)
                showSteps = false
            },
            onDismiss = { showSteps = false },
        )
    }
}

/** Key for a step: its id, or its number when the id is missing. */
fun stepKey(step: TbmScenarioStep): String = step.stepId ?: "no:${step.stepNo}"
