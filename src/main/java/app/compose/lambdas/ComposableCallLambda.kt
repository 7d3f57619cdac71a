/*
 * Holds every argument of one call to ye.a_2.c and repeats that call with the composer passed to
 * invoke, so it can serve as a restart group's update scope; the Int passed to invoke is ignored.
 */
package app.compose.lambdas

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import c0.l1_2
import kotlin.jvm.internal.Lambda
import z.j0_2

/**
 * Restart lambda that re-runs the list composable with its captured arguments and
 * updated change flags.
 */
class ComposableCallLambda(
    val modifier: Modifier,
    val stateOwner: InitialLoading,
    val layoutState: l1_2,
    val provider: Boolean,
    val enabled: j0_2,
    val checked: Boolean,
    val sourceSet: i1.d_2,
    val shape: c0.h_2,
    val edgeStyle: i1.i_2,
    val elevation: c0.f_2,
    val onValueChange: (Any?) -> Unit,
    val changedFlags: Int,
    val changedFlags2: Int,
    val defaultFlags: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // Only the first flag word gets 1 ORed in before updateChangedFlags, changedFlags2 is only
        // passed through updateChangedFlags, and defaultFlags is forwarded as captured.
        ye.a_2.c(
            modifier,
            stateOwner,
            layoutState,
            provider,
            enabled,
            checked,
            sourceSet,
            shape,
            edgeStyle,
            elevation,
            onValueChange,
            p1,
            updateChangedFlags(changedFlags or 1),
            updateChangedFlags(changedFlags2),
            defaultFlags,
        )
    }
}
