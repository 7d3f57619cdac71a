/*
 * Replays one of several captured composable calls when a restart scope recomposes: kind picks the
 * callee, target becomes its receiver or first argument and arg supplies the other. For kinds 0, 2
 * and 4, index is an item index and the flags are updateChangedFlags(1); for kinds 1 and 5 to 8
 * and the fallback, index holds a captured flag word that gets 1 ORed in.
 */
package app.compose.lambdas

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.ui.compose.m0_2
import kotlin.jvm.internal.Lambda
import o0.g0_2
import s2.n0_2
import app.ui.m5_2
import app.ui.m7_2
import app.ui.q4_2
import w.n1_2

/**
 * Restart lambda: re-runs the captured composable call selected by [kind] with the
 * recomposing composer and updated change flags.
 */
class ComposeInvokeLambda(
    val index: Int,
    val kind: Int,
    val target: Any?,
    val arg: Any?,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    constructor(index: Int, provider: f0.b0_2, arg: Any?) : this(index, 3, provider, arg)

    /**
     * The changed argument is dropped, so a replay never sees the flags of the original call.
     */
    constructor(provider: f0.b0_2, index: Int, arg: Any?, changed: Int, kind: Int) :
        this(index, kind, provider, arg)

    constructor(target: m5_2, modifier: Modifier, index: Int) : this(index, 7, target, modifier)

    override fun invoke(p1: Composer, p2: Int) {
        when (kind) {
            0 -> (target as ItemProvider).e(index, updateChangedFlags(1), arg, p1)

            1 -> bg.l_2.f(target as f1.c_2, arg as e1.c_2, p1, updateChangedFlags(index or 1))

            2 -> (target as e0.j_2).e(index, updateChangedFlags(1), arg, p1)

            3 -> {
                // Kind 3 alone reads p2: when its low two bits equal 2 and the composer is
                // skipping, the group is skipped; otherwise e runs with a zero flag word.
                if ((p2 and 3) == 2 && p1.skipping) {
                    p1.skipToGroupEnd()
                } else {
                    (target as f0.b0_2).e(index, 0, arg, p1)
                }
            }

            4 -> (target as g0.s_2).e(index, updateChangedFlags(1), arg, p1)

            5 -> ye.a_2.h(target as Modifier, arg as Function2<Composer, Int, Unit>, p1, updateChangedFlags(index or 1))

            6 -> m0_2.b(target as g0_2, arg as e1.c_2, p1, updateChangedFlags(index or 1))

            7 -> q4_2.f(target as m5_2, arg as Modifier, p1, updateChangedFlags(index or 1))

            8 -> m7_2.a(target as n0_2, arg as Function2<Composer, Int, Unit>, p1, updateChangedFlags(index or 1))

            else -> (target as n1_2).a(arg, p1, updateChangedFlags(index or 1))
        }
    }
}
