package app.ptt

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ContextStateHolder(val context: Context) {
    var flag: Boolean = false
    val mutableState = MutableStateFlow(false)
    val state: StateFlow<Boolean> = mutableState.asStateFlow()
    val secondState = MutableStateFlow(false)
    /**
     * Built last, so callback receives this holder after the fields above are initialized.
     */
    val callback = RecordingCallback(this)
}
