package com.jaldatro.safetyai_android.feature.workstatus

import androidx.compose.runtime.MutableState

class TextStateSetter(
    val kind: Int,
    val state: MutableState<String>,
) : Function1<String, Unit> {
    /**
     * Every kind writes text unchanged; kind selects nothing else.
     */
    override fun invoke(text: String) {
        when (kind) {
            0 -> state.value = text
            1 -> state.value = text
            else -> state.value = text
        }
    }
}
