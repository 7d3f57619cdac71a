/*
 * Compose content lambda for MainActivity in two variants. Variant 0 wraps the screen in
 * AppTheme.Content and passes it a remembered lambda that is a new MainContentComposable with
 * variant 1. Variant 1 draws AppScreen with the activity's current pttPressed value. Both return
 * early when the composer can skip.
 */
package com.jaldatro.safetyai_android.app;

import app.theme.AppTheme;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MainContentComposable implements Function2<Composer, Integer, Unit> {
    // 0 renders the themed root, any other value the app screen inside it
    public final int variant;
    public final MainActivity activity;

    @Override
    public final Unit invoke(Composer composer, Integer changed) {
        Unit unit = Unit.INSTANCE;
        MainActivity mainActivity = this.activity;
        // changed is Compose's change bitmask; the test below looks only at its low two bits, so
        // (changed & 3) == 2 alone decides whether skipping is allowed.
        int intValue = changed;
        switch (this.variant) {
            case 0:
                Set set = MainActivity.pttKeyCodes;
                // For intValue 2 with a skipping composer only skipToGroupEnd() runs.
                if ((intValue & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return unit;
                }
                // rememberComposableLambda keeps the lambda stable across recompositions under the
                // given key, so variant 0 builds the variant 1 instance once and passes that to
                // the theme.
                AppTheme.Content((Function2) ComposableLambdaKt.rememberComposableLambda(-2017540160, true, new MainContentComposable(mainActivity, 1), composer, 54), composer, 6);
                return unit;
            default:
                Set set2 = MainActivity.pttKeyCodes;
                // Same skip test as variant 0, applied to the inner screen.
                if ((intValue & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return unit;
                }
                // pttPressed is read on each run of this lambda and cast to Boolean; a value of
                // another type throws ClassCastException.
                AppScreenKt.AppScreen((Boolean) mainActivity.getPttPressed().getValue(), composer, 0);
                return unit;
        }
    }

    public MainContentComposable(MainActivity mainActivity, int i) {
        this.variant = i;
        this.activity = mainActivity;
    }
}
