/*
 * Renders the body of a speech-detection screen as a Compose column from state handed in by the
 * caller: recording status, a work-card picker, the microphone input level, start/stop buttons,
 * audio-processing toggles, error and model-download notices, the last recognition result, and the
 * list of saved detections. Reads come from the passed-in State objects and from view-model flows
 * collected here. User actions only call view-model methods or the permission launcher, so changes
 * come back through those same states on recomposition.
 */
package com.jaldatro.safetyai_android.feature.echo

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import androidx.activity.compose.ManagedActivityResultLauncher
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanResponse
import java.text.SimpleDateFormat
import app.entity.EchoRecordEntity
import speech.DownloadProgress
import speech.Failed
import speech.ProgressStage
import speech.ProgressEvent
import speech.RecordingState
import theme.appPalette

/**
 * Holds everything the body needs, so invoking it needs only the padding. Every field except
 * isRecording is a State or a flow read during composition. isRecording is a plain Boolean fixed
 * when the instance is built, so the start/stop enablement follows whatever value the caller
 * passed at construction.
 */
internal class EchoBodyLambda(
    private val viewModel: EchoViewModel,
    private val detectionsState: State<List<EchoRecordEntity>>,
    private val dateFormat: SimpleDateFormat,
    private val onDetectionClick: (EchoRecordEntity) -> Unit,
    private val statusState: State<RecordingState>,
    private val workPlansState: State<List<WorkPlanResponse>>,
    private val selectedWorkPlanIdState: State<String?>,
    private val inputLevelState: State<Float>,
    private val context: Context,
    private val onPermissionRequest: ManagedActivityResultLauncher<String, Boolean>,
    private val isRecording: Boolean,
    private val messageState: State<String?>,
    private val modelDownloadState: State<ProgressEvent>,
) {
    @Composable
    operator fun invoke(pad: PaddingValues) {
        Column(
            modifier = Modifier.fillMaxSize().padding(pad).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The when is an expression with no else branch, so these three cases must cover every
            // RecordingState value.
            val statusText: String = when (statusState.value) {
                RecordingState.IDLE ->
                    "대기"
                RecordingState.MODEL_MISSING ->
                    "모델 미설치"
                RecordingState.LISTENING ->
                    "듣는 중 (말하면 자동 감지)"
            }
            Text("상태: ".plus(statusText), style = MaterialTheme.typography.titleMedium)

            // Menu open/closed state is remembered per composition and is not part of the view
            // model.
            var menuExpanded by remember { mutableStateOf(false) }
            // Uses the title of the plan whose id equals the selected id. A missing match, a null
            // selected id or a matching plan with a null title all fall back to a placeholder.
            // That placeholder differs for an empty plan list and for a non-empty list with
            // nothing chosen.
            val selectedTitle: String = workPlansState.value
                .firstOrNull { it.id == selectedWorkPlanIdState.value }
                ?.title
                ?: if (workPlansState.value.isEmpty()) "작업카드 없음" else "작업 선택"
            Column {
                Text("작업카드", color = Color.Gray, style = MaterialTheme.typography.labelMedium)
                Box {
                    OutlinedButton(
                        onClick = { if (workPlansState.value.isNotEmpty()) menuExpanded = true },
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        Text(selectedTitle)
                    }
                    DropdownMenu(
                        expanded = menuExpanded,
                        onDismissRequest = { menuExpanded = false },
                    ) {
                        // Picking a plan forwards its id to the view model and closes the menu.
                        // The button label updates only once selectedWorkPlanIdState reflects the
                        // new id.
                        workPlansState.value.forEach { plan ->
                            DropdownMenuItem(
                                text = { Text(plan.title.orEmpty()) },
                                onClick = {
                                    viewModel.selectWorkPlan(plan.id)
                                    menuExpanded = false
                                },
                            )
                        }
                    }
                }
            }

            // Maps -60..0 dBFS onto 0..1 for the level bar.
            val level: Float = ((inputLevelState.value + 60f) / 60f).coerceIn(0f, 1f)
            // Shows the raw dBFS value rounded to a whole number, while the bar uses the clamped
            // ratio. For example -30 dBFS gives 0.5, -80 clamps to 0 and +5 clamps to 1.
            Text("입력 레벨: " + "%.0f".format(inputLevelState.value) + " dBFS")
            LinearProgressIndicator(
                progress = { level },
                modifier = Modifier.fillMaxWidth().height(8.dp),
            )

            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                // Checks RECORD_AUDIO at click time rather than once, because the user can revoke
                // it while the screen is open. When it is not granted, this click only launches
                // the permission request and does not start recording.
                Button(
                    onClick = {
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) ==
                            PackageManager.PERMISSION_GRANTED
                        ) {
                            viewModel.startRecording()
                        } else {
                            onPermissionRequest.launch(Manifest.permission.RECORD_AUDIO)
                        }
                    },
                    enabled = !isRecording,
                ) {
                    Text("시작")
                }
                // Stop is enabled exactly when start is disabled, both driven by the same
                // isRecording value.
                Button(
                    onClick = { viewModel.stop() },
                    enabled = isRecording,
                    colors = ButtonDefaults.buttonColors(containerColor = appPalette.danger),
                ) {
                    Text("중지")
                }
            }

            // Collecting these flows here makes the checkboxes recompose whenever the view model
            // changes either setting.
            val nsAgcEnabled by viewModel.nsAgcEnabled.collectAsState()
            val denoiseEnabled by viewModel.denoiseEnabled.collectAsState()
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The checkbox holds no local state; its checked value only changes after the view
                // model updates nsAgcEnabled.
                Checkbox(checked = nsAgcEnabled, onCheckedChange = { viewModel.setNsAgcEnabled(it) })
                Text("NS+AGC (재시작 후 적용)")
            }
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Same round trip as above, through setDenoiseEnabled and the denoiseEnabled flow.
                Checkbox(checked = denoiseEnabled, onCheckedChange = { viewModel.setDenoiseEnabled(it) })
                Text("GTCRN denoise (즉시)")
            }

            // Reads the message once into a local so the null check and the display use the same
            // value.
            val message: String? = messageState.value
            if (message != null) {
                Text(message, color = appPalette.danger, style = MaterialTheme.typography.bodyMedium)
            }

            // DownloadProgress shows its percentage and its file index out of file count. Failed
            // shows the failure text with a Wi-Fi hint. Any other progress value renders nothing.
            when (val downloadState = modelDownloadState.value) {
                is DownloadProgress -> Text(
                    "음성인식 모델 내려받는 중… " + downloadState.pct + "% (" +
                        downloadState.fileIndex + "/" + downloadState.fileCount + ")",
                    style = MaterialTheme.typography.bodySmall,
                )
                is Failed -> Text(
                    "모델 다운로드 실패: " + downloadState.message + " — WiFi 연결 후 다시 시도해 주세요.",
                    color = appPalette.danger,
                    style = MaterialTheme.typography.bodySmall,
                )
                // PRIMARY (model missing) is matched by equality, not by type, unlike the two branches above.
                ProgressStage.PRIMARY -> Column {
                    Text(
                        "음성인식 모델(375MB)이 아직 없습니다. WiFi 에서 자동으로 받습니다.",
                        color = appPalette.danger,
                        style = MaterialTheme.typography.bodySmall,
                    )
                    // Opens the system Wi-Fi settings screen through the context passed into this
                    // class.
                    TextButton(onClick = { context.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS)) }) {
                        Text("WiFi 설정")
                    }
                }
                else -> {}
            }

            // A null result hides the whole result block, so nothing is shown before the first
            // recognition.
            val lastResult = viewModel.lastResult.collectAsState().value
            if (lastResult != null) {
                val accepted: Boolean = lastResult.accepted
                Column {
                    val transcript: String = lastResult.raw
                    // An empty raw transcript is replaced by a placeholder so the quotes are never
                    // shown empty.
                    Text(
                        "마지막 전사: \"" + (if (transcript.length == 0) "(빈 결과)" else transcript) + "\"",
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    val verdict: String = if (accepted) "✓ 인정" else "✗ 폐기"
                    // A null best match prints "-", and the score is formatted to two decimals.
                    // The line is dark green when accepted and grey when discarded.
                    Text(
                        "best=\"" + (lastResult.best ?: "-") + "\"  score=" + "%.2f".format(lastResult.score) +
                            "  " + verdict,
                        color = if (accepted) Color(0xFF1B5E20) else Color.Gray,
                        style = MaterialTheme.typography.labelMedium,
                    )
                }
            }

            Spacer(Modifier.height(4.dp))
            // The header count is the size of the same list the LazyColumn below renders, so they
            // always agree.
            Text(
                "감지된 구호 · 저장/업로드 (" + detectionsState.value.size + ")",
                style = MaterialTheme.typography.titleSmall,
            )
            LazyColumn(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                // Each detection row receives the shared date format and click callback. Tapping a
                // row is handled entirely by the caller's onDetectionClick.
                items(detectionsState.value) { detection ->
                    DetectionRow(detection, dateFormat, onDetectionClick)
                }
            }
        }
    }
}
