/*
 * Holds the streaming screen's state in one MutableStateFlow, seeded from stored settings, and
 * drives a push stream through the stream manager and a foreground service. The first init block
 * starts per-second tickers for elapsed time, recording size and bandwidth. The second init block
 * wires in the ticker jobs, the recorder surface and incoming MQTT commands. startStream refuses
 * to run while connecting or streaming, starts the service, then hands the current settings to the
 * stream manager, whose callbacks publish JSON status over MQTT. stopStream publishes idle before
 * stopping, and onCleared releases the stream and detaches the MQTT listener.
 */
package com.jaldatro.safetyai_android.feature.rennevia

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.SurfaceView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.NetworkMonitor
import com.jaldatro.safetyai_android.core.mqtt.MqttForegroundService
import rennevia.CameraFacing
import rennevia.CameraSetup
import rennevia.ConnectionState
import rennevia.LocalRecordManager
import rennevia.StartSource
import rennevia.StreamManager
import com.jaldatro.safetyai_android.core.rennevia.RenneViaForegroundService
import rennevia.RenneViaSettings
import rennevia.RenneViaUiState
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.json.JSONObject

class RenneViaViewModel(
    val appContext: Context,
    val streamManager: StreamManager,
    cameraController: CameraSetup,
    val localRecordManager: LocalRecordManager,
    private val preferences: RenneViaSettings,
    val networkMonitor: NetworkMonitor,
) : ViewModel() {

    /**
     * Settings are read from preferences once, at construction. The keyframe interval falls back
     * to 2 when "vp_keyframe_interval" was never stored.
     */
    val state = MutableStateFlow(
        RenneViaUiState(
            streamingState = ConnectionState.IDLE,
            streamSource = StartSource.MANUAL,
            isRecording = false,
            resolution = preferences.resolution,
            codec = preferences.codec,
            bitrate = preferences.bitrate,
            encoderType = preferences.encoderType,
            keyframeInterval = preferences.prefs.getInt("vp_keyframe_interval", 2),
            cameraFacing = CameraFacing.BACK,
            elapsedSeconds = 0L,
            networkType = "",
            recordingSize = "",
            streamKey = preferences.userKey,
            recordingFilePath = null,
            pendingCommand = null,
            errorMessage = null,
            bandwidth = null,
        )
    )
    /**
     * Read-only view for the UI; every write in this class goes through state.update on the
     * mutable flow.
     */
    val uiState: StateFlow<RenneViaUiState> = state.asStateFlow()

    /**
     * Cleared by cancelCaptureJob, which onCleared calls before stopping the stream.
     */
    var captureJob: Job? = null

    // --- Elapsed timer ---
    init {
        viewModelScope.launch {
            // collectLatest cancels the previous loop on each change of streamingState, and the
            // loop rechecks the live value, so ticking stops within a second of leaving STREAMING.
            // The counter is not reset here; stopStream sets it back to 0.
            state.map { it.streamingState }.distinctUntilChanged().collectLatest { streamingState ->
                while (state.value.streamingState == ConnectionState.STREAMING) {
                    kotlinx.coroutines.delay(1000)
                    state.update { it.copy(elapsedSeconds = it.elapsedSeconds + 1) }
                }
            }
        }
        // Recording size
        viewModelScope.launch {
            state.map { it.isRecording }.distinctUntilChanged().collectLatest { recording ->
                while (state.value.isRecording) {
                    kotlinx.coroutines.delay(1000)
                    state.update {
                        // sessionBytes is read inside the update lambda, so a retried update reads
                        // it again.
                        val sizeBytes = localRecordManager.sessionBytes
                        it.copy(
                            recordingSize = when {
                                // Sizes use binary units and a US locale. For example, 1,572,864
                                // bytes is at least 1024 * 1024, so it becomes "1.5 MB". 2,048
                                // bytes becomes "2 KB", and 900 bytes becomes "900 B".
                                sizeBytes >= 1024 * 1024 * 1024 ->
                                    "%.2f GB".format(java.util.Locale.US, sizeBytes / (1024.0 * 1024 * 1024))
                                sizeBytes >= 1024 * 1024 ->
                                    "%.1f MB".format(java.util.Locale.US, sizeBytes / (1024.0 * 1024))
                                sizeBytes >= 1024 ->
                                    "%.0f KB".format(java.util.Locale.US, sizeBytes / 1024.0)
                                else -> "$sizeBytes B"
                            }
                        )
                    }
                }
            }
        }
        // Collect bandwidth stats from stream
        viewModelScope.launch {
            // Runs for the life of viewModelScope whether or not a stream exists. A null stream
            // counts as 0.0 and is skipped, so the last reading, such as 2.345 shown as "2.3
            // Mbps", stays until stopStream clears it to null.
            while (true) {
                kotlinx.coroutines.delay(1000)
                val mbps = streamManager.stream?.currentBandwidthMbps ?: 0.0
                if (mbps > 0.0) {
                    state.update { it.copy(bandwidth = String.format("%.1f Mbps", mbps)) }
                }
            }
        }

        // Register listener with the running MQTT service
        MqttForegroundService.instance?.stateListener = { _, _, _ -> }
    }

    /**
     * Runs after the first init block, in declaration order.
     */
    init {
        // Network type, recording state and stream state reach the UI state through the tickers.
        for (kind in 0..2) viewModelScope.launch { RenneViaTickerJob(this@RenneViaViewModel, kind).run() }
        // The stream's camera feeds the local recorder's encoder while a recording runs.
        viewModelScope.launch { localRecordManager.inputSurface.collect { streamManager.attachRecordSurface(it) } }
        // A push request over MQTT waits for accept/decline, or starts at once with auto-accept on.
        viewModelScope.launch {
            // With auto-accept on, startStream's guard ignores commands that arrive while
            // connecting or streaming. Otherwise each new command replaces any pending one.
            MqttForegroundService.commandFlow.collect { command ->
                if (preferences.prefs.getBoolean("vp_auto_accept_mqtt", false)) startStream(StartSource.MQTT)
                else state.update { it.copy(pendingCommand = command) }
            }
        }
    }

    fun startStreaming() = startStream(StartSource.MANUAL)
    fun stopStreaming() = stopStream(StartSource.MANUAL, null)
    fun acceptRequest() = RenneViaAction(this, 2).invoke()
    fun rejectRequest() = RenneViaAction(this, 1).invoke()
    fun toggleRecording() = RenneViaAction(this, 4).invoke()
    fun attachPreview(view: SurfaceView) = RenneViaInputHandler(this, 0).invoke(view)
    fun onSurfaceCreated() = RenneViaAction(this, 0).invoke()
    fun onSurfaceDestroyed() = RenneViaAction(this, 5).invoke()

    /**
     * Preview size reaches the encoder only when both a stream and its encoder exist; otherwise
     * the call just logs.
     */
    fun onSurfaceChanged(width: Int, height: Int) {
        streamManager.stream?.encoder?.let {
            it.previewWidth = width
            it.previewHeight = height
        }
        Log.i("StreamManager", "Preview resolution updated: ${width}x$height")
    }

    /** Leaving the screen ends the preview; a running push goes on in the foreground service. */
    fun onScreenClosed() {
        RenneViaAction(this, 5).invoke()
        // Runs after the same action code that onSurfaceDestroyed uses, so the manager holds no
        // view once the screen is gone.
        streamManager.previewView = null
    }

    /**
     * The stream is stopped, taken out of preview, released and then nulled, so later safe calls
     * on streamManager.stream do nothing. Unlike stopStream, this publishes no status and sends no
     * stop intent to the service.
     */
    override fun onCleared() {
        cancelCaptureJob()
        streamManager.stopStreaming()
        streamManager.stream?.setPreview(false)
        streamManager.stream?.release()
        streamManager.stream = null
        MqttForegroundService.instance?.stateListener = null
    }

    /**
     * Publishes nothing when the MQTT service instance is null. The timestamp is in whole seconds.
     * A 1920x1080 resolution is sent as "1920x1080", and only for "streaming". Because onError
     * stores the reason before calling this, the errorMessage of an "error" status carries that
     * reason; it is empty if none is stored.
     */
    fun publishStatus(status: String, source: StartSource, reason: String?) {
        val json = JSONObject().apply {
            put("status", status)
            put("source", source.value)
            put("streamKey", preferences.userKey)
            if (status == "streaming") {
                put("resolution", "${state.value.resolution.width}x${state.value.resolution.height}")
                put("bitrate", state.value.bitrate)
                put("codec", state.value.codec.value)
                put("protocol", "RTSP")
            }
            if (reason != null) put("reason", reason)
            if (status == "error") {
                put("errorCode", "CONNECTION_FAILED")
                put("errorMessage", state.value.errorMessage ?: "")
            }
            put("timestamp", System.currentTimeMillis() / 1000)
        }
        MqttForegroundService.instance?.publishCctvStatus(json.toString())
    }

    fun declineRequest() {
        // Does nothing without a pending command. Clearing the command before publishing makes a
        // second call a no-op.
        val cmd = state.value.pendingCommand ?: return
        state.update { it.copy(pendingCommand = null) }
        val json = JSONObject().apply {
            put("status", "rejected")
            put("requesterId", cmd.requesterId)
            put("reason", "user_declined")
            put("timestamp", System.currentTimeMillis() / 1000)
        }
        MqttForegroundService.instance?.publishCctvStatus(json.toString())
    }

    fun startStream(source: StartSource) {
        // Prevents a second start, and a second foreground-service intent, while a push is in
        // progress.
        if (state.value.streamingState == ConnectionState.STREAMING ||
            state.value.streamingState == ConnectionState.CONNECTING) return
        // The stream key is refreshed from preferences at each start, in case it changed after
        // construction.
        state.update { it.copy(streamSource = source, streamKey = preferences.userKey) }

        val intent = Intent(appContext, RenneViaForegroundService::class.java).apply {
            action = "com.jaldatro.safetyai_android.action.VIDEO_PUSH_START"
        }
        // The foreground service is started before streaming, so the push can outlive the screen.
        appContext.startForegroundService(intent)

        // Both callbacks read streamSource from state when they fire, so they report the source
        // stored just above.
        streamManager.startStreaming(
            resolution = state.value.resolution,
            codec = state.value.codec,
            bitrateBps = state.value.bitrate,
            encoderType = state.value.encoderType,
            onConnected = {
                state.update { it.copy(errorMessage = null) }
                publishStatus("streaming", state.value.streamSource, null)
            },
            onError = { reason ->
                state.update { it.copy(errorMessage = reason) }
                publishStatus("error", state.value.streamSource, reason)
            },
        )
    }

    fun cancelCaptureJob() {
        captureJob?.cancel()
        captureJob = null
    }

    fun stopStream(source: StartSource, reason: String?) {
        // Idle is published with the caller's source, not the source stored when the stream
        // started.
        publishStatus("idle", source, reason)
        streamManager.stopStreaming()
        state.update { it.copy(elapsedSeconds = 0L, bandwidth = null) }
        // A running recording keeps the foreground service alive; the stop intent is sent only
        // when no recording is active.
        if (!state.value.isRecording) {
            val intent = Intent(appContext, RenneViaForegroundService::class.java).apply {
                action = "com.jaldatro.safetyai_android.action.VIDEO_PUSH_STOP"
            }
            appContext.startService(intent)
        }
    }

}
