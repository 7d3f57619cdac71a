/*
 * Captures the arguments for one of two composable calls and replays them when Compose invokes it
 * with a composer. The constructor used sets the mode, and invoke dispatches on it to either
 * LabProgressRow or SettingsScreenKt.InfoRow. The action field holds a Function0 in mode 0 and a
 * String in mode 1, and each branch casts it back to the type its constructor stored.
 */
package com.jaldatro.safetyai_android.feature.lab;

import com.jaldatro.safetyai_android.feature.settings.SettingsScreenKt;

// Mode 0 recomposes a lab progress row; mode 1 recomposes a settings info row.
public final class ComposeCallback implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final int mode;
    public final String label; public final int level;
    public final int count; public final boolean enabled;
    /**
     * Declared as Object so both constructors can share it. Its runtime type is tied to mode, and
     * if the two disagreed, the cast in invoke would throw ClassCastException.
     */
    public final Object action;

    /**
     * Sets mode 0. Here level and count reach LabProgressRow as plain row arguments.
     */
    public ComposeCallback(String label, int level, int count, boolean enabled, kotlin.jvm.functions.Function0 action, int flags) {
        this.mode = 0; this.label = label;
        this.level = level;
        this.count = count;
        this.enabled = enabled;
        this.action = action;
    }

    /**
     * Sets mode 1. Here action carries the value text, and level and count become the base for the
     * changed flags and the final InfoRow argument.
     */
    public ComposeCallback(String label, String action, boolean enabled, int level, int count) {
        this.mode = 1; this.label = label;
        this.action = action;
        this.enabled = enabled;
        this.level = level;
        this.count = count;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        kotlin.Unit unit;
        switch (this.mode) {
            case 0: {
                kotlin.jvm.functions.Function0 action = (kotlin.jvm.functions.Function0) this.action;
                androidx.compose.runtime.Composer currentComposer = (androidx.compose.runtime.Composer) composer;
                // Passes a fixed 1 through updateChangedFlags, whatever the fields hold.
                LabComposablesKt.LabProgressRow(this.label, this.level, this.count, this.enabled, action, currentComposer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                unit = kotlin.Unit.INSTANCE;
                break;
            }
            // Only mode 1 reaches this branch, since the constructors set no mode other than 0 or
            // 1.
            default: {
                String value = (String) this.action;
                androidx.compose.runtime.Composer currentComposer = (androidx.compose.runtime.Composer) composer;
                // Level is ORed with 1 before updateChangedFlags, so level 6 gives 7. Count goes as
                // InfoRow's last argument.
                SettingsScreenKt.InfoRow(this.label, value, this.enabled, currentComposer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.level | 1), this.count);
                unit = kotlin.Unit.INSTANCE;
                break;
            }
        }
        return unit;
    }
}
