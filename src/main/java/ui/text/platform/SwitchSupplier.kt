/*
 * Wraps one object and one selector in a no-argument function, so work can be handed around and
 * run later; each call runs the selected branch again. invoke casts the stored object to the type
 * its branch expects. It then reads a value, builds a resource, or starts work and returns Unit. A
 * selector that no numbered branch matches falls through to the model-state read. An object that
 * does not match its selector fails with a ClassCastException when invoked. The secondary
 * constructor fixes the selector to the shader branch and stores the packed size that branch
 * needs.
 */
package ui.text.platform

import android.hardware.camera2.CameraManager
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.stream.srt.RecordingRepository
import app.update.AppUpdateManager
import app.update.UpdateDownloadState
import c3.ShaderBrushSpan
import channel.ChannelHolder
import com.jaldatro.safetyai_android.app.SafetyAiApplication
import com.jaldatro.safetyai_android.data.remote.dto.SafetyVideoResponse
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanDocumentDetail
import com.jaldatro.safetyai_android.feature.cctv.StreamPreferences
import com.jaldatro.safetyai_android.feature.echo.EchoViewModel
import com.jaldatro.safetyai_android.feature.event.EventViewModel2
import com.jaldatro.safetyai_android.feature.lab.BackgroundTaskCoroutine
import com.jaldatro.safetyai_android.feature.main.MainViewModel
import com.jaldatro.safetyai_android.feature.settings.SettingsViewModel
import com.jaldatro.safetyai_android.feature.tbm.scenario.ScenarioUiState
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanViewModel
import f1.SaveableHolder
import g1.ObservedScopeMap
import g1.SnapshotStateObserver
import gl.GlRenderer
import java.util.concurrent.Callable
import kotlinx.coroutines.launch
import lab.LabProjectHubViewModel
import lifecycle.LifecycleHost
import lifecycle.LifecycleObserverAdapter
import model.ModelHolder
import o1.Size
import ota.FeatureSuspendLambda
import ota.OtaManager
import p1.Brush
import p1.ShaderBrush
import state.ModelState
import task.TaskRunnable
import tasks.ViewModelTask
import rennevia.StillCapture
import widget.SaveButton

/* Deferred computation over [id]; [kind] selects which one [invoke] runs. */
class SwitchSupplier(val id: Any, val kind: Int) : () -> Any? {

    /* Shader supplier for a brush, built at the given packed size. */
    constructor(brush: Brush, size: Long) : this(brush, 0) { this.size = size }

    /**
     * Only the brush constructor sets this. The primary constructor leaves it at 0, which the
     * shader branch would then pass on as the packed size.
     */
    private var size = 0L

    override fun invoke(): Any? = when (kind) {
        0 -> (id as ShaderBrush).createShader(Size(size))
        // Mode 0 opens the preferences file as private to the app.
        1 -> (id as OtaManager).context.getSharedPreferences("ota", 0)
        2 -> {
            val span = id as ShaderBrushSpan
            val sizeState = span.m
            // 9205357640488583168L is the packed value of an unspecified size
            if ((sizeState.value as Size).a == 9205357640488583168L || Size.f((sizeState.value as Size).a)) {
                null
            } else {
                span.b.c
            }
        }
        3 -> (id as SafetyAiApplication).okHttpClient
        4 -> {
            val viewModel = id as StreamPreferences
            // Starts the work without waiting for it; the caller gets Unit, not the job.
            viewModel.viewModelScope.launch(block = ViewModelTask(viewModel, null, 4))
            Unit
        }
        5 -> {
            (id as EchoViewModel).player.stop()
            Unit
        }
        6 -> (id as SafetyVideoResponse).progress
        7 -> {
            val viewModel = id as EventViewModel2
            // toList copies the current selection, so the launched work sees a fixed list. An
            // empty selection launches nothing.
            val list = viewModel.selectedEvents.value.toList()
            if (list.isNotEmpty()) {
                viewModel.viewModelScope.launch(block = FeatureSuspendLambda(viewModel, list, null, 23))
            }
            Unit
        }
        8 -> {
            (id as MainViewModel).navigationEvent.setValue(null)
            Unit
        }
        9 -> {
            val viewModel = id as SettingsViewModel
            viewModel.viewModelScope.launch(block = BackgroundTaskCoroutine(viewModel, null, 14))
            Unit
        }
        10 -> {
            (id as g1.q_2).clear()
            Unit
        }
        11 -> {
            val state = id as ScenarioUiState
            // The empty check avoids division by zero. Otherwise the zero-based index becomes
            // one-based: index 1 of 4 steps gives 0.5, and the last step gives 1.0.
            if (state.steps.size == 0) 0.0f else (state.currentStepIndex + 1.0f) / state.steps.size
        }
        // Converts a percentage to a fraction; for example, 45 becomes 0.45.
        12 -> (id as UpdateDownloadState).progressPercent / 100.0f
        13 -> {
            val viewModel = id as WorkPlanViewModel
            val value: WorkPlanDocumentDetail? = viewModel.documentDetail.value
            // Nothing is launched while the document detail is still null.
            if (value != null) {
                viewModel.viewModelScope.launch(block = BackgroundTaskCoroutine(viewModel, value, null, 18))
            }
            Unit
        }
        14 -> (id as RecordingRepository).source.create()
        15 -> (id as AppUpdateManager).fetchStatus()
        16 -> {
            val holder = id as SaveableHolder
            val saver = holder.b
            // The value must be set before saving. An unset value throws instead of passing null
            // on to the saver.
            val value = holder.n ?: throw IllegalArgumentException("Value should be initialized")
            saver.b(holder, value)
        }
        17 -> {
            val registry = id as f1.i_2
            val bundle: Bundle = q4.c_2.d()
            registry.c.b(bundle)
            // An empty bundle is returned as null, so callers receive nothing to store.
            if (bundle.isEmpty) null else bundle
        }
        // Looks up the camera service by its name string and casts the result.
        18 -> (id as StillCapture).context.getSystemService("camera") as CameraManager
        19 -> {
            val observer = id as SnapshotStateObserver
            // The whole pass repeats for as long as observer.c() returns true after it.
            do {
                // Each pass holds the observer's lock. The flag checked next stops a pass from
                // running while another is already marked as running.
                synchronized(observer.g) {
                    if (!observer.c) {
                        observer.c = true
                        try {
                            val scopeMaps = observer.f
                            val content = scopeMaps.b
                            val size = scopeMaps.m
                            for (i in 0 until size) {
                                val scopeMap = content[i] as ObservedScopeMap
                                val invalidated = scopeMap.g
                                val onChanged = scopeMap.a
                                val elements = invalidated.b
                                val metadata = invalidated.a
                                // With fewer than two metadata words, nothing is scanned for this
                                // map.
                                val lastGroup = metadata.size - 2
                                // Walk the occupied slots of the set, eight per metadata word
                                if (lastGroup >= 0) {
                                    var group = 0
                                    while (true) {
                                        var slots = metadata[group]
                                        // Groups that fail this mask test are skipped without
                                        // visiting their slots.
                                        if (((slots.inv() shl 7) and slots and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                            // Every group before the last scans 8 slots, and the
                                            // last scans 7. With lastGroup 2, group 0 gives
                                            // (-2).inv() = 1, shifted to 0, so the count is 8.
                                            // Group 2 gives (0).inv() = -1, shifted to 1, so the
                                            // count is 7.
                                            val count = 8 - ((group - lastGroup).inv() ushr 31)
                                            for (slotIndex in 0 until count) {
                                                // A low byte below 128 marks a slot to report. Its
                                                // element sits at group * 8 + slotIndex, so group 1,
                                                // slot 3 reads element 11.
                                                if ((slots and 0xffL) < 128L) {
                                                    onChanged.invoke(elements[(group shl 3) + slotIndex])
                                                }
                                                slots = slots shr 8
                                            }
                                            // Only the last group is partial, so the scan stops
                                            // there.
                                            if (count != 8) {
                                                break
                                            }
                                        }
                                        if (group == lastGroup) {
                                            break
                                        }
                                        group++
                                    }
                                }
                                invalidated.b()
                            }
                        } finally {
                            // The flag is reset in finally, so an exception thrown by a callback
                            // does not leave the observer marked as running.
                            observer.c = false
                        }
                    }
                }
            } while (observer.c())
            Unit
        }
        // Each call returns a fresh iterator, starting at the first element.
        20 -> (id as Array<*>).iterator()
        21 -> (id as Iterable<*>).iterator()
        // Any exception thrown by the callable propagates out of invoke.
        22 -> (id as Callable<*>).call()
        23 -> {
            (id as TaskRunnable).run()
            Unit
        }
        24 -> (id as LabProjectHubViewModel).createState()
        25 -> (id as SaveButton).source.create()
        26 -> (id as ChannelHolder).source.create()
        27 -> (id as GlRenderer).open(":memory:")
        28 -> {
            val host = id as LifecycleHost
            // Each invoke registers a new adapter, so repeated calls add repeated observers.
            host.lifecycle.a(LifecycleObserverAdapter(host, 0))
            Unit
        }
        else -> (id as ModelHolder).state.value as ModelState
    }
}
