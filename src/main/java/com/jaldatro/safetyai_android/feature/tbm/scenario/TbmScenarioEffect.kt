package com.jaldatro.safetyai_android.feature.tbm.scenario

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.first
import com.jaldatro.safetyai_android.data.remote.dto.TbmSegment
import com.jaldatro.safetyai_android.feature.tbm.TbmSpeaker
import com.jaldatro.safetyai_android.feature.rennevia.RenneViaViewModel
import rennevia.RenneViaUiState as StreamState
import rennevia.StreamStatus

// 진행 가능한 상태에서 현재 구간의 안내 문장을 읽어 준다.
@Composable
internal fun SegmentSpeechEffect(
    segment: TbmSegment?,
    speaker: TbmSpeaker,
    uiState: State<ScenarioUiState>,
    viewModel: TbmScenarioViewModel,
) {
    // Keyed on the segment, so the same segment is not read twice. If the text is blank, nothing
    // is spoken and the step does not advance; otherwise it waits until claiming is allowed and
    // the speaker is ready.
    LaunchedEffect(segment) {
        val text = segment?.text?.takeIf { it.isNotBlank() }
        if (text != null) {
            snapshotFlow { uiState.value.canClaim && speaker.isReady() }.first { it }
            speaker.speak(text) { viewModel.advanceStep() }
        }
    }
}

// 요청이 있고 아직 시작하지 않았으며 송출이 대기 상태일 때 한 번만 영상 송출을 시작한다.
@Composable
internal fun RenneViaAutoStartEffect(
    renneVia: RenneViaViewModel,
    autoStartRequested: State<Boolean>,
    autoStarted: MutableState<Boolean>,
    streamState: State<StreamState>,
) {
    // autoStarted is set before starting, so returning to IDLE later never starts the stream
    // again.
    LaunchedEffect(autoStartRequested.value, streamState.value) {
        if (autoStartRequested.value && !autoStarted.value && streamState.value.streamingState == StreamStatus.IDLE) {
            autoStarted.value = true
            renneVia.startStreaming()
        }
    }
}
