/*
 * Records a Boolean toggle as a pending edit only when it differs from the current value, and
 * otherwise removes the key so pending holds only real changes. Mode 0 compares against top-level
 * current entries and writes pending. Any other mode compares against the per-camera map under
 * "camera_ai_enabled" and writes pendingCameras.
 */
package com.jaldatro.safetyai_android.feature.aicontrol

class AiControlToggleHandler(
    val mode: Int,
    val viewModel: AiControlViewModel,
    val key: String,
) : Function1<Boolean, Unit> {

    override fun invoke(value: Boolean) {
        when (mode) {
        0 -> {
             // Example: if current is true, toggling to false stores key=false, and toggling back
             // to true removes the key. A non-Boolean or missing current value counts as a change.
             val current = viewModel.uiState.value.current[key] as? Boolean; val next = viewModel.uiState.value.pending.toMutableMap(); if (current == value) next.remove(key) else next[key] = value; viewModel.uiState.value = viewModel.uiState.value.copy(pending = next)
        }
        else -> {
             val camMap = viewModel.uiState.value.current["camera_ai_enabled"] as? Map<*, *>; val current = camMap?.get(key) as? Boolean; val next = viewModel.uiState.value.pendingCameras.toMutableMap(); if (current == value) next.remove(key) else next[key] = value; viewModel.uiState.value = viewModel.uiState.value.copy(pendingCameras = next)
        }
        }
    }
}
