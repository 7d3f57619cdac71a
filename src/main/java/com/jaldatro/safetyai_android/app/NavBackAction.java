/*
 * Back-navigation callback holding a NavController and a variant number. invoke pops the
 * controller's back stack once and returns Unit. The variant does not change the behaviour.
 * popBackStack's boolean result is dropped, so callers cannot tell whether anything was popped.
 */
package com.jaldatro.safetyai_android.app;

import androidx.navigation.NavController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NavBackAction implements Function0<Unit> {
    // selects which of the merged back actions runs; all of them pop the back stack
    public final int variant;
    public final NavController navController;

    /**
     * The controller must be the one whose back stack this action is meant to pop; it is captured
     * once and never replaced.
     */
    public NavBackAction(NavController navController, int i) {
        this.variant = i;
        this.navController = navController;
    }

    @Override
    public final Unit invoke() {
        Unit unit = Unit.INSTANCE;
        NavController navController = this.navController;
        switch (this.variant) {
            case 0:
                navController.popBackStack();
                return unit;
            case 1:
                navController.popBackStack();
                return unit;
            case 2:
                navController.popBackStack();
                return unit;
            case 3:
                navController.popBackStack();
                return unit;
            case 4:
                navController.popBackStack();
                return unit;
            // Out-of-range variants, such as 5 or -1, also pop.
            default:
                navController.popBackStack();
                return unit;
        }
    }
}
