/*
 * Zero-argument navigation callback that acts on a stored NavController. The variant chosen at
 * construction picks either a route to open or a pop of the back stack. invoke always returns
 * Unit, typed as Object. Every field is final, so one instance always does the same thing.
 */
package com.jaldatro.safetyai_android.app;

public final class NavAction implements kotlin.jvm.functions.Function0<Object> {
    // selects which of the merged navigation actions runs
    public final int variant;
    public final androidx.navigation.NavController navController;

    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        androidx.navigation.NavController navController = this.navController;
        // Variants 1, 6, 7, 8, 11, 16, 17 and 19 open a named route, and 2 opens "main". Every
        // other value, out-of-range ones included, calls navController.popBackStack().
        switch (this.variant) {
            case 0:
                // popBackStack's boolean result is dropped, so the caller cannot tell whether a
                // destination was actually popped.
                navController.popBackStack();
                return unit;
            case 1:
                // The plain navigate(String) call throws IllegalArgumentException if the route is
                // not in the controller's graph.
                navController.navigate("video_push_settings");
                return unit;
            case 2:
                // "main" is the only route opened with an options lambda; a NavigationRouteHandler
                // built from the same controller and 12 configures that navigation.
                navController.navigate("main", new NavigationRouteHandler(navController, 12));
                return unit;
            case 3:
                navController.popBackStack();
                return unit;
            case 4:
                navController.popBackStack();
                return unit;
            case 5:
                navController.popBackStack();
                return unit;
            case 6:
                navController.navigate("event_list");
                return unit;
            case 7:
                navController.navigate("echo_test");
                return unit;
            case 8:
                navController.navigate("approval");
                return unit;
            case 9:
                navController.popBackStack();
                return unit;
            case 10:
                navController.popBackStack();
                return unit;
            case 11:
                navController.navigate("video_push");
                return unit;
            case 12:
                navController.popBackStack();
                return unit;
            case 13:
                navController.popBackStack();
                return unit;
            case 14:
                navController.popBackStack();
                return unit;
            case 15:
                navController.popBackStack();
                return unit;
            case 16:
                navController.navigate("app_info");
                return unit;
            case 17:
                navController.navigate("cctv_grid");
                return unit;
            case 18:
                navController.popBackStack();
                return unit;
            case 19:
                navController.navigate("work_plan_create");
                return unit;
            case 20:
                navController.popBackStack();
                return unit;
            case 21:
                navController.popBackStack();
                return unit;
            case 22:
                navController.popBackStack();
                return unit;
            case 23:
                navController.popBackStack();
                return unit;
            case 24:
                navController.popBackStack();
                return unit;
            case 25:
                navController.popBackStack();
                return unit;
            case 26:
                navController.popBackStack();
                return unit;
            case 27:
                navController.popBackStack();
                return unit;
            case 28:
                navController.popBackStack();
                return unit;
            // Out-of-range variants such as 29 or -1 land here and pop like the listed pop cases.
            default:
                navController.popBackStack();
                return unit;
        }
    }

    /**
     * The controller comes first and the variant second, the reverse of StateResetAction's
     * constructor.
     */
    public NavAction(androidx.navigation.NavController navController, int i) {
        this.variant = i;
        this.navController = navController;
    }
}
