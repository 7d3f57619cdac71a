/*
 * Adapts a switch-row call to a two-argument composable function. It keeps the row's label,
 * checked and enabled flags and change callback, and on invoke it draws the row through one of two
 * SwitchRow implementations picked by variant.
 */
package com.jaldatro.safetyai_android.feature.aicontrol;

import com.jaldatro.safetyai_android.feature.lab.draft.SafetyReportScreens;

import fn.BiFunction;

import lang.Unit;

import kotlin.jvm.functions.Function1;

import compose.Composer;
import compose.Updater;

public final class AiControlSectionFunction implements BiFunction {

    public final int variant;

    public final String label;

    public final boolean checked;

    public final boolean enabled;

    public final Function1 onChange;

    public AiControlSectionFunction(String label, boolean checked, boolean enabled, Function1 onChange, int changed, int variant) {
        this.variant = variant;
        this.label = label;
        this.checked = checked;
        this.enabled = enabled;
        this.onChange = onChange;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Variant 0 uses AiControlKt.SwitchRow with changed flags built from 1. Any other value
        // uses SafetyReportScreens.SwitchRow with flags built from 7.
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                AiControlKt.SwitchRow(this.label, this.checked, this.enabled, this.onChange, composer, Updater.updateChangedFlags(1));
                break;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                SafetyReportScreens.SwitchRow(this.label, this.checked, this.enabled, this.onChange, composer2, Updater.updateChangedFlags(7));
                break;
        }
        return Unit.INSTANCE;
    }
}
