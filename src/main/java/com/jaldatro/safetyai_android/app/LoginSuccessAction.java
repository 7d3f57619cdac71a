package com.jaldatro.safetyai_android.app;

import android.content.Context;

import com.jaldatro.safetyai_android.core.mqtt.MqttForegroundService;
import com.jaldatro.safetyai_android.feature.auth.AuthViewModel;
import ota.NavigationAction;

import java.util.Set;

/**
 * Every variant ends the session and returns to the login route.
 */
public final class LoginSuccessAction implements we.a_2 {
    // selects which of the merged actions runs
    public final int variant;
    public final AuthViewModel authManager;
    public final Context context;
    public final c7.g0_2 navController;

    @Override
    public final Object invoke() {
        he.s_2 unit = he.s_2.a;
        c7.g0_2 navController = this.navController;
        Context context = this.context;
        AuthViewModel authViewModel = this.authManager;
        // Both variants log out and call q2.b_2.n(context) before navigating to "login". They
        // differ only in the NavigationAction argument, 6 or 5.
        switch (this.variant) {
            case 0:
                authViewModel.logout();
                Set set = MqttForegroundService.urgentSeverities;
                q2.b_2.n(context);
                navController.l("login", new NavigationAction(6));
                return unit;
            default:
                authViewModel.logout();
                Set set2 = MqttForegroundService.urgentSeverities;
                q2.b_2.n(context);
                navController.l("login", new NavigationAction(5));
                return unit;
        }
    }

    public LoginSuccessAction(AuthViewModel authViewModel, Context context, c7.g0_2 navController, int i) {
        this.variant = i;
        this.authManager = authViewModel;
        this.context = context;
        this.navController = navController;
    }
}
