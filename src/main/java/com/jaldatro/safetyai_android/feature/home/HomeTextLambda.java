/*
 * Composable body that renders a palette and a label, with kind picking the route. Kind 0 calls
 * HomeScreenKt.IconLabel and 1 calls TbmScreens.showIconLabel, each with x_2.E(1). Any other kind
 * calls s2_2.b with a modifier made by c_2.k from i1.o_2.a and 30.
 */
package com.jaldatro.safetyai_android.feature.home;

import com.jaldatro.safetyai_android.feature.tbm.TbmScreens;

import app.ui.s2_2;

import w0.x_2;

public final class HomeTextLambda implements we.o_2 {
    public final int kind;
    public final v1.f_2 palette;
    public final String label;

    /**
     * Sets kind 2, so instances built here always take the default branch.
     */
    public HomeTextLambda(v1.f_2 palette, String label) {
        this.kind = 2;
        this.palette = palette;
        this.label = label;
    }

    /**
     * changedFlags is not stored; only kind decides which branch invoke takes.
     */
    public HomeTextLambda(v1.f_2 palette, String str, int changedFlags, int kind) {
        this.kind = kind;
        this.palette = palette;
        this.label = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                {
                    w0.p_2 $composer = (w0.p_2) obj;
                    int $dirty = x_2.E(1);
                    HomeScreenKt.IconLabel(this.palette, label, $composer, $dirty);
                    break;
                }
            case 1:
                {
                    w0.p_2 $composer = (w0.p_2) obj;
                    int $dirty = x_2.E(1);
                    TbmScreens.showIconLabel(this.palette, label, $composer, $dirty);
                    break;
                }
            default:
                {
                    w0.p_2 $composer = (w0.p_2) obj;
                    int $changed = (Integer) obj2;
                    // Only the default branch reads obj2. When the two low bits equal 2 the second
                    // argument is false, and a failed test calls V instead of drawing.
                    if ($composer.S($changed & 1, ($changed & 3) != 2)) {
                        i1.r_2 modifier = androidx.compose.foundation.layout.c_2.k(i1.o_2.a, 30);
                        s2_2.b(this.palette, label, modifier, 0L, $composer, 384, 8);
                    } else {
                        $composer.V();
                    }
                    return he.s_2.a;
                }
        }
        return he.s_2.a;
    }
}
