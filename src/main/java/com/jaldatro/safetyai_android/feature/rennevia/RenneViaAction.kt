/*
 * Runs one UI action, selected by `kind`, each time it is invoked. The actions are: resume preview
 * on an existing stream, decline or accept a pending request, flip the camera, start or stop local
 * recording, stop an active preview, or clear the error. Every state change goes through
 * `viewModel.state.update`, which stores a copy of the current state with one field changed. Local
 * recording starts or stops the foreground service only while streaming is IDLE. Kinds 1 and 6
 * both call `declineRequest`, and any kind above 6 clears the error message.
 */
package com.jaldatro.safetyai_android.feature.rennevia

import android.content.Intent
import android.media.MediaMuxer
import android.util.Log
import com.jaldatro.safetyai_android.core.rennevia.RenneViaForegroundService
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import rennevia.CameraFacing
import rennevia.SegmentRotator
import rennevia.StartSource
import rennevia.StreamStatus

class RenneViaAction(
    private val viewModel: RenneViaViewModel,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // Does nothing when the stream manager has no stream yet.
            0 -> {
                // surfaceCreated — 기존 스트림이 있으면 프리뷰 시작
                val stream = viewModel.streamManager.stream
                if (stream != null) {
                    with(viewModel.streamManager) { stream.startPreview("surfaceCreated") }
                }
            }

            1 -> viewModel.declineRequest()

            2 -> {
                // 대기 중인 요청이 있으면 비우고 MQTT 경로로 스트림 시작
                val s = viewModel.state.value.pendingCommand
                // With no pending command, accepting is a no-op and no stream is started.
                if (s != null) {
                    // The pending command is cleared before `startStream`, so a second invoke
                    // during start-up finds null and does not start again.
                    viewModel.state.update { it.copy(pendingCommand = null) }
                    viewModel.startStream(StartSource.MQTT)
                }
            }

            3 -> {
                // flipCamera — 전/후면 토글
                val newFacing =
                    when (viewModel.state.value.cameraFacing) {
                        CameraFacing.FRONT -> CameraFacing.BACK
                        CameraFacing.BACK -> CameraFacing.FRONT
                    }
                viewModel.state.update { it.copy(cameraFacing = newFacing) }
            }

            4 -> {
                // toggleLocalRecording — 로컬 녹화 시작/중지
                val appCtx = viewModel.appContext
                val recorder = viewModel.localRecordManager
                val s = viewModel.state
                // The `isRecording` flag in UI state picks the branch, while the guard further
                // down checks the recorder's own `recordingFlow`.
                if (s.value.isRecording) {
                    // 중지
                    recorder.stopRecording()
                    // The service is stopped only when nothing is streaming, so ending a recording
                    // leaves a live stream's service running.
                    if (s.value.streamingState == StreamStatus.IDLE) {
                        val stopIntent =
                            Intent(appCtx, RenneViaForegroundService::class.java).apply {
                                action = "com.jaldatro.safetyai_android.action.VIDEO_PUSH_STOP"
                            }
                        appCtx.startService(stopIntent)
                    }
                } else {
                    // 시작
                    if (s.value.streamingState == StreamStatus.IDLE) {
                        val startIntent =
                            Intent(appCtx, RenneViaForegroundService::class.java).apply {
                                action = "com.jaldatro.safetyai_android.action.VIDEO_PUSH_START"
                            }
                        appCtx.startForegroundService(startIntent)
                    }

                    val resolution = s.value.resolution
                    val codec = s.value.codec
                    val scope = recorder.scope
                    // 이미 녹화 중이면 무시
                    if (!recorder.recordingFlow.value) {
                        try {
                            val path = recorder.createOutputPath()
                            recorder.prepareEncoder(resolution, codec)
                            // Each recording gets a new MPEG-4 muxer on the path just created, and
                            // the encoder is prepared first with the current resolution and codec.
                            recorder.muxer = MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
                            // Track index and started flag are reset for every new file, so values
                            // from a previous file are not reused.
                            recorder.trackIndex = -1
                            recorder.muxerStarted = false
                            recorder.currentFilePath.value = path
                            recorder.recordingFlow.value = true
                            recorder.recordJob = scope.launch { recorder.drainEncoder() }
                            // Segment length is read from the `vp_segment_minutes` preference,
                            // which `RenneViaLimitSaver` writes, and converted to milliseconds.
                            // With the default of 10 this gives 10 * 60 * 1000 = 600000 ms.
                            val segmentMs = recorder.settings.prefs.getInt("vp_segment_minutes", 10) * 60 * 1000L
                            recorder.segmentJob =
                                scope.launch(block = SegmentRotator(segmentMs, recorder, resolution, codec, null))
                            Log.i("LocalRecordManager", "Recording started: $path")
                        } catch (e: Exception) {
                            Log.e("LocalRecordManager", "Failed to start recording", e)
                            recorder.stopRecording()
                            scope.cancel()
                            if (s.value.streamingState == StreamStatus.IDLE) {
                                val stopIntent =
                                    Intent(appCtx, RenneViaForegroundService::class.java).apply {
                                        action = "com.jaldatro.safetyai_android.action.VIDEO_PUSH_STOP"
                                    }
                                appCtx.startService(stopIntent)
                            }
                        }
                    }
                }
            }

            5 -> {
                val stream = viewModel.streamManager.stream ?: return Unit
                val wasActive = stream.active
                // An inactive stream is left alone, and nothing is logged.
                if (!wasActive) return

                runCatching { stream.stop(false) }
                    .onFailure { Log.w("StreamManager", "프리뷰 중지 실패: ${it.message}") }
                // Logged even when `stop` failed, because `runCatching` swallows the exception
                // after the warning.
                Log.i("StreamManager", "Preview stopped")
            }

            6 -> {
                // declineStream
                viewModel.declineRequest()
            }

            else -> {
                // clearError
                viewModel.state.update { it.copy(errorMessage = null) }
            }
        }
        return Unit
    }
}
