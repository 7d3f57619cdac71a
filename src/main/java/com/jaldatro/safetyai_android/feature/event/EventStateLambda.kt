/*
 * Builds the padded body lambdas for two screens, an event detail view and a TBM scenario view,
 * each returned as a @Composable (PaddingValues) -> Unit for a caller to place inside a scaffold.
 * The event body branches on a UiState, casts a successful payload to EventResponse, and lays out
 * media, a severity badge, info rows and action buttons whose clicks go straight to the callbacks
 * passed in. The scenario body reads a MutableState<ScenarioUiState> on every recomposition. It
 * picks a branch from the phase's ordinal, then from the claim and halt flags, and routes clicks
 * to the view model through remembered action objects. Photo capture uses a launcher and two
 * MutableState holders handed in by the caller, so the caller keeps ownership of all three.
 */
package com.jaldatro.safetyai_android.feature.event

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.jaldatro.safetyai_android.R
import com.jaldatro.safetyai_android.app.StateResetAction
import com.jaldatro.safetyai_android.app.SwitchableComposable
import com.jaldatro.safetyai_android.data.remote.dto.EventResponse
import com.jaldatro.safetyai_android.data.remote.dto.TbmScenarioStep
import com.jaldatro.safetyai_android.feature.auth.DefaultValueProvider
import com.jaldatro.safetyai_android.feature.cctv.TileButtonContent
import com.jaldatro.safetyai_android.feature.chat.ChatPhotoAction
import com.jaldatro.safetyai_android.feature.tbm.TbmSpeaker
import com.jaldatro.safetyai_android.feature.tbm.scenario.ClaimState
import com.jaldatro.safetyai_android.feature.tbm.scenario.MobileCaptureSection
import com.jaldatro.safetyai_android.feature.tbm.scenario.ScenarioActionBar
import com.jaldatro.safetyai_android.feature.tbm.scenario.ScenarioActionLambda
import com.jaldatro.safetyai_android.feature.tbm.scenario.ScenarioChecklist
import com.jaldatro.safetyai_android.feature.tbm.scenario.ScenarioHeader
import com.jaldatro.safetyai_android.feature.tbm.scenario.ScenarioNoticeCard
import com.jaldatro.safetyai_android.feature.tbm.scenario.ScenarioSpeakerSection
import com.jaldatro.safetyai_android.feature.tbm.scenario.ScenarioStatusBox
import com.jaldatro.safetyai_android.feature.tbm.scenario.ScenarioStepSection
import com.jaldatro.safetyai_android.feature.tbm.scenario.ScenarioUiState
import com.jaldatro.safetyai_android.feature.tbm.scenario.TbmScenarioViewModel
import theme.SafetyColors
import uistate.UiState

// Scaffold content of the event detail screen, switching on the load state of the event.
internal fun eventDetailContent(
    state: UiState<*>,
    videoUrl: String?,
    videoHeaders: Map<String, String>,
    thumbnail: ThumbnailState,
    onAcknowledge: () -> Unit,
    onResolve: () -> Unit,
    onFalseAlarm: () -> Unit,
): @Composable (PaddingValues) -> Unit = { innerPadding ->
    when (state) {
        is UiState.Loading -> {
            // Loading fills the padded area and centres a spinner, so no event fields are read
            // before data exists.
            Box(Modifier.fillMaxSize().padding(innerPadding), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = SafetyColors.primary)
            }
        }
        is UiState.Success -> {
            // Precondition: a Success reaching this screen must carry an EventResponse, because
            // any other payload type fails this cast with ClassCastException.
            val event = state.data as EventResponse
            // MEDIUM and HIGH share the warning colour, and any severity string not listed,
            // including a lower-case variant, falls back to the primary colour.
            val severityColor = when (event.severity) {
                "MEDIUM" -> SafetyColors.warning
                "CRITICAL" -> SafetyColors.danger
                "LOW" -> SafetyColors.safe
                "HIGH" -> SafetyColors.warning
                else -> SafetyColors.primary
            }
            // The match is exact and case-sensitive, and it only decides whether the acknowledge
            // button appears below.
            val isUnacknowledged = event.status == "UNACKNOWLEDGED"
            // Keyed on event.id, so opening a different event recreates the flag as false and the
            // media area starts on the thumbnail again.
            val showVideoState = remember(event.id) { mutableStateOf(false) }
            Column(
                Modifier.fillMaxSize().padding(innerPadding).verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Media area: the video once requested, otherwise the thumbnail
                Box(
                    Modifier.fillMaxWidth().aspectRatio(16f / 9f).background(Color(0xFF2C2C2C), RectangleShape),
                    contentAlignment = Alignment.Center,
                ) {
                    // Both conditions are needed: if videoUrl becomes null while the flag is still
                    // true, the thumbnail branch is drawn instead of a player with no source.
                    if (showVideoState.value && videoUrl != null) {
                        EventVideoPlayer(videoUrl, videoHeaders, Modifier.fillMaxSize())
                    } else {
                        // Each ThumbnailState case gets its own rendering: a white spinner while
                        // loading, a placeholder when unavailable, and the image at the ready URL
                        // scaled to the box.
                        when (thumbnail) {
                            is ThumbnailState.Loading -> CircularProgressIndicator(
                                modifier = Modifier.padding(16.dp),
                                color = Color.White,
                            )
                            is ThumbnailState.Unavailable -> ThumbnailPlaceholder()
                            is ThumbnailState.Ready -> AsyncImage(
                                model = thumbnail.url,
                                contentDescription = null,
                                modifier = Modifier.fillMaxSize(),
                            )
                        }
                    }
                }
                // The toggle is offered only when the event reports a video and a URL is actually
                // present, which matches the guard on the player above.
                if (event.hasVideo && videoUrl != null) {
                    // Remembered against the same state holder, so recompositions reuse one click
                    // handler for as long as showVideoState is unchanged.
                    val onToggleVideo = remember(showVideoState) { StateResetAction(22, showVideoState) }
                    OutlinedButton(
                        onClick = onToggleVideo,
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                    ) {
                        // The button label is produced by calling the content object directly with
                        // this RowScope and the current composer, and it is given the same
                        // showVideoState the handler changes.
                        TileButtonContent(1, showVideoState).invoke(this, currentComposer, 0)
                    }
                }
                // Inner column with 16dp padding on every side for the title, info rows and
                // buttons, under the edge-to-edge media box.
                Column(Modifier.padding(16.dp)) {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Title and severity badge share one row, with a 12dp gap between them.
                        Text(
                            event.displayName,
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.headlineSmall,
                        )
                        Spacer(Modifier.width(12.dp))
                        // The badge background is the severity colour at 15% alpha, and the text
                        // on it is the same colour at full strength.
                        Box(
                            Modifier
                                .background(severityColor.copy(alpha = 0.15f), RoundedCornerShape(4.dp))
                                .padding(horizontal = 8.dp, vertical = 4.dp),
                        ) {
                            Text(
                                event.severity,
                                color = severityColor,
                                fontWeight = FontWeight.Bold,
                                style = MaterialTheme.typography.labelMedium,
                            )
                        }
                    }
                    Spacer(Modifier.height(16.dp))
                    // Category, status and detection time always appear. The other rows appear
                    // only when their field is non-null, so absent data adds no empty row.
                    EventInfoRow("카테고리", event.eventCategory)
                    event.deviceName?.let { EventInfoRow("활선차", it) }
                    event.work?.let { EventInfoRow("작업", it) }
                    event.workerName?.let { EventInfoRow("작업자", it) }
                    event.locationLabel?.let { EventInfoRow("위치", it) }
                    EventInfoRow("상태", event.status)
                    // The fraction is scaled to a percent and truncated rather than rounded, e.g.
                    // 0.876 becomes 87.6 and then 87, shown as "87%".
                    event.confidence?.let { EventInfoRow("신뢰도", "${(it.toFloat() * 100).toInt()}%") }
                    // Keeps the first 19 characters of an ISO-style timestamp (date, 'T', time to
                    // the second) and swaps the 'T' for a space, so fractional seconds and any
                    // zone suffix are dropped.
                    EventInfoRow("감지 시각", event.detectedAt.take(19).replace("T", " "))
                    // toInt() discards any fractional minutes before the unit suffix is appended.
                    event.slaMinutes?.let { EventInfoRow("SLA", "${it.toInt()}분") }
                    Spacer(Modifier.height(24.dp))
                    // Acknowledge is shown only while the event is unacknowledged. The 8dp spacer
                    // lives inside this branch, so no gap is left when the button is hidden.
                    if (isUnacknowledged) {
                        Button(
                            onClick = onAcknowledge,
                            modifier = Modifier.fillMaxWidth().height(48.dp),
                            colors = ButtonDefaults.buttonColors(containerColor = SafetyColors.primary),
                        ) {
                            Text("확인 처리")
                        }
                        Spacer(Modifier.height(8.dp))
                    }
                    // Resolve and false-alarm are shown in every Success state. Equal weights
                    // split the row width evenly between them.
                    Row(
                        Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        OutlinedButton(onClick = onResolve, modifier = Modifier.weight(1f).height(48.dp)) {
                            Text("조치 완료")
                        }
                        OutlinedButton(onClick = onFalseAlarm, modifier = Modifier.weight(1f).height(48.dp)) {
                            Text("오탐 처리")
                        }
                    }
                }
            }
        }
        is UiState.Error -> {
            Box(Modifier.fillMaxSize().padding(innerPadding), contentAlignment = Alignment.Center) {
                // A blank error message from the state falls back to the generic error_unknown
                // string resource.
                val message = state.message.ifEmpty { stringResource(R.string.error_unknown) }
                Text(message, color = SafetyColors.danger)
            }
        }
        is UiState.NetworkError -> {
            Box(Modifier.fillMaxSize().padding(innerPadding), contentAlignment = Alignment.Center) {
                // Network failures show a fixed resource string in the warning colour instead of
                // any message.
                Text(stringResource(R.string.error_network), color = SafetyColors.warning)
            }
        }
        is UiState.Idle -> Unit
    }
}

// Scaffold content of the TBM scenario screen, switching on the scenario phase and claim state.
internal fun tbmScenarioContent(
    viewModel: TbmScenarioViewModel,
    uiState: MutableState<ScenarioUiState>,
    speaker: TbmSpeaker,
    context: Context,
    captureLauncher: ManagedActivityResultLauncher<Uri, Boolean>,
    captureStepState: MutableState<TbmScenarioStep?>,
    captureUriState: MutableState<Uri?>,
): @Composable (PaddingValues) -> Unit = { pad ->
    Column(
        Modifier.fillMaxSize().padding(pad),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Branches on the phase's position in its enum rather than on constant names, so
        // reordering or inserting enum entries changes which screen each phase gets. An ordinal
        // above 5 throws NoWhenBranchMatchedException.
        when (uiState.value.phase.ordinal) {
            0 -> ScenarioStatusBox { CircularProgressIndicator() }
            // The order of these checks sets priority: an in-progress claim check wins over the
            // claim state, and the halt flag is consulted only when the claim is not PENDING,
            // OBSERVER or COMPLETED.
            1 -> {
                val claimState = uiState.value.claimState
                if (uiState.value.isCheckingClaim) {
                    // While the claim check runs, the box content comes from a
                    // SwitchableComposable built from the same uiState holder and invoked with the
                    // current composer.
                    ScenarioStatusBox { SwitchableComposable(15, uiState).invoke(currentComposer, 0) }
                } else if (claimState == ClaimState.PENDING) {
                    ScenarioStatusBox { CircularProgressIndicator() }
                } else if (claimState == ClaimState.OBSERVER) {
                    // A server-supplied claim message takes precedence, and the fixed Korean text
                    // is shown only when it is null.
                    val message = uiState.value.claimMessage ?: "다른 곳에서 진행 중입니다."
                    val detail = uiState.value.sessionLabel
                    // The resume label is null when resuming is not allowed, and that null is
                    // passed to the card as the primary label.
                    val resumeLabel = if (uiState.value.canResume) "이어서 진행" else null
                    // Remembered per view model, so the card receives the same action objects
                    // across recompositions until the view model instance changes.
                    val onResume = remember(viewModel) { ScenarioActionLambda(viewModel, 0) }
                    val onRecheck = remember(viewModel) { ScenarioActionLambda(viewModel, 1) }
                    ScenarioNoticeCard(
                        "참관 중",
                        message,
                        detail,
                        resumeLabel,
                        onResume,
                        "다시 확인",
                        onRecheck,
                        uiState.value.isBusy,
                    )
                } else if (claimState == ClaimState.COMPLETED) {
                    val message = uiState.value.claimMessage ?: "오늘 TBM 이 이미 끝났습니다."
                    val onRestart = remember(viewModel) { ScenarioActionLambda(viewModel, 2) }
                    // Remembered with no key, so one instance lives for as long as this branch
                    // stays in composition. It is paired with a null secondary label on the card.
                    val onSecondary = remember { DefaultValueProvider(18) }
                    ScenarioNoticeCard(
                        "오늘 TBM 완료",
                        message,
                        null,
                        "처음부터 다시",
                        onRestart,
                        null,
                        onSecondary,
                        uiState.value.isBusy,
                    )
                } else if (uiState.value.isHalted) {
                    // The halt reason, or a default when it is null, gets a second line appended
                    // saying a safety manager must release the halt before work can continue.
                    val message = (uiState.value.haltReason ?: "확인 결과 이상으로 중단되었습니다") +
                        "\n안전관리자가 해제해야 이어서 진행할 수 있습니다."
                    val detail = uiState.value.sessionLabel
                    // The release label is offered only when canRelease is true, mirroring how
                    // canResume gates the observer card.
                    val releaseLabel = if (uiState.value.canRelease) "해제하고 이어서" else null
                    val onRelease = remember(viewModel) { ScenarioActionLambda(viewModel, 3) }
                    val onRecheck = remember(viewModel) { ScenarioActionLambda(viewModel, 4) }
                    ScenarioNoticeCard(
                        "TBM 이 중단되었습니다",
                        message,
                        detail,
                        releaseLabel,
                        onRelease,
                        "다시 확인",
                        onRecheck,
                        uiState.value.isBusy,
                    )
                } else {
                    // Normal flow: a fixed header, a scrolling middle and a fixed action bar.
                    ScenarioHeader(uiState.value)
                    // weight(1f) gives this column the height left after the header and action bar
                    // are measured, so only the middle scrolls and the other two stay in place.
                    Column(
                        Modifier
                            .weight(1f)
                            .verticalScroll(rememberScrollState())
                            .padding(horizontal = 20.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        ScenarioSpeakerSection(uiState.value, speaker)
                        ScenarioStepSection(uiState.value, viewModel)
                        // Only steps that ask for a photo from the phone get the capture section
                        val step = uiState.value.currentStep()?.takeIf { it.wantsMobileCapture }
                        // No step is found either when there is no current step or when that step
                        // does not want a mobile capture; both cases skip the section.
                        if (step != null) {
                            // Steps with no entry in captureCounts are shown as having 0 captures.
                            val captureCount = uiState.value.captureCounts[step.stepNo] ?: 0
                            val isBusy = uiState.value.isBusy
                            // The action is rebuilt only when context, step or launcher changes.
                            // The two state holders are not keys, so the instances captured at
                            // creation are the ones it keeps using.
                            val onCapture = remember(context, step, captureLauncher) {
                                ChatPhotoAction(context, step, captureLauncher, captureStepState, captureUriState)
                            }
                            MobileCaptureSection(captureCount, isBusy, onCapture)
                        }
                        ScenarioChecklist(uiState.value, viewModel)
                    }
                    // The action bar sits outside the weighted column, so it stays visible while
                    // the checklist scrolls.
                    ScenarioActionBar(uiState.value, viewModel)
                }
            }
            // The two ordinals 2 and 3 show fixed Korean status texts: "no TBM to run" and "TBM
            // could not be loaded".
            2 -> ScenarioStatusBox { Text("진행할 TBM 이 없습니다.") }
            3 -> ScenarioStatusBox { Text("TBM 을 불러오지 못했습니다.") }
            // Ordinals 4 and 5 render SwitchableComposable content built from the same uiState
            // holder, each constructed with its own integer argument.
            4 -> ScenarioStatusBox { SwitchableComposable(13, uiState).invoke(currentComposer, 0) }
            5 -> ScenarioStatusBox { SwitchableComposable(14, uiState).invoke(currentComposer, 0) }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
