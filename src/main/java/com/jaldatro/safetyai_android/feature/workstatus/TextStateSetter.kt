package com.jaldatro.safetyai_android.feature.workstatus

import androidx.compose.runtime.MutableState

class TextStateSetter(
    val kind: Int,
    val state: MutableState<String>,
) : Function1<String, Unit> {
    /**
     * Every kind writes p1 unchanged; kind selects nothing else.
     */
    override fun invoke(p1: String) {
        when (kind) {
            0 -> state.value = p1
            1 -> state.value = p1
            else -> state.value = p1
        }
    }
}
