package app.compose.lambdas

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

/** Zero-argument lambda over [stateCell]; [kind] selects what is built from its value. */
class StateFactory(
    val kind: Int,
    val stateCell: MutableState<Any?>,
) : Lambda<Any?>(0), Function0<Any?> {
    /**
     * Each cast throws ClassCastException if the stored value has another type.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> WorkPlanUiState(stateCell.value as Function1<Any?, Unit>)
        1 -> e0.i_2(stateCell.value as Function1<Any?, Unit>)
        // The stored function runs on every call, so its result is never cached.
        2 -> (stateCell.value as Function0<*>).invoke() as f0.b0_2
        3 -> stateCell.value as Boolean
        4 -> stateCell.value as s0.f_2
        // Writes Unit into the state and returns it.
        else -> {
            stateCell.value = Unit
            Unit
        }
    }
}
