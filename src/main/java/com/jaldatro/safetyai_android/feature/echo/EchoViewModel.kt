package com.jaldatro.safetyai_android.feature.echo

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.room.coroutines.createFlow
import app.entity.EchoRecordEntity
import com.jaldatro.safetyai_android.core.echo.ModelDownloadWorker
import com.jaldatro.safetyai_android.core.echo.readEchoRecords
import com.jaldatro.safetyai_android.data.remote.api.WorkPlanApi
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanResponse
import dao.EchoRecordDao_Impl
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import speech.EchoDetector
import speech.RecordingState
import speech.SpeechDetector
import speech.SpeechState
import speech.VadCapture
import speech.VadState
import speech.WhisperModelStore
import speech.processDetectionJob
import voice.runVadLoop

class EchoViewModel(
    val controller: EchoDetector,
    modelStore: WhisperModelStore,
    val workPlanApi: WorkPlanApi,
) : ViewModel() {
    /**
     * Recording and model states are read straight from the controller and model store, not
     * copied.
     */
    val recordingState = controller.state
    val modelState = modelStore.state

    init {
        // Each new view model calls startDownload as it is constructed.
        modelStore.startDownload()
    }

    val sessionState = controller.vad.sessionState
    val transcriptState = controller.results
    /** Input level of the microphone in dBFS. */
    val inputLevelState: StateFlow<Float> = controller.vad.level
    val lastResult = controller.lastResult

    // Observes the echo record queue table, kept alive 5 s after the last subscriber
    val queueItems: StateFlow<List<EchoRecordEntity>> = createFlow(
        (controller.echoRecordDao as EchoRecordDao_Impl).db, false, arrayOf("echo_record_queue"),
    ) { readEchoRecords(it, "SELECT * FROM echo_record_queue ORDER BY recorded_at DESC LIMIT 50") }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000L),
        emptyList(),
    )
    val _selectedRecord = MutableStateFlow<EchoRecordEntity?>(null)
    val selectedRecord = _selectedRecord.asStateFlow()
    val _isAnalyzingWorkPlan = MutableStateFlow(false)
    val isAnalyzingWorkPlan = _isAnalyzingWorkPlan.asStateFlow()
    /**
     * Starts true, so the agent reads as busy until something clears it.
     */
    val _isAgentBusy = MutableStateFlow(true)
    val isAgentBusy = _isAgentBusy.asStateFlow()
    val _items = MutableStateFlow(emptyList<Any>())
    val items = _items.asStateFlow()
    val _pendingWorkPlanRecordId = MutableStateFlow<String?>(null)
    val pendingWorkPlanRecordId = _pendingWorkPlanRecordId.asStateFlow()

    /** Active work plans to pick from, and the picked one (detections are saved under it). */
    val workPlans = MutableStateFlow<List<WorkPlanResponse>>(emptyList())
    val selectedWorkPlanId = MutableStateFlow<String?>(null)

    /** NS+AGC (applied on the next start) and GTCRN denoise switches; the last error message. */
    val _nsAgcEnabled = MutableStateFlow(controller.vad.nsAgcEnabled)
    val nsAgcEnabled = _nsAgcEnabled.asStateFlow()
    val _denoiseEnabled = MutableStateFlow(controller.recognizer.denoiseEnabled)
    val denoiseEnabled = _denoiseEnabled.asStateFlow()
    val errorFlow = MutableStateFlow<String?>(null)

    /**
     * This block comes after all the state fields, so the launched coroutine sees them already
     * initialized.
     */
    init {
        viewModelScope.launch { loadEchoWorkPlans() }
    }

    /**
     * The detector is shared by the app; leaving the screen only stops its capture.
     */
    public override fun onCleared() {
        controller.stopCapture()
    }

    fun startRecording() {
        // The selection is cleared before the listening check, so it is cleared even when the call
        // returns early.
        _selectedRecord.value = null
        val recordingCallback = EchoStateCallback(this, 3)
        val controller = this.controller
        // Ignored while the controller is already listening
        if (controller._state.value == RecordingState.LISTENING) {
            return
        }
        // Recording runs on the controller's own scope, not the view model scope.
        controller.scope.launch { startCapture(recordingCallback) }
    }

    fun stop() {
        controller.stopCapture()
    }

    fun selectWorkPlan(id: String?) {
        selectedWorkPlanId.value = id
        controller.workPlanId = id
    }

    fun setNsAgcEnabled(enabled: Boolean) {
        EchoStateCallback(this, 0).invoke(enabled)
    }

    fun setDenoiseEnabled(enabled: Boolean) {
        EchoStateCallback(this, 1).invoke(enabled)
    }

    private suspend fun loadEchoWorkPlans() {
        // A failure is logged and leaves the list empty; a cancellation propagates. Only the first
        // 100 active plans are requested.
        val plans = runCatching {
            workPlanApi.getWorkPlans(size = 100, status = "APPROVED,IN_PROGRESS").items
        }.getOrElse { exception ->
            if (exception is CancellationException) throw exception
            Log.w("EchoViewModel", "work plan load failed", exception)
            emptyList()
        }
        workPlans.value = plans
        // The first plan becomes the selection only when nothing is selected yet
        if (selectedWorkPlanId.value == null) {
            val firstId = plans.firstOrNull()?.id
            selectedWorkPlanId.value = firstId
            // The detector's plan id is kept equal to the selected id, and stays null when there
            // are no plans.
            controller.workPlanId = firstId
        }
    }

    /**
     * Loads the recognizer, then opens the microphone and starts the VAD loop; each finished
     * utterance goes to the detection job. Failures reach [callback] as a message.
     */
    private suspend fun startCapture(callback: EchoStateCallback) {
        val detector = controller
        // The speech model check runs on the IO scheduler.
        val modelReady = withContext(Dispatchers.IO) { detector.recognizer.load() }
        // Without the model, the state becomes MODEL_MISSING, a download is enqueued and the
        // callback gets a message. Capture is not started.
        if (!modelReady) {
            detector._state.value = RecordingState.MODEL_MISSING
            ModelDownloadWorker.enqueue(detector.context)
            callback.invoke("\uc74c\uc131\uc778\uc2dd \ubaa8\ub378(375MB)\uc744 \ub0b4\ub824\ubc1b\ub294 \uc911\uc785\ub2c8\ub2e4. \uc644\ub8cc \ud6c4 \ub2e4\uc2dc \uc2dc\uc791\ud574 \uc8fc\uc138\uc694.")
            return
        }
        val capture = detector.vad
        val onSegment: (java.io.File, Long) -> Unit = { file, ms -> detector.scope.launch { detector.processDetectionJob(file, ms) } }
        // The level starts idle at -60 dB before any frame is read.
        val level = SpeechDetector()
        level.state = SpeechState.IDLE
        level.noiseFloor = -60.0f
        var started = false
        run capture@{
            // A capture that is already running counts as started.
            if (!capture.running) {
                val minBufferSize = AudioRecord.getMinBufferSize(VadCapture.SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)
                // getMinBufferSize reports errors as zero or negative values. Each failure path
                // here reports through the callback and leaves the state IDLE.
                if (minBufferSize <= 0) {
                    callback.invoke("VAD \ub179\uc74c \ucd08\uae30\ud654 \ubd88\uac00(" + minBufferSize + ")")
                } else {
                    val record: AudioRecord
                    try {
                        // The buffer is twice the minimum, with a floor of 2560 bytes.
                        val doubled = minBufferSize * 2
                        record = AudioRecord(MediaRecorder.AudioSource.VOICE_RECOGNITION, VadCapture.SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, if (doubled > 2560) doubled else 2560)
                    } catch (e: Exception) {
                        callback.invoke("AudioRecord \uc0dd\uc131 \uc2e4\ud328: " + e.message)
                        return@capture
                    }
                    // A record that failed to initialise is released and never used.
                    if (record.state != AudioRecord.STATE_INITIALIZED) {
                        runCatching { record.release() }
                        callback.invoke("\ub179\uc74c \uc7a5\uce58 \ucd08\uae30\ud654 \uc2e4\ud328")
                    } else {
                        // running is set before the loop is launched, so a later call takes the
                        // already-running branch and does not open a second record.
                        capture.running = true
                        capture.state.value = VadState.RUNNING
                        capture.scope.launch { capture.runVadLoop(record, level, onSegment)() }
                        Log.i("EchoVadCapture", "VAD \ucea1\ucc98 \uc2dc\uc791")
                        started = true
                    }
                }
            } else {
                started = true
            }
        }
        // The final state follows whether capture is running: LISTENING if it is, otherwise IDLE.
        detector._state.value = if (started) RecordingState.LISTENING else RecordingState.IDLE
    }
}
