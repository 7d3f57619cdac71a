package com.jaldatro.safetyai_android.feature.echo

import ota.FeatureSuspendLambda
import androidx.lifecycle.q0_2
import androidx.lifecycle.x0_2
import com.jaldatro.safetyai_android.data.remote.api.WorkPlanApi
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanMapper
import app.tasks2.ControllerCoroutine
import kf.c0_2
import kf.l0_2
import kf.o0_2
import kf.x_2
import app.database2.EchoRecordDaoImpl
import speech.EchoController
import speech.RecordingState
import speech.WhisperModelStore

class EchoViewModel(
    val controller: EchoController,
    modelStore: WhisperModelStore,
    val workPlanApi: WorkPlanApi,
) : x0_2() {
    /**
     * Recording and model states are read straight from the controller and model store, not
     * copied.
     */
    val recordingState: x_2 = controller.state
    val modelState: x_2 = modelStore.state

    init {
        // Each new view model calls startDownload as it is constructed.
        modelStore.startDownload()
    }

    val sessionState: x_2 = controller.vad.sessionState
    val transcriptState: x_2 = controller.transcript

    // Observes the echo record queue table, kept alive 5 s after the last subscriber
    val queueItems: x_2 = c0_2.l(
        ye.a_2.l((controller.recordDao as EchoRecordDaoImpl).db, arrayOf("echo_record_queue"), WorkPlanMapper(27)),
        q0_2.h(this),
        l0_2(5000L),
        emptyList<Any>(),
    )
    val _selectedRecord: o0_2 = c0_2.b(null)
    val selectedRecord: x_2 = x_2(_selectedRecord)
    val _isAnalyzingWorkPlan: o0_2 = c0_2.b(false)
    val isAnalyzingWorkPlan: x_2 = x_2(_isAnalyzingWorkPlan)
    /**
     * Starts true, so the agent reads as busy until something clears it.
     */
    val _isAgentBusy: o0_2 = c0_2.b(true)
    val isAgentBusy: x_2 = x_2(_isAgentBusy)
    val _items: o0_2 = c0_2.b(emptyList<Any>())
    val items: x_2 = x_2(_items)
    val _pendingWorkPlanRecordId: o0_2 = c0_2.b(null)
    val pendingWorkPlanRecordId: x_2 = x_2(_pendingWorkPlanRecordId)

    /**
     * This block comes after all the state fields, so the launched coroutine sees them already
     * initialized.
     */
    init {
        gf.d0_2.x(q0_2.h(this), null, FeatureSuspendLambda(this, null, 17), 3)
    }

    /**
     * The view model owns the controller and disposes it here.
     */
    public override fun d() {
        controller.dispose()
    }

    fun startRecording() {
        // The selection is cleared before the listening check, so it is cleared even when the call
        // returns early.
        _selectedRecord.j(null)
        val recordingCallback = EchoViewModelCallback(this, 3)
        val controller = this.controller
        // Ignored while the controller is already listening
        if (controller.mutableState.value == RecordingState.LISTENING) {
            return
        }
        // Recording runs on the controller's own scope, not the view model scope.
        gf.d0_2.x(controller.scope, null, ControllerCoroutine(recordingCallback, controller, null, 29), 3)
    }
}
