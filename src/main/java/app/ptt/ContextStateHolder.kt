/*
 * Keeps recording and silenced flags as state flows for one Context, with mutableRecording exposed
 * read-only as recording, plus a RecordingCallback bound to this holder.
 */
package app.ptt

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ContextStateHolder(val context: Context) {
    var callbackRegistered: Boolean = false
    val mutableRecording = MutableStateFlow(false)
    val recording: StateFlow<Boolean> = mutableRecording.asStateFlow()
    val silenced = MutableStateFlow(false)
    val callback = RecordingCallback(this)
}
