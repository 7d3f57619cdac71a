/*
 * Holds one of three composable bodies, chosen by kind. Each body takes a composer and an Integer
 * of changed flags, and all three follow the same steps. They test the low flag bits and take the
 * object returned by P. A new ResetFlagCallback (built with 2, 3 or 4) is stored through l0 only
 * when onClick has changed or that object equals w0.l_2.a. The callback is then passed as the
 * first argument of a q4_2 call with a fixed content value. When the test fails, V is called
 * instead and nothing is built.
 */
package com.jaldatro.safetyai_android.feature.home;

import com.jaldatro.safetyai_android.feature.chat.ResetFlagCallback;
import com.jaldatro.safetyai_android.feature.main.MainComposables;
import com.jaldatro.safetyai_android.feature.sos.SosScreens;

import app.ui.q4_2;

import w0.y0_2;

public final class HomeComposableLambda implements we.o_2 {
    /**
     * Selects the branch in invoke: 0 passes HomeScreenKt content to q4_2.m, 1 passes
     * MainComposables content to q4_2.m, and any other value passes SosScreens content to q4_2.b.
     */
    public final int kind;
    public final we.a_2 onClick;
    /**
     * Not read directly here; it is only handed to each ResetFlagCallback together with onClick.
     */
    public final y0_2 state;

    public HomeComposableLambda(int kind, y0_2 state, we.a_2 onClick) {
        this.kind = kind;
        this.onClick = onClick;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                {
                    w0.p_2 $composer = (w0.p_2) obj;
                    int $changed = (Integer) obj2;
                    // The low bit goes through as is, and the second argument is false only when
                    // the two low bits equal 2: $changed = 6 gives 6 & 3 = 2, so false, while
                    // $changed = 7 gives 3, so true.
                    if ($composer.S($changed & 1, ($changed & 3) != 2)) {
                        we.a_2 onClick = this.onClick;
                        boolean invalid = $composer.f(onClick);
                        Object it = $composer.P();
                        // If neither condition holds, the object returned by P is used as is, so
                        // an unchanged onClick does not lead to a new ResetFlagCallback.
                        if (invalid || it == w0.l_2.a) {
                            it = new ResetFlagCallback(2, state, onClick);
                            $composer.l0(it);
                        }
                        q4_2.m((we.a_2) it, null, false, null, null, null, HomeScreenKt.iconButtonContent, $composer, 805306368, 510);
                    } else {
                        $composer.V();
                    }
                    return he.s_2.a;
                }
            case 1:
                {
                    w0.p_2 $composer2 = (w0.p_2) obj;
                    int $changed2 = (Integer) obj2;
                    if ($composer2.S($changed2 & 1, ($changed2 & 3) != 2)) {
                        we.a_2 onClick = this.onClick;
                        boolean invalid2 = $composer2.f(onClick);
                        Object it2 = $composer2.P();
                        if (invalid2 || it2 == w0.l_2.a) {
                            it2 = new ResetFlagCallback(3, state, onClick);
                            $composer2.l0(it2);
                        }
                        q4_2.m((we.a_2) it2, null, false, null, null, null, MainComposables.iconButtonContent, $composer2, 805306368, 510);
                    } else {
                        $composer2.V();
                    }
                    return he.s_2.a;
                }
            default:
                {
                    w0.p_2 $composer3 = (w0.p_2) obj;
                    int $changed3 = (Integer) obj2;
                    if ($composer3.S($changed3 & 1, ($changed3 & 3) != 2)) {
                        we.a_2 onClick = this.onClick;
                        boolean invalid3 = $composer3.f(onClick);
                        Object it3 = $composer3.P();
                        if (invalid3 || it3 == w0.l_2.a) {
                            it3 = new ResetFlagCallback(4, state, onClick);
                            $composer3.l0(it3);
                        }
                        // This branch calls q4_2.b, which takes two more null arguments before the
                        // content than q4_2.m in the other branches.
                        q4_2.b((we.a_2) it3, null, false, null, null, null, null, null, SosScreens.buttonContent, $composer3, 805306368, 510);
                    } else {
                        $composer3.V();
                    }
                    return he.s_2.a;
                }
        }
    }
}
