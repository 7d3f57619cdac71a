/*
 * Draws the TBM flow in Jetpack Compose: a filterable list of work plans that leads into a session
 * screen, which walks through briefing, hazards, checklist, PPE photos, signatures and review, and
 * ends in a completed or locked view. Each composable reads an immutable TbmUiState snapshot
 * collected from TbmViewModel and sends every user action back as a view-model call. Screen-local
 * state is limited to the current step, open dialogs, typed text, drawn strokes and the file a
 * capture is writing to. Photo and video capture follow one pattern: check the camera permission,
 * create a timestamped file under the app's external tbm_photos folder, pass its FileProvider URI
 * to the capture contract and, once it is saved, hand the remembered File to the view model.
 * Read-aloud runs through one TbmSpeaker per step content, and plan ordering and clickability
 * depend on IxdaZaStore's requirement evaluation.
 */
package com.jaldatro.safetyai_android.feature.tbm

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Paint
import android.net.Uri
import android.util.Log
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import com.jaldatro.safetyai_android.data.remote.dto.TbmGuide
import com.jaldatro.safetyai_android.data.remote.dto.TbmHazard
import com.jaldatro.safetyai_android.data.remote.dto.TbmProcedure
import com.jaldatro.safetyai_android.data.remote.dto.TbmWorker
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanResponse
import com.jaldatro.safetyai_android.data.remote.dto.requirements
import com.jaldatro.safetyai_android.feature.chat.ImageViewerDialog
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanScope
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanViewModel
import filter.DateFilter
import app.ixdaza.IxdaZaStore
import theme.AppColors
import uistate.LabUiState
import java.io.File
import java.time.DayOfWeek
import java.time.LocalDate

/**
 * Lists the guide's workers with a sign button each and opens a name-entry dialog for the one
 * tapped. A worker counts as done when the state stored under their resolvedId is signed or marked
 * absent.
 */
@Composable
fun TbmSignatureStep(
    guide: TbmGuide,
    uiState: TbmUiState,
    viewModel: TbmViewModel,
) {
    // A guide with no work info or no workers gives an empty list, which shows the notice below
    // instead of cards.
    val workers = guide.workInfo?.workers ?: emptyList()
    // selectedWorker only drives the bold name and is not cleared when the dialog closes;
    // signingWorker alone decides whether the dialog is open.
    var selectedWorker by remember { mutableStateOf<TbmWorker?>(null) }
    var signingWorker by remember { mutableStateOf<TbmWorker?>(null) }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
    ) {
        SectionTitle("작업자 서명")
        Text(
            "작업자 본인이 TBM 내용을 숙지하였음을 서명으로 확인합니다.",
            color = AppColors.textSecondary,
            style = MaterialTheme.typography.bodySmall,
        )
        Spacer(Modifier.height(8.dp))
        if (workers.isEmpty()) {
            Text("배정된 작업자 정보가 없습니다.", color = AppColors.textSecondary)
        } else {
            workers.forEach { worker ->
                val resolvedId = worker.resolvedId
                // Workers without a resolvedId have no signature entry to look up and a disabled
                // button, so they never reach submitSignature.
                val signatureState = if (resolvedId != null) uiState.signatures[resolvedId] else null
                InfoCard {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            worker.name.orEmpty(),
                            modifier = Modifier.weight(1f),
                            fontWeight = if (selectedWorker == worker) FontWeight.Bold else FontWeight.SemiBold,
                        )
                        // Absent workers get the same done tag as signed ones, which matches how
                        // ReviewStep counts signatures.
                        if (signatureState?.isSigned == true || signatureState?.absent == true) {
                            SmallTag("서명 완료", AppColors.success)
                        } else {
                            OutlinedButton(
                                onClick = {
                                    selectedWorker = worker
                                    signingWorker = worker
                                },
                                enabled = resolvedId != null,
                            ) {
                                Text("서명하기")
                            }
                        }
                    }
                }
            }
        }
    }
    // Copied into a local val because a delegated var cannot be smart-cast to non-null inside the
    // dialog lambdas.
    val worker = signingWorker
    if (worker != null) {
        val resolvedId = worker.resolvedId
        // This is remembered inside the if, so the typed name is dropped when the dialog leaves
        // composition and every reopening starts empty.
        var signerName by remember { mutableStateOf("") }
        AlertDialog(
            onDismissRequest = { signingWorker = null },
            confirmButton = {
                TextButton(
                    onClick = {
                        if (resolvedId != null) {
                            // The name is sent exactly as typed, blank included. The dialog closes
                            // whether or not an id was present.
                            viewModel.submitSignature(resolvedId, signerName)
                        }
                        signingWorker = null
                    },
                ) {
                    Text("확인")
                }
            },
            dismissButton = {
                TextButton(onClick = { signingWorker = null }) {
                    Text("취소")
                }
            },
            title = { Text("작업자 서명") },
            text = {
                Column {
                    Text(worker.name.orEmpty(), style = MaterialTheme.typography.bodyMedium)
                    Spacer(Modifier.height(8.dp))
                    OutlinedTextField(
                        value = signerName,
                        onValueChange = { signerName = it },
                        modifier = Modifier.fillMaxWidth(),
                    )
                }
            },
        )
    }
}

/**
 * Freehand pad. Each drag adds a stroke of touch points, the Canvas draws them as black 4-pixel
 * segments, and confirm replays the same segments onto a white ARGB_8888 bitmap the size of the
 * drawn canvas.
 */
@Composable
fun SignaturePad(
    modifier: Modifier,
    onConfirm: (Bitmap) -> Unit,
    onCancel: (() -> Unit)?,
) {
    // A snapshot-state list, so adding, replacing or clearing a stroke redraws the canvas and
    // re-evaluates hasInk.
    val strokes = remember { mutableStateListOf<SignatureStroke>() }
    // Set inside the draw pass and stays zero until the canvas has drawn once, which keeps the
    // confirm button disabled until then.
    var canvasSize by remember { mutableStateOf(IntSize.Zero) }
    // Every stroke starts with one point, so any stroke counts as ink even though a one-point
    // stroke draws nothing. detectDragGestures starts a stroke only after movement past touch
    // slop, so a plain tap adds none.
    val hasInk = strokes.any { it.points.isNotEmpty() }
    Column(modifier = modifier.fillMaxWidth()) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(220.dp)
                .background(Color.White, RoundedCornerShape(8.dp))
                .border(1.dp, AppColors.border, RoundedCornerShape(8.dp))
                .pointerInput(Unit) {
                    // Offsets arrive in the Box's pixel space, which matches the Canvas because
                    // both fill the width at the same 220.dp height.
                    detectDragGestures(
                        onDragStart = { offset -> strokes.add(SignatureStroke(listOf(offset))) },
                        onDrag = { change, _ ->
                            val last = strokes.lastOrNull()
                            if (last != null) {
                                // Replaces the last stroke with a copy that has the new point
                                // appended. The index assignment is what the state list observes,
                                // so the canvas redraws on every drag event.
                                strokes[strokes.lastIndex] = SignatureStroke(last.points + change.position)
                            }
                        },
                    )
                },
        ) {
            Canvas(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(220.dp),
            ) {
                // The confirm bitmap is created at this pixel size, so saved coordinates line up
                // with what was drawn on screen.
                canvasSize = IntSize(size.width.toInt(), size.height.toInt())
                // Lines join consecutive points, so a stroke of n points gives n-1 segments and a
                // one-point stroke leaves no mark.
                strokes.forEach { stroke ->
                    stroke.points.zipWithNext { start, end ->
                        drawLine(Color.Black, start, end, strokeWidth = 4f)
                    }
                }
            }
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            OutlinedButton(
                onClick = { strokes.clear() },
                modifier = Modifier.weight(1f),
            ) {
                Text("지우기")
            }
            // With no cancel callback, the button is left out and the clear and confirm buttons
            // share the row.
            if (onCancel != null) {
                OutlinedButton(
                    onClick = onCancel,
                    modifier = Modifier.weight(1f),
                ) {
                    Text("취소")
                }
            }
            // The bitmap is built only on tap, from the current strokes. The width check in
            // enabled keeps Bitmap.createBitmap from getting a zero size, which it rejects.
            Button(
                onClick = {
                    val bitmap = Bitmap.createBitmap(canvasSize.width, canvasSize.height, Bitmap.Config.ARGB_8888)
                    val canvas = android.graphics.Canvas(bitmap)
                    canvas.drawColor(android.graphics.Color.WHITE)
                    val paint = Paint().apply {
                        color = android.graphics.Color.BLACK
                        // Same 4-pixel width as the on-screen drawLine, so the saved signature
                        // looks like the drawn one.
                        strokeWidth = 4f
                        style = Paint.Style.STROKE
                        isAntiAlias = true
                    }
                    strokes.forEach { stroke ->
                        stroke.points.zipWithNext { start, end ->
                            canvas.drawLine(start.x, start.y, end.x, end.y, paint)
                        }
                    }
                    onConfirm(bitmap)
                },
                modifier = Modifier.weight(1f),
                enabled = hasInk && canvasSize.width > 0,
                colors = ButtonDefaults.buttonColors(containerColor = AppColors.primary),
            ) {
                Text("확인")
            }
        }
    }
}

/**
 * Asks for a free-text reason for a FAIL result. Confirm passes whatever was typed, blank
 * included; closing is left to the caller through onDismiss or its own confirm handling.
 */
@Composable
fun ChecklistFailReasonDialog(
    label: String?,
    onDismiss: () -> Unit,
    onConfirm: (String) -> Unit,
) {
    // Lives as long as this dialog stays in composition, so each opening starts with an empty
    // reason.
    var reason by remember { mutableStateOf("") }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = { onConfirm(reason) }) {
                Text("확인")
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text("취소")
            }
        },
        title = { Text("부적합 사유") },
        text = {
            Column {
                // A null label shows as an empty line above the field.
                Text(label.orEmpty(), style = MaterialTheme.typography.bodyMedium)
                Spacer(Modifier.height(8.dp))
                OutlinedTextField(
                    value = reason,
                    onValueChange = { reason = it },
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        },
    )
}

@Composable
fun StatusLabel(
    text: String,
    color: Color,
) {
    Text(
        text,
        color = color,
        fontWeight = FontWeight.SemiBold,
        style = MaterialTheme.typography.labelMedium,
    )
}

/**
 * Shows the view model's work plans, narrowed by an id search and a date chip and ordered by
 * tbmSortPriority; tapping a card passes the plan id to onTbmClick.
 */
@Composable
fun WorkPlanListScreen(
    onTbmClick: (String) -> Unit,
    viewModel: WorkPlanViewModel = hiltViewModel(),
) {
    // Plain remember, so the chosen chip and the search text reset when this screen leaves
    // composition.
    var dateFilter by remember { mutableStateOf(DateFilter.TODAY) }
    var searchQuery by remember { mutableStateOf("") }
    val listState by viewModel.uiState.collectAsState()
    // Only a Success state supplies plans. Loading and every other state give an empty list, so
    // the list is empty while a reload runs.
    val plans = (listState as? LabUiState.Success)?.data ?: emptyList()
    val isLoading = listState is LabUiState.Loading
    // The chosen chip's days: today, this week (Monday to Sunday), this month, or no bound.
    val today = LocalDate.now()
    val (from, to) = when (dateFilter) {
        DateFilter.TODAY -> today to today
        // with(DayOfWeek) stays inside the ISO week. On a Wednesday, WEEK runs from the Monday two
        // days before to the Sunday four days after; on a Sunday it runs from six days back to
        // today.
        DateFilter.WEEK -> today.with(DayOfWeek.MONDAY) to today.with(DayOfWeek.SUNDAY)
        DateFilter.MONTH -> today.withDayOfMonth(1) to today.withDayOfMonth(today.lengthOfMonth())
        // MIN and MAX make the overlap test below pass for every plan, whether or not its dates
        // parse.
        DateFilter.ALL -> LocalDate.MIN to LocalDate.MAX
    }
    Scaffold(
        topBar = {
            Text(
                "TBM",
                modifier = Modifier.padding(16.dp),
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleLarge,
            )
        },
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding),
        ) {
            DateFilterRow(
                dateFilter,
                DateFilter.entries.associateWithTo(LinkedHashMap()) { it.name },
                onSelect = { dateFilter = it },
            )
            OutlinedTextField(
                value = searchQuery,
                onValueChange = { searchQuery = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
            )
            // The bar sits above the list while loading; the list itself is empty then because
            // plans come only from Success.
            if (isLoading) {
                LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
            }
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // Filters run search first, then dates, then a stable sort, so plans of equal
                // priority keep the order the view model gave.
                items(
                    plans
                        .filter { searchQuery.isBlank() || it.id.contains(searchQuery) }
                        // A plan stays while its planned days meet the chip's; a missing or unreadable
                        // start or end leaves that side open.
                        .filter { plan ->
                            val start = (plan.plannedStartAt ?: plan.startDate)?.let { runCatching { LocalDate.parse(it.take(10)) }.getOrNull() }
                            // Under TODAY, a plan that started three days ago with no end keeps
                            // start ≤ today and its end defaults to today, so it stays. A plan
                            // that ended yesterday fails end ≥ from and is dropped.
                            val end = (plan.plannedEndAt ?: plan.endDate)?.let { runCatching { LocalDate.parse(it.take(10)) }.getOrNull() }
                            (start ?: from) <= to && (end ?: to) >= from
                        }
                        .sortedBy { tbmSortPriority(it) },
                ) { plan ->
                    WorkPlanCard(plan, onClick = { onTbmClick(plan.id) })
                }
            }
        }
    }
}

/**
 * Picks the button label and color from the normalized TBM status, pushes the plan's requirements
 * into IxdaZaStore, and makes the card tappable only when the evaluated requirements have
 * tbmRequired set.
 */
@Composable
fun WorkPlanCard(
    plan: WorkPlanResponse,
    onClick: () -> Unit,
) {
    // Any status other than in progress or completed, including a missing one, gets the start
    // label in primary color.
    val (buttonLabel, buttonColor) = when (normalizeTbmStatus(plan)) {
        "IN_PROGRESS" -> "이어서 진행" to AppColors.warning
        "COMPLETED" -> "다시 실행" to AppColors.success
        else -> "TBM 시작" to AppColors.primary
    }
    val requirements = plan.requirements()
    // Keyed on id and requirementsRev, so the store is updated once per revision rather than on
    // every recomposition.
    LaunchedEffect(plan.id, plan.requirementsRev) {
        IxdaZaStore.update(plan.id, requirements)
    }
    // Collecting the store's state recomposes this card whenever the cache changes, so the
    // evaluation below is redone with the new value.
    val cache by IxdaZaStore.requirementsState.collectAsState()
    // The same call tbmSortPriority makes with the same inputs. Here the cache is observed; there
    // it is read once as requirementsState.value.
    val evaluated = IxdaZaStore.pickNewer(plan.id, requirements, cache)
    val modifier = Modifier.fillMaxWidth()
    // When TBM is not required, the card itself gets no click handler; onClick is still passed to
    // the inner content.
    Card(
        modifier = if (evaluated.tbmRequired) modifier.clickable(onClick = onClick) else modifier,
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = AppColors.cardBackground),
        elevation = CardDefaults.cardElevation(defaultElevation = 1.dp),
    ) {
        // The full card (WorkPlanCard.kt): title, work type, site, workers, then the button.
        WorkPlanCard(plan, evaluated, onClick, buttonColor, buttonLabel)
    }
}

/**
 * Hosts one session: loads the plan once per planId, turns view-model messages into snackbars, and
 * shows the completed view, the locked view, the current step or a spinner, in that order of
 * precedence.
 */
@Composable
fun TbmSessionScreen(
    planId: String,
    onClose: () -> Unit,
    viewModel: TbmViewModel = hiltViewModel(),
) {
    val uiState by viewModel.uiState.collectAsState()
    val snackbarHostState = remember { SnackbarHostState() }
    // The step is held here, not in the view model, so TbmStepContent reports changes through
    // onStepChange and the top-bar counter reads the same value.
    var currentStep by remember { mutableStateOf(TbmStep.BRIEFING) }
    LaunchedEffect(planId) {
        // Runs again only when planId changes, so recomposition does not reload the plan.
        viewModel.openWorkPlan(planId, null)
    }
    // Keyed on the message text. After showSnackbar returns, the message is cleared to null, so
    // the same text arriving again changes the key and is shown again.
    LaunchedEffect(uiState.message) {
        uiState.message?.let {
            snackbarHostState.showSnackbar(it)
            viewModel.clearMessage()
        }
    }
    Scaffold(
        topBar = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                TextButton(onClick = onClose) {
                    Text("닫기")
                }
                // Ordinal is zero-based, so the first step reads 1 over the number of TbmStep
                // entries.
                Text(
                    "TBM ${currentStep.ordinal + 1}/${TbmStep.entries.size}",
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleMedium,
                )
            }
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
    ) { padding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding),
        ) {
            val guide = uiState.guide
            when {
                // A completion response wins over every other state, even while a guide is still
                // present.
                uiState.complete != null -> TbmCompletedView(uiState, onDone = onClose)
                // A 423 whose restart failed (applyErrorState) leaves the session locked: nothing more can be saved.
                uiState.phase == TbmPhase.LOCKED -> SessionLockedView(uiState.message, onPrimary = onClose, onSecondary = onClose)
                // With no guide yet and neither completion nor lock, the else branch shows a
                // centered spinner.
                guide != null -> TbmStepContent(
                    currentStep,
                    guide,
                    uiState,
                    viewModel,
                    onStepChange = { currentStep = it },
                )
                else -> CircularProgressIndicator(Modifier.align(Alignment.Center))
            }
        }
    }
}

/**
 * Matches only the English codes, so a raw Korean status falls through to the not-performed label;
 * normalizeTbmStatus yields the codes this expects.
 */
@Composable
fun TbmStatusBadge(
    status: String,
) {
    val (label, color) = when (status) {
        "IN_PROGRESS" -> "진행중" to AppColors.warning
        "COMPLETED" -> "완료" to AppColors.success
        else -> "미실시" to AppColors.textSecondary
    }
    // Uses the status color at 12% alpha behind the text in the same color.
    Box(
        modifier = Modifier
            .background(color.copy(alpha = 0.12f), RoundedCornerShape(4.dp))
            .padding(horizontal = 8.dp, vertical = 3.dp),
    ) {
        Text(
            "TBM $label",
            color = color,
            fontSize = 11.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
}

/**
 * Disabled while any speech is playing or the speaker is not ready. The speaking text takes
 * precedence over the done label, and done only changes the color and adds a suffix, so a finished
 * section can be read again.
 */
@Composable
fun ReadAloudButton(
    label: String,
    isDone: Boolean,
    isSpeaking: Boolean,
    isAvailable: Boolean,
    onClick: () -> Unit,
) {
    Button(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp),
        enabled = isAvailable && !isSpeaking,
        colors = ButtonDefaults.buttonColors(containerColor = if (isDone) AppColors.success else AppColors.primary),
    ) {
        Text(
            when {
                isSpeaking -> "읽는 중…"
                isDone -> "$label (완료)"
                else -> label
            },
        )
    }
}

/**
 * Renders the current step between an optional manager banner and a bottom bar of back, next or
 * complete buttons. Every navigation or completion tap stops speech first, so a reading never runs
 * on into the next step.
 */
@Composable
fun TbmStepContent(
    step: TbmStep,
    guide: TbmGuide,
    uiState: TbmUiState,
    viewModel: TbmViewModel,
    onStepChange: (TbmStep) -> Unit,
) {
    // One speaker serves all steps. It is shut down when this content leaves composition, for
    // example when the session screen switches to the completed or locked view.
    val tts = rememberTbmTts()
    val steps = TbmStep.entries
    Column(modifier = Modifier.fillMaxSize()) {
        val managerMessage = guide.workInfo?.managerMessage?.takeUnless { it.isBlank() }
        if (managerMessage != null) {
            ManagerMessageBanner(managerMessage)
        }
        // Fraction of steps reached: the first step shows 1/N and the last step fills the bar.
        LinearProgressIndicator(
            progress = { (step.ordinal + 1).toFloat() / steps.size },
            modifier = Modifier.fillMaxWidth(),
            color = AppColors.primary,
        )
        Box(modifier = Modifier.weight(1f)) {
            // Dispatch by ordinal assumes TbmStep lists briefing, hazards, checklist, PPE,
            // signature and review in that order; any other ordinal throws.
            when (step.ordinal) {
                0 -> BriefingStep(guide, uiState, tts, viewModel)
                1 -> HazardsStep(guide, uiState, tts, viewModel)
                2 -> ChecklistStep(guide, uiState, tts, viewModel)
                3 -> PpeStep(guide, uiState, viewModel)
                4 -> TbmSignatureStep(guide, uiState, viewModel)
                5 -> ReviewStep(guide, uiState, viewModel)
                else -> throw NoWhenBranchMatchedException()
            }
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppColors.cardBackground, RectangleShape)
                .padding(12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The first step has no back button, so steps[ordinal - 1] never goes below index
            // zero.
            if (step.ordinal > 0) {
                OutlinedButton(
                    onClick = {
                        tts.stop()
                        onStepChange(steps[step.ordinal - 1])
                    },
                    modifier = Modifier.weight(1f),
                ) {
                    Text("이전")
                }
            }
            // Next indexes ordinal + 1, which stays in range only while REVIEW is the last TbmStep
            // entry.
            if (step != TbmStep.REVIEW) {
                Button(
                    onClick = {
                        tts.stop()
                        onStepChange(steps[step.ordinal + 1])
                    },
                    modifier = Modifier.weight(1f),
                    colors = ButtonDefaults.buttonColors(containerColor = AppColors.primary),
                ) {
                    Text("다음")
                }
            } else {
                // Completion is sent only from REVIEW. TbmSessionScreen switches to
                // TbmCompletedView once uiState.complete is set.
                Button(
                    onClick = {
                        tts.stop()
                        viewModel.complete()
                    },
                    modifier = Modifier.weight(1f),
                    enabled = !uiState.isCompleting,
                    colors = ButtonDefaults.buttonColors(containerColor = AppColors.accent),
                ) {
                    // A spinner replaces the label and the button is disabled while completing, so
                    // a second tap cannot send another complete while one is running.
                    if (uiState.isCompleting) {
                        CircularProgressIndicator(modifier = Modifier.size(16.dp), strokeWidth = 2.dp)
                    } else {
                        Text("TBM 완료")
                    }
                }
            }
        }
    }
}

/**
 * Lower sorts first: in progress 0, not started 1, completed 2, and 3 for any plan whose evaluated
 * requirements do not need TBM, whatever its status. It reads the store's current value without
 * observing it, so the order is recomputed only when WorkPlanListScreen recomposes.
 */
fun tbmSortPriority(plan: WorkPlanResponse): Int {
    if (!IxdaZaStore.pickNewer(plan.id, plan.requirements(), IxdaZaStore.requirementsState.value).tbmRequired) {
        return 3
    }
    return when (normalizeTbmStatus(plan)) {
        "IN_PROGRESS" -> 0
        "COMPLETED" -> 2
        else -> 1
    }
}

/**
 * Returns a path in the app's external files folder under tbm_photos, named
 * ppe_<workerId>_<millis>.jpg. Only the folder is created here; the capture app writes the file
 * itself.
 */
fun createPpePhotoFile(context: Context, workerId: String): File {
    val dir = File(context.getExternalFilesDir(null), "tbm_photos")
    // Makes sure the folder exists before a camera app is asked to write into it.
    dir.mkdirs()
    return File(dir, "ppe_${workerId}_${System.currentTimeMillis()}.jpg")
}

/**
 * Creates one TbmSpeaker per call site and shuts it down when that call site leaves composition;
 * DisposableEffect(Unit) never restarts, so shutdown runs once at the end.
 */
@Composable
fun rememberTbmTts(): TbmSpeaker {
    val context = LocalContext.current
    // remember keeps the same speaker across recompositions, built with the context of the first
    // composition.
    val tts = remember { TbmSpeaker(context) }
    DisposableEffect(Unit) {
        onDispose { tts.shutdown() }
    }
    return tts
}

/**
 * tbmStatusEn wins whenever it is non-null, and only when it is null is tbmStatus read. With
 * tbmStatusEn set to an unknown code and tbmStatus set to 완료, the result is NOT_STARTED. Both
 * Korean spellings of in progress, with and without the space, map to IN_PROGRESS.
 */
fun normalizeTbmStatus(plan: WorkPlanResponse): String {
    return when (plan.tbmStatusEn ?: plan.tbmStatus) {
        "IN_PROGRESS", "진행중", "진행 중" -> "IN_PROGRESS"
        "COMPLETED", "완료" -> "COMPLETED"
        else -> "NOT_STARTED"
    }
}

/**
 * Gives a content URI for a file in tbm_photos to the capture contracts, which write through a URI
 * rather than a path; launchRearVideoCapture builds the same authority inline.
 */
fun fileProviderUri(context: Context, file: File): Uri {
    // Authority must match the provider declared in the manifest
    return FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
}

/**
 * Small colored label on a 15% alpha background, used for the signed, critical and photo-taken
 * tags.
 */
@Composable
fun SmallTag(
    text: String,
    color: Color,
) {
    Box(
        modifier = Modifier
            .background(color.copy(alpha = 0.15f), RoundedCornerShape(4.dp))
            .padding(horizontal = 6.dp, vertical = 2.dp),
    ) {
        Text(
            text,
            color = color,
            fontSize = 10.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
}

/**
 * Shows the assigned workers, the description, a flow image and procedures, and reads the
 * description aloud. The flow image comes from the guide unless that is blank, otherwise from the
 * view model's flowImageUrl.
 */
@Composable
fun BriefingStep(
    guide: TbmGuide,
    uiState: TbmUiState,
    tts: TbmSpeaker,
    viewModel: TbmViewModel,
) {
    val workInfo = guide.workInfo
    val fallbackFlowImageUrl by viewModel.flowImageUrl.collectAsState()
    // Logs once for each distinct guide value, not on every recomposition.
    LaunchedEffect(guide) {
        Log.d("TbmScreens", "briefing guide loaded")
    }
    // Non-null while the full-screen viewer is open; dismissing the viewer resets it.
    var previewUrl by remember { mutableStateOf<String?>(null) }
    val imageUrl = previewUrl
    if (imageUrl != null) {
        // The loader just returns the captured URL string.
        ImageViewerDialog(
            loader = { imageUrl },
            onDismiss = { previewUrl = null },
        )
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
    ) {
        SectionTitle("작업 정보")
        InfoCard {
            // Names are joined with the default comma separator. With no workers, the joined text
            // is empty or null, so MetaRow hides the row.
            MetaRow("작업자", workInfo?.workers?.joinToString { it.name.orEmpty() })
        }
        val description = workInfo?.description
        if (description != null) {
            Spacer(Modifier.height(8.dp))
            Text(
                description,
                color = AppColors.textSecondary,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        // A blank guide URL counts as missing, so the fallback is used; when both are missing, the
        // whole section is skipped.
        val flowImageUrl = guide.flowImageUrl?.takeUnless { it.isBlank() } ?: fallbackFlowImageUrl
        if (flowImageUrl != null) {
            Spacer(Modifier.height(16.dp))
            SectionTitle("작업절차도")
            FlowImageCard(flowImageUrl, onClick = { previewUrl = flowImageUrl })
        }
        val procedures = guide.procedures
        if (!procedures.isNullOrEmpty()) {
            Spacer(Modifier.height(16.dp))
            SectionTitle("작업 절차")
            procedures.forEach { ProcedureCard(it) }
        }
        Spacer(Modifier.height(16.dp))
        // markSpoken is called before speech starts, so it does not wait for the reading to end. A
        // missing description is read as an empty string.
        ReadAloudButton(
            "작업 안내 읽어주기",
            uiState.ttsDone.contains("work_info"),
            tts.isSpeaking.value,
            tts.isReady(),
            onClick = {
                viewModel.markSpoken("work_info")
                // When the reading ends, TbmSectionLoader reports it as the session's WORK_INFO chat line.
                val text = guide.workInfo?.description.orEmpty()
                tts.speak(text, TbmSectionLoader(0, viewModel, text)::invoke)
            },
        )
    }
}

/**
 * One checklist row: label with a critical tag, criteria and fail action (hidden when blank), PASS
 * and FAIL chips driven by the current result, a read-aloud button and, for items needing a photo,
 * the capture row.
 */
@Composable
fun ChecklistItemCard(
    entry: ChecklistRow,
    result: String?,
    isSpoken: Boolean,
    isSpeaking: Boolean,
    isTtsAvailable: Boolean,
    uploadState: TbmFormState?,
    photo: Any?,
    onSpeak: () -> Unit,
    onResult: (String) -> Unit,
    onPhotoCaptured: (File) -> Unit,
) {
    InfoCard {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                entry.label.orEmpty(),
                modifier = Modifier.weight(1f),
                fontWeight = FontWeight.SemiBold,
            )
            if (entry.isCritical) {
                SmallTag("중요", AppColors.danger)
            }
        }
        MetaRow("판정 기준", entry.passCriteria)
        MetaRow("부적합 시", entry.failAction)
        Spacer(Modifier.height(8.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // The chip values PASS and FAIL are compared with result, so a null result leaves both
            // chips unselected.
            FilterChipButton("적합", "PASS", result, AppColors.success, onClick = { onResult("PASS") })
            FilterChipButton("부적합", "FAIL", result, AppColors.danger, onClick = { onResult("FAIL") })
        }
        Spacer(Modifier.height(8.dp))
        ReadAloudButton("읽어주기", isSpoken, isSpeaking, isTtsAvailable, onSpeak)
        if (entry.requiresPhoto) {
            Spacer(Modifier.height(8.dp))
            ChecklistPhotoRow(uploadState, photo, onPhotoCaptured)
        }
    }
}

/**
 * Camera capture for a checklist item. The file is created and remembered before launch because
 * TakePicture returns only a saved flag; on success, that same file goes to onPhotoCaptured. A
 * denied permission or a cancelled capture does nothing.
 */
@Composable
fun ChecklistPhotoRow(
    uploadState: TbmFormState?,
    photo: Any?,
    onPhotoCaptured: (File) -> Unit,
) {
    val context = LocalContext.current
    // Holds the file the camera is writing to between launch and result, and keeps it across
    // recompositions while the camera app is in front.
    val pendingFile = remember { mutableStateOf<File?>(null) }
    val cameraLauncher = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { saved ->
        if (saved) {
            pendingFile.value?.let(onPhotoCaptured)
        }
    }
    // After a grant, this takes the same create-and-launch path as the already-granted branch in
    // the button.
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) {
            // Every checklist photo uses checklist as the name part, so checklist files differ
            // only by timestamp.
            val file = createPpePhotoFile(context, "checklist")
            pendingFile.value = file
            cameraLauncher.launch(fileProviderUri(context, file))
        }
    }
    Row(verticalAlignment = Alignment.CenterVertically) {
        if (photo != null) {
            PhotoThumbnail(photo)
            Spacer(Modifier.width(8.dp))
        }
        OutlinedButton(
            onClick = {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) ==
                    PackageManager.PERMISSION_GRANTED
                ) {
                    val file = createPpePhotoFile(context, "checklist")
                    pendingFile.value = file
                    cameraLauncher.launch(fileProviderUri(context, file))
                } else {
                    permissionLauncher.launch(Manifest.permission.CAMERA)
                }
            },
            enabled = uploadState != TbmFormState.UPLOADING,
            colors = ButtonDefaults.outlinedButtonColors(
                contentColor = if (uploadState == TbmFormState.DONE) AppColors.success else AppColors.primary,
            ),
        ) {
            Text(if (photo == null) "사진 촬영" else "다시 촬영")
        }
        Spacer(Modifier.width(8.dp))
        // null means nothing has been uploaded yet. Any state other than UPLOADING and DONE is
        // shown as a failure that asks for a new capture.
        when (uploadState) {
            null -> Text(
                "사진 필요",
                color = AppColors.danger,
                style = MaterialTheme.typography.labelSmall,
            )
            TbmFormState.UPLOADING -> {
                CircularProgressIndicator(
                    modifier = Modifier.size(16.dp),
                    color = AppColors.primary,
                    strokeWidth = 2.dp,
                )
                Spacer(Modifier.width(6.dp))
                Text(
                    "업로드 중…",
                    color = AppColors.textSecondary,
                    style = MaterialTheme.typography.labelSmall,
                )
            }
            TbmFormState.DONE -> {
                Icon(
                    Icons.Filled.CheckCircle,
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = AppColors.success,
                )
                Spacer(Modifier.width(4.dp))
                Text(
                    "업로드됨",
                    color = AppColors.success,
                    style = MaterialTheme.typography.labelSmall,
                )
            }
            else -> Text(
                "업로드 실패 · 재시도",
                color = AppColors.error,
                style = MaterialTheme.typography.labelSmall,
            )
        }
    }
}

/**
 * Builds the rows to show and routes results. PASS goes straight to setChecklistResult with no
 * reason; FAIL first opens the reason dialog and is saved only when confirmed.
 */
@Composable
fun ChecklistStep(
    guide: TbmGuide,
    uiState: TbmUiState,
    tts: TbmSpeaker,
    viewModel: TbmViewModel,
) {
    var failTarget by remember { mutableStateOf<ChecklistRow?>(null) }
    // Session items, when present, take priority over the guide's template list, and each one is
    // joined to its template by checklistItemId to fill in missing text.
    val entries: List<ChecklistRow> = if (uiState.sessionChecklist.isNotEmpty()) {
        val templatesById = guide.checklist?.associateBy { it.id } ?: emptyMap()
        uiState.sessionChecklist.map { item ->
            val template = item.checklistItemId?.let { templatesById[it] }
            // Item fields win for label, criticality and photo need; the template wins for
            // criteria and tts text. An item whose item text is null and whose checklistItemId
            // matches no template is labeled with its own id, and since its tts text is null,
            // reading falls back to that label. The seventh field is whether an assigned user is
            // set.
            ChecklistRow(
                item.id,
                item.item ?: template?.label ?: item.id,
                template?.passCriteria ?: item.caution,
                template?.failAction,
                template?.ttsText ?: item.item,
                item.isCritical ?: template?.isCritical ?: false,
                item.assignedUserId != null,
                item.requiresPhoto ?: template?.requiresPhoto ?: false,
            )
        }
    } else {
        // Without session items, template ids become row ids, so results and photos are keyed by
        // template id in this mode, and the seventh field is always false.
        guide.checklist?.map { item ->
            ChecklistRow(
                item.id,
                item.label,
                item.passCriteria,
                item.failAction,
                item.ttsText,
                item.isCritical ?: false,
                false,
                item.requiresPhoto ?: false,
            )
        } ?: emptyList()
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
    ) {
        SectionTitle("점검 항목")
        if (entries.isEmpty()) {
            Text("등록된 점검 항목이 없습니다.", color = AppColors.textSecondary)
        } else {
            // Every lookup uses entry.itemId: result, photo upload state, photo model and the
            // read-aloud key checklist:<id>. Item reading passes an empty completion callback, so
            // unlike the briefing and hazard readings, nothing is reported when it ends.
            entries.forEach { entry ->
                ChecklistItemCard(
                    entry,
                    uiState.checklist[entry.itemId],
                    uiState.ttsDone.contains("checklist:" + entry.itemId),
                    tts.isSpeaking.value,
                    tts.isReady(),
                    uiState.checklistPhotos[entry.itemId],
                    uiState.checklistPhotoModels[entry.itemId],
                    onSpeak = {
                        viewModel.markSpoken("checklist:" + entry.itemId)
                        tts.speak(entry.ttsText ?: entry.label.orEmpty()) {}
                    },
                    onResult = { result ->
                        if (result == "FAIL") {
                            failTarget = entry
                        } else {
                            viewModel.setChecklistResult(entry.itemId, result, null)
                        }
                    },
                    onPhotoCaptured = { file -> viewModel.uploadChecklistPhoto(entry.itemId, file) },
                )
            }
        }
    }
    // Local copy so the non-null target stays stable inside the dialog callbacks; the dialog
    // closes only through confirm or dismiss.
    val target = failTarget
    if (target != null) {
        ChecklistFailReasonDialog(
            target.label,
            onDismiss = { failTarget = null },
            onConfirm = { reason ->
                viewModel.setChecklistResult(target.itemId, "FAIL", reason)
                failTarget = null
            },
        )
    }
}

/**
 * Final screen after a complete response. It shows the response's own warnings, or the summary's
 * when the response has none, and prints evidence with toString as it is.
 */
@Composable
fun TbmCompletedView(
    uiState: TbmUiState,
    onDone: () -> Unit,
) {
    val response = uiState.complete
    val summary = response?.tbmSummary
    // ifEmpty swaps in the summary's warnings only when the top-level list is missing or empty, so
    // the two lists are never merged.
    val warnings = (response?.warnings ?: emptyList()).ifEmpty { summary?.warnings ?: emptyList() }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(Modifier.height(24.dp))
        Icon(
            Icons.Filled.CheckCircle,
            contentDescription = null,
            modifier = Modifier.size(72.dp),
            tint = AppColors.success,
        )
        Spacer(Modifier.height(12.dp))
        Text(
            "TBM 이행 완료",
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.headlineSmall,
        )
        // Only a true idempotent flag shows the already-completed note; false and null do not.
        if (response?.idempotent == true) {
            Text(
                "(이미 완료된 세션)",
                color = AppColors.textSecondary,
                style = MaterialTheme.typography.labelMedium,
            )
        }
        Spacer(Modifier.height(20.dp))
        val evidence = summary?.evidence
        if (evidence != null) {
            InfoCard(Modifier.fillMaxWidth()) {
                SectionTitle("증빙 요약")
                Text(evidence.toString(), style = MaterialTheme.typography.bodySmall)
            }
        }
        if (warnings.isNotEmpty()) {
            Spacer(Modifier.height(12.dp))
            Card(
                modifier = Modifier.fillMaxWidth(),
                colors = CardDefaults.cardColors(containerColor = AppColors.warningContainer),
            ) {
                Column(Modifier.padding(12.dp)) {
                    warnings.forEach { Text("• $it", style = MaterialTheme.typography.bodySmall) }
                }
            }
        }
        Spacer(Modifier.height(28.dp))
        Button(
            onClick = onDone,
            modifier = Modifier
                .fillMaxWidth()
                .height(52.dp),
            colors = ButtonDefaults.buttonColors(containerColor = AppColors.primary),
        ) {
            Text("확인")
        }
    }
}

/**
 * Draws nothing for null. Otherwise the model, such as a File or URL string, goes to Coil's
 * AsyncImage, cropped into a 52dp rounded square.
 */
@Composable
fun PhotoThumbnail(
    photo: Any?,
    modifier: Modifier = Modifier,
) {
    if (photo == null) return
    AsyncImage(
        model = photo,
        contentDescription = "촬영 사진",
        modifier = modifier
            .size(52.dp)
            .clip(RoundedCornerShape(6.dp)),
        contentScale = ContentScale.Crop,
    )
}

/**
 * Full-width flow image; a tap calls onClick, which BriefingStep uses to open the full-screen
 * viewer.
 */
@Composable
fun FlowImageCard(
    url: String,
    onClick: () -> Unit,
) {
    InfoCard {
        AsyncImage(
            model = url,
            contentDescription = "작업절차도",
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onClick),
            contentScale = ContentScale.FillWidth,
        )
    }
}

/**
 * Shows the type in brackets, then the situation text with a fallback when blank, then the
 * prevention text; a null hazardType prints as null inside the brackets through the string
 * template.
 */
@Composable
fun HazardCard(
    hazard: TbmHazard,
) {
    InfoCard {
        Text("[${hazard.hazardType}]")
        Text(hazard.situationText.orEmpty().ifBlank { "위험요인 확인" })
        Spacer(Modifier.height(8.dp))
        Text("대응: ${hazard.preventionText.orEmpty()}")
    }
}

/**
 * Lists hazards and reads their situation texts aloud. With none, only a notice appears and there
 * is no read button.
 */
@Composable
fun HazardsStep(
    guide: TbmGuide,
    uiState: TbmUiState,
    tts: TbmSpeaker,
    viewModel: TbmViewModel,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
    ) {
        SectionTitle("위험요소 및 대책")
        val hazards = guide.hazards
        if (!hazards.isNullOrEmpty()) {
            hazards.forEach { HazardCard(it) }
            Spacer(Modifier.height(16.dp))
            // Reading joins situation texts with a period and space, so hazards A and B are spoken
            // as A. B; prevention texts are not read.
            ReadAloudButton(
                "위험요소 읽어주기",
                uiState.ttsDone.contains("hazards"),
                tts.isSpeaking.value,
                tts.isReady(),
                onClick = {
                    viewModel.markSpoken("hazards")
                    // When the reading ends, TbmSectionLoader reports it as the session's HAZARDS chat line.
                    val text = guide.hazards.orEmpty().joinToString(". ") { it.situationText.orEmpty() }
                    tts.speak(text, TbmSectionLoader(1, viewModel, text)::invoke)
                },
            )
        } else {
            Text("등록된 위험요소가 없습니다.", color = AppColors.textSecondary)
        }
    }
}

/**
 * Secondary-colored icon with single-line text; longer text is cut at one line.
 */
@Composable
fun IconLabel(
    icon: ImageVector,
    text: String,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Icon(
            icon,
            contentDescription = null,
            modifier = Modifier.size(15.dp),
            tint = AppColors.textSecondary,
        )
        Spacer(Modifier.size(4.dp))
        Text(
            text,
            color = AppColors.textSecondary,
            maxLines = 1,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

/**
 * Shared card frame: full width, 4dp vertical gap between cards, content stacked in a Column with
 * 12dp padding.
 */
@Composable
fun InfoCard(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp),
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(containerColor = AppColors.cardBackground),
        elevation = CardDefaults.cardElevation(defaultElevation = 1.dp),
    ) {
        Column(Modifier.padding(12.dp)) {
            content()
        }
    }
}

/**
 * Draws nothing when the value is null or blank, so callers pass optional fields directly. Labels
 * take a fixed 84dp column so values line up across rows.
 */
@Composable
fun MetaRow(
    label: String,
    value: String?,
) {
    if (value == null || value.isBlank()) return
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 2.dp),
    ) {
        Text(
            label,
            modifier = Modifier.width(84.dp),
            color = AppColors.textSecondary,
            style = MaterialTheme.typography.bodySmall,
        )
        Text(
            value,
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

/**
 * Shown for a LOCKED phase, with a default already-completed notice when there is no message;
 * TbmSessionScreen passes onClose to both buttons.
 */
@Composable
fun SessionLockedView(
    message: String?,
    onPrimary: () -> Unit,
    onSecondary: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            "세션 잠김",
            color = AppColors.danger,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleLarge,
        )
        Spacer(Modifier.height(8.dp))
        Text(message ?: "이미 완료된 TBM 세션입니다.", color = AppColors.textSecondary)
        Spacer(Modifier.height(24.dp))
        Button(
            onClick = onPrimary,
            modifier = Modifier.fillMaxWidth(),
            colors = ButtonDefaults.buttonColors(containerColor = AppColors.primary),
        ) {
            Text("목록으로")
        }
        Spacer(Modifier.height(8.dp))
        OutlinedButton(
            onClick = onSecondary,
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text("닫기")
        }
    }
}

/**
 * Primary-tinted card above the step progress bar; TbmStepContent shows it only for a non-blank
 * message.
 */
@Composable
fun ManagerMessageBanner(
    message: String,
) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 6.dp),
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(containerColor = AppColors.primary.copy(alpha = 0.1f)),
    ) {
        Text(
            message,
            modifier = Modifier.padding(12.dp),
            color = AppColors.primary,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

/**
 * Horizontal chips in the map's iteration order. Selection is compared by enum name, so only the
 * selected filter is highlighted.
 */
@Composable
fun DateFilterRow(
    selected: DateFilter,
    labels: LinkedHashMap<DateFilter, String>,
    onSelect: (DateFilter) -> Unit,
) {
    LazyRow(
        contentPadding = PaddingValues(16.dp, 4.dp, 16.dp, 4.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        items(labels.entries.toList()) { (filter, label) ->
            FilterChipButton(label, filter.name, selected.name, AppColors.primary, onClick = { onSelect(filter) })
        }
    }
}

/**
 * Per-worker PPE capture with upload state, a PASS or FAIL decision for workers with an id, and a
 * risk-prediction action once a File photo exists. Status and photo-error lines from the view
 * model appear above the list.
 */
@Composable
fun PpeStep(
    guide: TbmGuide,
    uiState: TbmUiState,
    viewModel: TbmViewModel,
) {
    val workers = guide.workInfo?.workers ?: emptyList()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
    ) {
        SectionTitle("보호구(PPE) 촬영")
        Text(
            "작업자별 보호구 착용 현장 사진을 촬영하세요.",
            color = AppColors.textSecondary,
            style = MaterialTheme.typography.bodySmall,
        )
        // Progress and failure of a worker's risk prediction (TbmWorkerInputHandler).
        uiState.statusText?.let { Text(it, color = AppColors.textSecondary, style = MaterialTheme.typography.bodySmall) }
        // Shown in error color, separate from each worker's own error line on the card.
        uiState.photoError?.let { Text(it, color = AppColors.error, style = MaterialTheme.typography.bodySmall) }
        Spacer(Modifier.height(8.dp))
        if (workers.isEmpty()) {
            Text("배정된 작업자 정보가 없습니다.", color = AppColors.textSecondary)
        } else {
            workers.forEach { worker ->
                // Workers without an id share one anonymous slot
                val state = uiState.ppe[worker.resolvedId ?: "__anon__"]
                // uploadPpePhoto and retryPpeUpload take the worker itself; the slot key is used
                // only for reading state.
                PpeWorkerCard(
                    worker,
                    state?.isDone == true,
                    state?.photoCount ?: 0,
                    state?.error,
                    state?.uploading == true,
                    state?.photoModel,
                    onPhotoCaptured = { file -> viewModel.uploadPpePhoto(worker, file) },
                    onRetry = { file -> viewModel.retryPpeUpload(worker, file) },
                )
                // 적합/부적합 선택 행: only for a worker with an id (the decision is made per user).
                worker.resolvedId?.let { id ->
                    Row(Modifier.padding(vertical = 4.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // Decision chips compare against state.decision, so a worker with no state
                        // yet shows neither chip selected. The prediction button appears only when
                        // photoModel is a File; any other model type hides it.
                        FilterChipButton("적합", "PASS", state?.decision, AppColors.success, onClick = { viewModel.decidePpe(id, "PASS") })
                        FilterChipButton("부적합", "FAIL", state?.decision, AppColors.danger, onClick = { viewModel.decidePpe(id, "FAIL") })
                        // Once the front photo is up, the worker's risk prediction can be asked for with it.
                        (state?.photoModel as? File)?.let { front ->
                            TextButton(onClick = { TbmWorkerInputHandler(viewModel, worker)(front) }) { Text("위험 예측") }
                        }
                    }
                }
            }
        }
    }
}

/**
 * One worker's card: done tag, photo count, error with retry, thumbnail and a capture button that
 * is disabled while uploading. Capture uses the same remembered-file pattern as ChecklistPhotoRow.
 */
@Composable
fun PpeWorkerCard(
    worker: TbmWorker,
    isDone: Boolean,
    photoCount: Int,
    message: String?,
    isUploading: Boolean,
    photo: Any?,
    onPhotoCaptured: (File) -> Unit,
    onRetry: (File) -> Unit,
) {
    val context = LocalContext.current
    val pendingFile = remember { mutableStateOf<File?>(null) }
    val cameraLauncher = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { saved ->
        if (saved) {
            pendingFile.value?.let(onPhotoCaptured)
        }
    }
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) {
            // After a fresh permission grant, the file is named with worker; the direct path below
            // uses the worker id or __anon__ instead.
            val file = createPpePhotoFile(context, "worker")
            pendingFile.value = file
            cameraLauncher.launch(fileProviderUri(context, file))
        }
    }
    InfoCard {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                worker.name.orEmpty(),
                modifier = Modifier.weight(1f),
                fontWeight = FontWeight.SemiBold,
            )
            if (isDone) {
                SmallTag("촬영 완료", AppColors.success)
            }
        }
        // The count line is hidden until at least one photo is recorded.
        if (photoCount > 0) {
            Text(
                "사진 ${photoCount}장",
                color = AppColors.textSecondary,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        if (message != null) {
            Text(message, color = AppColors.error, style = MaterialTheme.typography.bodySmall)
        }
        Spacer(Modifier.height(8.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            if (photo != null) {
                PhotoThumbnail(photo)
                Spacer(Modifier.width(8.dp))
            }
            OutlinedButton(
                onClick = {
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) ==
                        PackageManager.PERMISSION_GRANTED
                    ) {
                        // Uses the same __anon__ key as PpeStep's state lookup for workers without
                        // an id.
                        val file = createPpePhotoFile(context, worker.resolvedId ?: "__anon__")
                        pendingFile.value = file
                        cameraLauncher.launch(fileProviderUri(context, file))
                    } else {
                        permissionLauncher.launch(Manifest.permission.CAMERA)
                    }
                },
                enabled = !isUploading,
            ) {
                Text(if (photo == null) "사진 촬영" else "다시 촬영")
            }
            if (message != null) {
                // Retry resends the last file captured from this card. If none has been captured
                // since the card entered composition, the tap does nothing.
                TextButton(onClick = { pendingFile.value?.let(onRetry) }) {
                    Text("재시도")
                }
            }
        }
    }
}

/**
 * Title in brackets, body with a fallback when blank, then the caution, which is empty when null.
 */
@Composable
fun ProcedureCard(
    procedure: TbmProcedure,
) {
    InfoCard {
        Text("[${procedure.title}]")
        Text(procedure.body.orEmpty().ifBlank { "절차 확인" })
        Spacer(Modifier.height(8.dp))
        Text(procedure.caution.orEmpty())
    }
}

/**
 * Rear video capture on the review step: a permission check, file creation and launch through
 * launchRearVideoCapture, and an upload once CaptureVideo reports the file saved.
 */
@Composable
fun RearVideoCaptureCard(
    uiState: TbmUiState,
    viewModel: TbmViewModel,
) {
    val context = LocalContext.current
    // Set when a capture is launched rather than when it succeeds, so the button switches to the
    // retake label after any launch, cancelled ones included.
    val videoFile = remember { mutableStateOf<File?>(null) }
    val videoLauncher = rememberLauncherForActivityResult(ActivityResultContracts.CaptureVideo()) { saved ->
        if (saved) {
            videoFile.value?.let { viewModel.uploadRearVideo(it) }
        }
    }
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) {
            launchRearVideoCapture(context, videoLauncher, videoFile)
        }
    }
    InfoCard {
        Text("후면 영상", fontWeight = FontWeight.SemiBold)
        Spacer(Modifier.height(8.dp))
        // Disabled while completion is in progress.
        OutlinedButton(
            onClick = {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) ==
                    PackageManager.PERMISSION_GRANTED
                ) {
                    launchRearVideoCapture(context, videoLauncher, videoFile)
                } else {
                    permissionLauncher.launch(Manifest.permission.CAMERA)
                }
            },
            enabled = !uiState.isCompleting,
        ) {
            Text(if (videoFile.value == null) "영상 촬영" else "다시 촬영")
        }
    }
}

/**
 * Creates seg_rear_<millis>.mp4 in the same tbm_photos folder as the photos. It records the file
 * in videoFile before launching so the result callback can find it, then hands the recorder a
 * FileProvider URI with the same authority as fileProviderUri.
 */
fun launchRearVideoCapture(
    context: Context,
    launcher: ActivityResultLauncher<Uri>,
    videoFile: MutableState<File?>,
) {
    val dir = File(context.getExternalFilesDir(null), "tbm_photos")
    dir.mkdirs()
    val file = File(dir, "seg_rear_" + System.currentTimeMillis() + ".mp4")
    videoFile.value = file
    val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
    launcher.launch(uri)
}

/**
 * Selected when value equals selectedValue; two nulls also match, but every call in this file
 * passes a non-null value. Selection changes only colors and font weight, and the button stays
 * clickable either way.
 */
@Composable
fun FilterChipButton(
    label: String,
    value: String?,
    selectedValue: String?,
    color: Color,
    onClick: () -> Unit,
) {
    val selected = selectedValue == value
    OutlinedButton(
        onClick = onClick,
        colors = ButtonDefaults.outlinedButtonColors(
            containerColor = if (selected) color.copy(alpha = 0.15f) else Color.Transparent,
            contentColor = if (selected) color else AppColors.textSecondary,
        ),
    ) {
        Text(label, fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal)
    }
}

/**
 * Label on the left taking the spare width, bold value on the right.
 */
@Composable
fun ValueRow(
    label: String,
    value: String,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(label, modifier = Modifier.weight(1f), color = AppColors.textSecondary)
        Text(value, fontWeight = FontWeight.SemiBold)
    }
}

/**
 * Counts what is done before completion and lists any shortfalls. It does not block the complete
 * button, which TbmStepContent enables whatever these counts are.
 */
@Composable
fun ReviewStep(
    guide: TbmGuide,
    uiState: TbmUiState,
    viewModel: TbmViewModel,
) {
    // The total follows the same source as ChecklistStep: session items when present, else
    // template items.
    val checklistCount = if (uiState.sessionChecklist.isNotEmpty()) {
        uiState.sessionChecklist.size
    } else {
        guide.checklist?.size ?: 0
    }
    // The number of entries in the results map, PASS and FAIL alike.
    val completedCount = uiState.checklist.size
    val workers = guide.workInfo?.workers ?: emptyList()
    // Counts every done PPE slot, the shared __anon__ slot included, against the number of
    // workers.
    val ppeDoneCount = uiState.ppe.values.count { it.isDone }
    val signedCount = uiState.signatures.values.count { it.isSigned || it.absent }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
    ) {
        SectionTitle("완료 전 확인")
        InfoCard {
            ValueRow("체크리스트", "$completedCount / $checklistCount")
            ValueRow("보호구", "$ppeDoneCount / ${workers.size}")
            ValueRow("서명", "$signedCount / ${workers.size}")
        }
        // With 5 checklist items and 3 results, the checklist line reports a shortfall of 2. A
        // count that reaches or passes its total adds no line.
        val issues = buildList {
            if (completedCount < checklistCount) {
                add("체크리스트 미완료 " + (checklistCount - completedCount) + "건")
            }
            if (ppeDoneCount < workers.size) {
                add("보호구 미촬영 " + (workers.size - ppeDoneCount) + "명")
            }
            if (signedCount < workers.size) {
                add("서명 미완료 " + (workers.size - signedCount) + "명")
            }
        }
        if (issues.isNotEmpty()) {
            Spacer(Modifier.height(12.dp))
            Card(
                modifier = Modifier.fillMaxWidth(),
                colors = CardDefaults.cardColors(containerColor = AppColors.warningContainer),
            ) {
                Column(Modifier.padding(12.dp)) {
                    issues.forEach { Text("• $it", style = MaterialTheme.typography.bodySmall) }
                }
            }
        }
        Spacer(Modifier.height(16.dp))
        // The rear video capture lives on this step only.
        RearVideoCaptureCard(uiState, viewModel)
        Spacer(Modifier.height(16.dp))
    }
}

/**
 * One chip for each WorkPlanScope, labeled by enum name, with the selected scope compared by name.
 */
@Composable
fun WorkPlanTabRow(
    selected: WorkPlanScope,
    onSelect: (WorkPlanScope) -> Unit,
) {
    LazyRow(
        contentPadding = PaddingValues(16.dp, 8.dp, 16.dp, 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        items(WorkPlanScope.entries) { tab ->
            FilterChipButton(tab.name, tab.name, selected.name, AppColors.primary, onClick = { onSelect(tab) })
        }
    }
}

/**
 * Title text followed by an 8dp spacer, so callers do not add their own gap below headings.
 */
@Composable
fun SectionTitle(text: String) {
    Text(
        text,
        fontWeight = FontWeight.SemiBold,
        style = MaterialTheme.typography.titleMedium,
    )
    Spacer(Modifier.height(8.dp))
}
