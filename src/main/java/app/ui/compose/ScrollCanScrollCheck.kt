package app.ui.compose

import androidx.compose.foundation.ScrollState

/**
 * Mode 0 asks whether the state can scroll back, and any other mode asks whether it can scroll
 * forward; e.g. with value 0 and maxValue 100, mode 0 gives false and mode 1 gives true.
 */
class ScrollCanScrollCheck(
    val state: ScrollState,
    val mode: Int
) : Function0<Boolean> {
    override fun invoke(): Boolean = when (mode) {
        0 -> state.value > 0
        else -> state.value < state.maxValue
    }
}
