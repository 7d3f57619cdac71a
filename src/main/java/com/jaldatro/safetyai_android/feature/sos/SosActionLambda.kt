/*
 * Draws one of many small composable pieces, chosen by the integer kind fixed at construction,
 * each time the object is invoked with a composer value and a changed-flag integer. Most kinds
 * pass a single string to m7_2.b or s2_2.b; others draw the logo, a top bar, the result of m4_2.a,
 * an info message, or a column built inline for kind 13. For most kinds the changed flags are
 * reduced to two arguments for composer.S before drawing, and composer.V() runs instead when that
 * check fails. Kinds 16 to 20 skip that check and hand the composer straight to UpdateScreen. No
 * state is kept apart from kind.
 */
package com.jaldatro.safetyai_android.feature.sos

import com.jaldatro.safetyai_android.R
import com.jaldatro.safetyai_android.feature.tbm.TbmScreens
import com.jaldatro.safetyai_android.feature.tbm.scenario.TbmScenarioContentKt
import com.jaldatro.safetyai_android.feature.update.UpdateScreen
import components.Branding
import p1.q_2
import app.ui.m4_2
import app.ui.m7_2
import app.ui.q7_2
import app.ui.s2_2
import app.ui.u_2
import theme.AppColors
import w0.p_2
import w2.t_2

/**
 * kind picks the branch in invoke; any value outside 0 to 28 falls to the final else branch.
 */
class SosActionLambda(@JvmField val kind: Int) : Function2<p_2, Int, Unit> {

    /**
     * The first argument is ignored, so both constructors give the same object for the same kind.
     */
    constructor(unused: Int, kind: Int) : this(kind)

    override fun invoke(composer: p_2, changed: Int) {
        // Read once per call and used only by kinds 13, 17, 18, 22 and 24; the other kinds do not
        // use it.
        val modifier = i1.o_2.a
        // Each branch only draws when the composer reports it must run; otherwise the group is skipped.
        when (kind) {
            // Worked values for the check: changed = 3 gives (1, true), changed = 2 gives (0,
            // false), changed = 0 gives (0, true).
            0 -> if (composer.S(changed and 1, (changed and 3) != 2)) {
                // Kind 0 is the only branch whose text comes from a string resource, resolved
                // through a.a_2.M with the composer.
                m7_2.b(a.a_2.M(R.string.sos_false_alarm_confirm, composer), null, 0L, 0L, null, null, null, 0L, null,
                    0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            } else {
                composer.V()
            }
            1 -> if (composer.S(changed and 1, (changed and 3) != 2)) {
                // Unlike the other text kinds, this call passes t_2.r in the sixth slot, and its
                // trailing integers (196614, 131038) differ from the 6 and 131070 used elsewhere.
                m7_2.b("TBM 수행", null, 0L, 0L, null, t_2.r, null, 0L, null, 0L, 0, false, 0, 0, null,
                    composer, 196614, 0, 131038)
            } else {
                composer.V()
            }
            2 -> if (composer.S(changed and 1, (changed and 3) != 2)) {
                // Kinds 2 and 9 are identical: the logo tinted with the palette's primary text
                // color.
                Branding.Logo(null, AppColors.palette.textPrimary, composer, 0, 1)
            } else {
                composer.V()
            }
            3 -> if (composer.S(changed and 1, (changed and 3) != 2)) {
                // Title and navigation icon come from TbmScreens, and the colors handed to u_2.b
                // are built by q7_2.b from the palette background and primary text color.
                val title = TbmScreens.topBarTitle
                val navigationIcon = TbmScreens.topBarNavigationIcon
                val palette = AppColors.palette
                u_2.b(title, null, navigationIcon, null, 0.0f, null,
                    q7_2.b(palette.background, 0L, palette.textPrimary, 0L, composer, 22), composer, 390, 186)
            } else {
                composer.V()
            }
            4 -> if (composer.S(changed and 1, (changed and 3) != 2)) {
                // Kinds 4 and 25 both pass l8.f_2.s() to s2_2.b and differ only in the label
                // string.
                s2_2.b(l8.f_2.s(), "\ub2eb\uae30", null, 0L, composer, 48, 12)
            } else {
                composer.V()
            }
            5 -> if (composer.S(changed and 1, (changed and 3) != 2)) {
                m7_2.b("\ud574\ub2f9\uc5c6\uc74c \uc0ac\uc720", null, 0L, 0L, null, null, null, 0L, null, 0L, 0,
                    false, 0, 0, null, composer, 6, 0, 131070)
            } else {
                composer.V()
            }
            6 -> if (composer.S(changed and 1, (changed and 3) != 2)) {
                m7_2.b("\uc0ac\uc720 \uc785\ub825", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0,
                    0, null, composer, 6, 0, 131070)
            } else {
                composer.V()
            }
            7 -> if (composer.S(changed and 1, (changed and 3) != 2)) {
                m7_2.b("\ubd88\ucc38 \ucc98\ub9ac", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0,
                    0, null, composer, 6, 0, 131070)
            } else {
                composer.V()
            }
            8 -> if (composer.S(changed and 1, (changed and 3) != 2)) {
                m7_2.b("\ubd88\ucc38 \uc0ac\uc720", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0,
                    0, null, composer, 6, 0, 131070)
            } else {
                composer.V()
            }
            9 -> if (composer.S(changed and 1, (changed and 3) != 2)) {
                Branding.Logo(null, AppColors.palette.textPrimary, composer, 0, 1)
            } else {
                composer.V()
            }
            10 -> if (composer.S(changed and 1, (changed and 3) != 2)) {
                // Kinds 10 and 12 make the same m4_2.a call with default arguments, and kind 13
                // repeats it as the first child of its column.
                m4_2.a(null, 0L, 0.0f, 0L, 0, composer, 0, 31)
            } else {
                composer.V()
            }
            11 -> if (composer.S(changed and 1, (changed and 3) != 2)) {
                // Two literal strings are passed to InfoMessage, title first and body second.
                TbmScenarioContentKt.InfoMessage("\uc9c4\ud589\ud560 \ub0b4\uc6a9\uc774 \uc5c6\uc2b5\ub2c8\ub2e4",
                    "\uc774 \uc791\uc5c5\uc5d0 TBM \ub300\ubcf8\uc774 \ube44\uc5b4 \uc788\uc2b5\ub2c8\ub2e4.",
                    composer, 54)
            } else {
                composer.V()
            }
            12 -> if (composer.S(changed and 1, (changed and 3) != 2)) {
                m4_2.a(null, 0L, 0.0f, 0L, 0, composer, 0, 31)
            } else {
                composer.V()
            }
            13 -> if (composer.S(changed and 1, (changed and 3) != 2)) {
                // Column with a progress indicator, a spacer and a status text
                val measurePolicy = c0.x_2.a(c0.j_2.c, i1.c_2.x, composer, 48)
                // Captured before any node work, so the later comparison can tell whether
                // composer.P() still matches it.
                val hashCode = composer.T.hashCode()
                val localMap = composer.l()
                val materialized = i1.a_2.c(modifier, composer)
                val nodeFactory = h2.j_2.b
                // From here to the final q(true) the steps run in a fixed order: the k/o0 choice,
                // then the four w0.x_2.B setter calls, then the three children.
                composer.e0()
                // This reads composer.S as a property, unlike the two-argument composer.S(...)
                // call that guards the branch; its value picks k(nodeFactory) or o0().
                if (composer.S) {
                    composer.k(nodeFactory)
                } else {
                    composer.o0()
                }
                w0.x_2.B(measurePolicy, composer, h2.j_2.f)
                w0.x_2.B(localMap, composer, h2.j_2.e)
                val setCompositeHash = h2.j_2.g
                // The hash step runs when composer.S is true or when composer.P() no longer equals
                // the captured hash; otherwise it is skipped.
                if (composer.S || composer.P() != hashCode) {
                    u4.b_2.p(hashCode, composer, hashCode, setCompositeHash)
                }
                w0.x_2.B(materialized, composer, h2.j_2.d)
                // Children in order: the m4_2.a result, a spacer whose modifier is built from the
                // shared one with 12, then the status text in the palette's secondary text color.
                m4_2.a(null, 0L, 0.0f, 0L, 0, composer, 0, 31)
                c0.c_2.b(androidx.compose.foundation.layout.c_2.e(modifier, 12), composer)
                m7_2.b("\ub2e4\ub978 \uacf3\uc5d0\uc11c \uc9c4\ud589 \uc911\uc778\uc9c0 \ud655\uc778\ud558\uace0 \uc788\uc2b5\ub2c8\ub2e4",
                    null, AppColors.palette.textSecondary, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                    composer, 6, 0, 131066)
                composer.q(true)
            } else {
                composer.V()
            }
            14 -> if (composer.S(changed and 1, (changed and 3) != 2)) {
                m7_2.b("\uc5c5\ub370\uc774\ud2b8\uc5d0 \uc2e4\ud328\ud588\uc2b5\ub2c8\ub2e4", null, 0L, 0L,
                    null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
            } else {
                composer.V()
            }
            // Kind 15 draws nothing in either case; it only calls composer.V() when the check
            // fails.
            15 -> if (!composer.S(changed and 1, (changed and 3) != 2)) {
                composer.V()
            }
            // Kinds 16 to 20 ignore the changed flags: 16, 19 and 20 call UpdateBody, while 17 and
            // 18 call UpdateOverlay with the shared modifier, each passing w0.x_2.E(1).
            16 -> UpdateScreen.UpdateBody(w0.x_2.E(1), composer)
            17 -> UpdateScreen.UpdateOverlay(modifier, composer, w0.x_2.E(1))
            18 -> UpdateScreen.UpdateOverlay(modifier, composer, w0.x_2.E(1))
            19 -> UpdateScreen.UpdateBody(w0.x_2.E(1), composer)
            20 -> UpdateScreen.UpdateBody(w0.x_2.E(1), composer)
            21 -> if (composer.S(changed and 1, (changed and 3) != 2)) {
                m7_2.b("\uc601\uc0c1 \uc804\uc1a1 \uc694\uccad", null, 0L, 0L, null, null, null, 0L, null, 0L,
                    0, false, 0, 0, null, composer, 6, 0, 131070)
            } else {
                composer.V()
            }
            22 -> if (composer.S(changed and 1, (changed and 3) != 2)) {
                // Only kinds 22 and 24 give s2_2.b a modifier derived from the shared one, built
                // with 48 and 16 respectively; kind 24 also passes q_2.d in the fourth slot
                // instead of 0L.
                s2_2.b(lg.h_2.z(), "\uc804\uc1a1 \uc2dc\uc791",
                    androidx.compose.foundation.layout.c_2.k(modifier, 48), 0L, composer, 432, 8)
            } else {
                composer.V()
            }
            23 -> if (composer.S(changed and 1, (changed and 3) != 2)) {
                m7_2.b("\uc601\uc0c1\uc804\uc1a1 \uc124\uc815", null, 0L, 0L, null, null, null, 0L, null, 0L, 0,
                    false, 0, 0, null, composer, 6, 0, 131070)
            } else {
                composer.V()
            }
            24 -> if (composer.S(changed and 1, (changed and 3) != 2)) {
                s2_2.b(ye.a_2.t(), "\ubcf5\uc0ac", androidx.compose.foundation.layout.c_2.k(modifier, 16), q_2.d,
                    composer, 3504, 0)
            } else {
                composer.V()
            }
            25 -> if (composer.S(changed and 1, (changed and 3) != 2)) {
                s2_2.b(l8.f_2.s(), "\ub4a4\ub85c", null, 0L, composer, 48, 12)
            } else {
                composer.V()
            }
            26 -> if (composer.S(changed and 1, (changed and 3) != 2)) {
                m7_2.b("\uc11c\ubc84 \uc8fc\uc18c", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0,
                    0, null, composer, 6, 0, 131070)
            } else {
                composer.V()
            }
            27 -> if (composer.S(changed and 1, (changed and 3) != 2)) {
                m7_2.b("\ub85c\uadf8\uc778 \ud654\uba74\uc758 \uc11c\ubc84 \uc124\uc815\uc744 \uacf5\uc720\ud569\ub2c8\ub2e4",
                    null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
            } else {
                composer.V()
            }
            28 -> if (composer.S(changed and 1, (changed and 3) != 2)) {
                m7_2.b("SRT \ud3ec\ud2b8", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                    composer, 6, 0, 131070)
            } else {
                composer.V()
            }
            else -> if (composer.S(changed and 1, (changed and 3) != 2)) {
                // Fallback for every kind not matched above, including negative values.
                m7_2.b("8890", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0,
                    131070)
            } else {
                composer.V()
            }
        }
    }
}
