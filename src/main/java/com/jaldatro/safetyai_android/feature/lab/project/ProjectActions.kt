/*
 * Draws one of three small bodies, chosen by the variant fixed at construction. Each body reads
 * flagState on every invoke, so flipping the Boolean changes the text or indicator shown. In every
 * branch, composer.S is asked first, and when it returns false only composer.V() is called.
 * flagState must hold a Boolean: every branch casts its value, and any other value throws
 * ClassCastException.
 */
package com.jaldatro.safetyai_android.feature.lab.project

import app.ui.m4_2
import app.ui.m7_2
import w0.l2_2

/**
 * Composable bodies driven by one boolean state.
 * Variant 0 is the empty-list item, variant 1 the update-check button label,
 * any other variant the save button label with a progress indicator while the flag is set.
 */
class ProjectActions(val flagState: l2_2<*>, val variant: Int) : (Any, w0.p_2, Int) -> Unit {
    /**
     * changed is a bit mask, and every branch passes two things to composer.S: its lowest bit, and
     * whether bits 0 and 4 differ from 16. For example, changed = 16 gives 16 and 17 = 16, so the
     * second argument is false. changed = 0 or 17 gives 0 or 17, so it is true.
     */
    override fun invoke(scope: Any, composer: w0.p_2, changed: Int) {
        // Only 0 and 1 are matched explicitly. Every other value, negatives included, falls
        // through to the else body.
        when (variant) {
            0 -> if (composer.S(changed and 1, changed and 17 != 16)) {
                // The second text is chosen from the flag each time: true picks the first message
                // and false the second.
                LabProjectWidgets.EmptyNotice(
                    "\uc544\uc9c1 \uc791\uc131\ud55c \uac83\uc774 \uc5c6\uc2b5\ub2c8\ub2e4",
                    if (flagState.value as Boolean) "\uc704 \ubc84\ud2bc\uc73c\ub85c \uc0c8\ub85c \uc2dc\uc791\ud558\uc2ed\uc2dc\uc624."
                    else "\uc774 \uacfc\uc81c\uc5d0\uc11c\ub294 \uc5f4\ub78c\ub9cc \ub429\ub2c8\ub2e4.",
                    null,
                    ye.a_2.p(),
                    composer,
                    6,
                    4
                )
            } else composer.V()

            // Both label texts are chosen from the flag on every invoke, so the label switches as
            // soon as the state flips.
            1 -> if (composer.S(changed and 1, changed and 17 != 16)) {
                m7_2.b(
                    if (flagState.value as Boolean) "\ud655\uc778 \uc911\u2026" else "\uc5c5\ub370\uc774\ud2b8 \ud655\uc778",
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    composer,
                    0,
                    0,
                    131070
                )
            } else composer.V()

            else -> if (composer.S(changed and 1, changed and 17 != 16)) {
                when {
                    // With the flag set, m4_2.a and then a c0.c_2.b spacer of 8f come before the
                    // label. Each branch calls a0 with its own key: 217102336 here and 210519796
                    // below.
                    flagState.value as Boolean -> {
                        composer.a0(217102336)
                        m4_2.a(
                            androidx.compose.foundation.layout.c_2.k(i1.o_2.a, 18f),
                            0L,
                            2f,
                            0L,
                            0,
                            composer,
                            390,
                            26
                        )
                        c0.c_2.b(
                            androidx.compose.foundation.layout.c_2.o(i1.o_2.a, 8f), composer
                        )
                    }

                    else -> {
                        composer.a0(210519796)
                    }
                }
                // This runs on both paths after the when, so it must stay outside it. The label
                // below is drawn whether or not the flag is set.
                composer.q(false)
                // This label, unlike variant 1, passes size 16 and w2.t_2.r, with the flags 199686
                // and 131030.
                m7_2.b(
                    "\uc800\uc7a5",
                    null,
                    0L,
                    c8.a0_2.B(16),
                    null,
                    w2.t_2.r,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    composer,
                    199686,
                    0,
                    131030
                )
            } else composer.V()
        }
    }
}
