/*
 * Zero-argument callback that ends a session. It calls AuthViewModel.logout(), stops the MQTT
 * foreground service through MqttServiceController with the stored Context, then sends the
 * NavController to "login". A NavigationAction is passed there as the navigation options lambda.
 * Every field is final, so each instance always takes the same branch.
 */
package com.jaldatro.safetyai_android.app;

import android.content.Context;

import androidx.navigation.NavController;

import com.jaldatro.safetyai_android.core.mqtt.MqttForegroundService;
import com.jaldatro.safetyai_android.feature.auth.AuthViewModel;
import ota.NavigationAction;
import service.MqttServiceController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.Set;

public final class LoginSuccessAction implements Function0<Unit> {
    // selects which of the merged actions runs
    public final int variant;
    public final AuthViewModel authManager;
    public final Context context;
    public final NavController navController;

    @Override
    public final Unit invoke() {
        Unit unit = Unit.INSTANCE;
        NavController navController = this.navController;
        Context context = this.context;
        AuthViewModel authViewModel = this.authManager;
        // Both variants log out and stop the MQTT service before navigating to "login". They
        // differ only in the NavigationAction argument, 6 or 5.
        switch (this.variant) {
            case 0:
                authViewModel.logout();
                Set set = MqttForegroundService.urgentSeverities;
                // The stop happens before navigation, so the login screen appears only after the
                // stop call has returned.
                MqttServiceController.INSTANCE.stop(context);
                // navigate(String, Function1) runs the NavigationAction against the options
                // builder for this one navigation; the route must exist in the current graph or
                // navigate throws IllegalArgumentException.
                navController.navigate("login", (Function1) new NavigationAction(6));
                return unit;
            // Every variant except 0 (for example 1 or -3) takes this branch.
            default:
                authViewModel.logout();
                Set set2 = MqttForegroundService.urgentSeverities;
                MqttServiceController.INSTANCE.stop(context);
                navController.navigate("login", (Function1) new NavigationAction(5));
                return unit;
        }
    }

    /**
     * The variant is the last argument here, unlike StateResetAction and StateSetter, which take
     * it first.
     */
    public LoginSuccessAction(AuthViewModel authViewModel, Context context, NavController navController, int i) {
        this.variant = i;
        this.authManager = authViewModel;
        this.context = context;
        this.navController = navController;
    }
}
