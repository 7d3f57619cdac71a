/*
 * Compose pieces for the echo test screen: a top bar with a back button, a body wrapper and a row
 * for one stored detection. EchoContent wraps each changing value in rememberUpdatedState, hands
 * them to EchoBodyLambda, and invokes the returned content with the scaffold padding. DetectionRow
 * builds its text, category prefix and colour, and sync label from the record alone. Its play
 * button calls onClick with that record.
 */
package com.jaldatro.safetyai_android.feature.echo

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import app.entity.EchoRecordEntity
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanResponse
import speech.ProgressEvent
import speech.RecordingState
import theme.appPalette
import java.text.SimpleDateFormat
import java.util.Date

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EchoTopBar(onBack: () -> Unit) {
    TopAppBar(
        title = { Text("메아리 테스트") },
        navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "뒤로") } },
    )
}

/** The echo screen's body ([EchoBodyLambda]) from the values EchoScreen collects. */
@Composable
fun EchoContent(
    padding: PaddingValues,
    viewModel: EchoViewModel,
    workPlans: List<WorkPlanResponse>,
    timeFormatter: SimpleDateFormat,
    playAudio: (Any?) -> Any?,
    status: RecordingState,
    inputLevel: Float,
    progress: ProgressEvent,
    detections: List<EchoRecordEntity>,
    context: Context,
    permissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    isRecording: Boolean,
    selectedWorkPlanId: String?,
    statusLabel: String?,
) {
    // rememberUpdatedState keeps one State object per value across recompositions and only
    // replaces its contents, so EchoBodyLambda reading .value sees the latest detections, status,
    // plans, selection, level, label and progress. context, the launcher and isRecording are
    // passed directly. The playback callback receives a record and forwards only its filePath to
    // playAudio.
    EchoBodyLambda(
        viewModel, rememberUpdatedState(detections), timeFormatter, { playAudio(it.filePath) },
        rememberUpdatedState(status), rememberUpdatedState(workPlans), rememberUpdatedState(selectedWorkPlanId),
        rememberUpdatedState(inputLevel), context, permissionLauncher, isRecording, rememberUpdatedState(statusLabel),
        rememberUpdatedState(progress),
    )(padding)
}

/** One stored detection: category badge, transcript, time, length and upload state; tap plays it. */
@Composable
fun DetectionRow(record: EchoRecordEntity, dateFormat: SimpleDateFormat, onClick: (EchoRecordEntity) -> Unit) {
    // Server transcript first, then the local one, then a placeholder
    val text = record.transcript?.takeIf { it.isNotBlank() }
        ?: record.deviceTranscript.ifBlank { "(\uc804\uc0ac \ub300\uae30)" }
    // IMPROVE wins over danger, and NEARMISS applies only when the record is not dangerous.
    val (prefix, color) = when {
        // The branch order sets priority. A dangerous NEARMISS record takes the second branch and
        // gets the danger colour, not the warning one. Records matching no branch get an empty
        // prefix and Color.Unspecified, so Text falls back to its default colour.
        record.category == "IMPROVE" -> "\ud83d\udd27 " to appPalette.info
        record.danger -> "\u26a0\ufe0f " to appPalette.danger
        record.category == "NEARMISS" -> "\u26a0 \uc544\ucc28 " to appPalette.warning
        else -> "" to Color.Unspecified
    }
    // UPLOADED shows one of two labels, depending on whether the server transcript is non-blank.
    val status = when (record.syncState) {
        "UPLOADED" -> if (!record.transcript.isNullOrBlank()) "\uc644\ub8cc" else "\uc11c\ubc84 \ubcc0\ud658 \uc911"
        "QUEUED" -> "\uc5c5\ub85c\ub4dc \ub300\uae30"
        "FAILED_PERMANENT" -> "\uc5c5\ub85c\ub4dc \uc2e4\ud328"
        "UPLOADING" -> "\uc5c5\ub85c\ub4dc \uc911"
        "FAILED_RETRYABLE" -> "\uc7ac\uc2dc\ub3c4 \ub300\uae30"
        else -> record.syncState
    }
    // The row holds the two text lines on the left and the play button on the right.
    Row(verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) gives the text column all the width the play button leaves, so long
        // transcripts wrap instead of pushing the button off the row.
        Column(Modifier.weight(1f)) {
            // The chosen text goes inside quote marks after the prefix, so an empty prefix leaves
            // just the quoted text.
            Text(prefix + "\"" + text + "\"", color = color, style = MaterialTheme.typography.bodyLarge)
            // recordedAt is formatted with the caller's SimpleDateFormat. The duration is shown
            // raw in milliseconds, for example 2500ms, not converted to seconds. A syncState
            // outside the five known values appears as its raw string.
            Text(
                dateFormat.format(Date(record.recordedAt)) + " \u00b7 " + record.durationMs + "ms \u00b7 " + status,
                color = Color.LightGray, fontFamily = FontFamily.Monospace, style = MaterialTheme.typography.labelSmall,
            )
        }
        // The whole record goes to onClick, so the caller picks what to play.
        IconButton(onClick = { onClick(record) }) { Icon(Icons.Filled.PlayArrow, "\uc7ac\uc0dd") }
    }
}
