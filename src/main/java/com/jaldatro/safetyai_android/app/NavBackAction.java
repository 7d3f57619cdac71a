package com.jaldatro.safetyai_android.app;

public final class NavBackAction implements we.a_2 {
    // selects which of the merged back actions runs; all of them pop the back stack
    public final int variant;
    public final c7.g0_2 navController;

    public NavBackAction(c7.g0_2 navController, int i) {
        this.variant = i;
        this.navController = navController;
    }

    @Override
    public final Object invoke() {
        he.s_2 unit = he.s_2.a;
        c7.g0_2 navController = this.navController;
        // Variants 0 to 4 and every other value, negatives included, behave the same, so a new
        // variant needs no new case to get this behavior.
        switch (this.variant) {
            case 0:
                navController.n();
                return unit;
            case 1:
                navController.n();
                return unit;
            case 2:
                navController.n();
                return unit;
            case 3:
                navController.n();
                return unit;
            case 4:
                navController.n();
                return unit;
            default:
                navController.n();
                return unit;
        }
    }
}
