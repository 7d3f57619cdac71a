package com.jaldatro.safetyai_android.app;

import app.theme.AppTheme;

import java.util.Set;

public final class MainContentComposable implements we.o_2 {
    // 0 renders the themed root, any other value the app screen inside it
    public final int variant;
    public final MainActivity activity;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        he.s_2 unit = he.s_2.a;
        MainActivity mainActivity = this.activity;
        w0.p_2 composer = (w0.p_2) obj;
        int intValue = (Integer) obj2;
        switch (this.variant) {
            case 0:
                Set set = MainActivity.pttKeyCodes;
                // For intValue 2 this passes S(0, false), and for 3 it passes S(1, true); when S
                // returns false, only V() runs.
                if (!composer.S(intValue & 1, (intValue & 3) != 2)) {
                    composer.V();
                    return unit;
                }
                // Variant 0 nests a variant 1 instance inside AppTheme.Content, so the app screen
                // renders within the theme.
                AppTheme.Content(e1.i_2.d(-2017540160, new MainContentComposable(mainActivity, 1), composer), composer, 6);
                return unit;
            default:
                Set set2 = MainActivity.pttKeyCodes;
                if (!composer.S(intValue & 1, (intValue & 3) != 2)) {
                    composer.V();
                    return unit;
                }
                // pttPressed is read on each run, so AppScreen gets its current value every time
                // this lambda runs.
                AppScreenKt.AppScreen(0, composer, (Boolean) mainActivity.pttPressed.getValue());
                return unit;
        }
    }

    public MainContentComposable(MainActivity mainActivity, int i) {
        this.variant = i;
        this.activity = mainActivity;
    }
}
