/*
 * Collects the EchoViewModel's state flows and hands them, with a shared MediaPlayer, a play
 * callback, a permission launcher and a time formatter, to EchoContent inside a Scaffold topped by
 * EchoTopBar. One MediaPlayer serves the whole screen: MediaPlayerCallback mode 0 releases it on
 * dispose, and mode 1 plays a file path on it. Recording starts only from the permission result,
 * and only when it is granted.
 */
package com.jaldatro.safetyai_android.feature.echo

import android.media.MediaPlayer
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import speech.RecordingState
import java.text.SimpleDateFormat
import java.util.Locale

@Composable
fun EchoScreen(
    onBack: () -> Unit,
    viewModel: EchoViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    val status by viewModel.recordingState.collectAsState()
    val detections by viewModel.queueItems.collectAsState()
    val workPlans by viewModel.workPlans.collectAsState()
    val selectedWorkPlanId by viewModel.selectedWorkPlanId.collectAsState()
    val inputLevel by viewModel.inputLevelState.collectAsState()
    val progress by viewModel.modelState.collectAsState()
    val statusLabel by viewModel.errorFlow.collectAsState()

    // Remembered so recompositions reuse one player instead of creating new, never-released ones.
    val mediaPlayer = remember { MediaPlayer() }

    // Keyed on Unit, so it runs once on entry and its onDispose releases the player when the
    // screen leaves composition.
    DisposableEffect(Unit) {
        // Mode 0 returns the scope's onDispose result, matching the block's required
        // DisposableEffectResult.
        MediaPlayerCallback(mediaPlayer, 0)(this) as DisposableEffectResult
    }

    // Keyed on mediaPlayer, so the play callback stays stable and always targets the same player.
    val playAudio = remember(mediaPlayer) { MediaPlayerCallback(mediaPlayer, 1) }

    val permissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission()
    ) { granted ->
        if (granted) viewModel.startRecording()
    }

    // Only LISTENING counts as recording; every other state is treated as idle.
    val isRecording = status == RecordingState.LISTENING
    // Remembered to avoid rebuilding the formatter each recomposition; HH gives a 24-hour clock.
    val timeFormatter = remember { SimpleDateFormat("HH:mm:ss", Locale.KOREA) }

    Scaffold(
        topBar = { EchoTopBar(onBack = onBack) }
    ) { padding ->
        EchoContent(
            padding = padding,
            viewModel = viewModel,
            workPlans = workPlans,
            timeFormatter = timeFormatter,
            playAudio = playAudio,
            status = status,
            inputLevel = inputLevel,
            progress = progress,
            detections = detections,
            context = context,
            permissionLauncher = permissionLauncher,
            isRecording = isRecording,
            selectedWorkPlanId = selectedWorkPlanId,
            statusLabel = statusLabel
        )
    }
}
