package com.jaldatro.safetyai_android.app;

public final class NavAction implements we.a_2 {
    // selects which of the merged navigation actions runs
    public final int variant;
    public final c7.g0_2 navController;

    @Override
    public final Object invoke() {
        he.s_2 unit = he.s_2.a;
        c7.g0_2 navController = this.navController;
        // Variants 1, 6, 7, 8, 11, 16, 17 and 19 open a named route, and 2 opens "main". Every
        // other value, out-of-range ones included, calls navController.n().
        switch (this.variant) {
            case 0:
                navController.n();
                return unit;
            case 1:
                // Every named route is opened with the same null and 6 arguments.
                c7.g0_2.m(navController, "video_push_settings", null, 6);
                return unit;
            case 2:
                // Unlike the other routes, "main" is passed a NavigationRouteHandler built on the
                // same navController with variant 12.
                navController.l("main", new NavigationRouteHandler(navController, 12));
                return unit;
            case 3:
                navController.n();
                return unit;
            case 4:
                navController.n();
                return unit;
            case 5:
                navController.n();
                return unit;
            case 6:
                c7.g0_2.m(navController, "event_list", null, 6);
                return unit;
            case 7:
                c7.g0_2.m(navController, "echo_test", null, 6);
                return unit;
            case 8:
                c7.g0_2.m(navController, "approval", null, 6);
                return unit;
            case 9:
                navController.n();
                return unit;
            case 10:
                navController.n();
                return unit;
            case 11:
                c7.g0_2.m(navController, "video_push", null, 6);
                return unit;
            case 12:
                navController.n();
                return unit;
            case 13:
                navController.n();
                return unit;
            case 14:
                navController.n();
                return unit;
            case 15:
                navController.n();
                return unit;
            case 16:
                c7.g0_2.m(navController, "app_info", null, 6);
                return unit;
            case 17:
                c7.g0_2.m(navController, "cctv_grid", null, 6);
                return unit;
            case 18:
                navController.n();
                return unit;
            case 19:
                c7.g0_2.m(navController, "work_plan_create", null, 6);
                return unit;
            case 20:
                navController.n();
                return unit;
            case 21:
                navController.n();
                return unit;
            case 22:
                navController.n();
                return unit;
            case 23:
                navController.n();
                return unit;
            case 24:
                navController.n();
                return unit;
            case 25:
                navController.n();
                return unit;
            case 26:
                navController.n();
                return unit;
            case 27:
                navController.n();
                return unit;
            case 28:
                navController.n();
                return unit;
            default:
                navController.n();
                return unit;
        }
    }

    public NavAction(c7.g0_2 navController, int i) {
        this.variant = i;
        this.navController = navController;
    }
}
