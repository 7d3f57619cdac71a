/*
 * Adapts three composable calls to the two-argument composable function shape, and the variant set
 * by the constructor picks which one runs: a gaze guide, the app theme, or a status icon. Each
 * call checks the incoming change value only for null. It then passes freshly computed change
 * flags along with the stored number, flag and target.
 */
package com.jaldatro.safetyai_android.feature.tbm.scenario;

import com.jaldatro.safetyai_android.feature.lab.project.LabProjectComposablesKt;

import fn.BiFunction;
import fn.ThunkFunction;

import graphics.ColorBrush;

import lang.Unit;

import runtime.Composer;
import runtime.Updater;

import theme.AppTheme;

/**
 * Holds the arguments captured for one deferred composable call. The constructor used fixes the
 * variant, and the variant decides how target is cast in invoke.
 */
public final class ScenarioComposeWrapper implements BiFunction {
    public final int variant;
    public final int number;
    /**
     * This is a ThunkFunction for variants 0 and 1 and a ColorBrush for variant 2. If the type
     * does not match the variant, invoke fails with ClassCastException.
     */
    public final Object target;
    public final boolean enabled;

    public ScenarioComposeWrapper(int number, ThunkFunction action, boolean enabled) {
        this.variant = 1;
        this.number = number;
        this.target = action;
        this.enabled = enabled;
    }

    @Override // fn.BiFunction
    public final Object invoke(Object composerObject, Object changedObject) {
        Unit unit;
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).getClass();
                // Variant 0 builds its flags from 1 alone, so the stored number reaches the guide
                // only as data, not as change bits.
                int guideFlags = Updater.updateChangedFlags(1);
                TbmScenarioContentKt.renderGazeGuide(this.number, this.enabled, (ThunkFunction) this.target, composer, guideFlags);
                unit = Unit.INSTANCE;
                break;
            case 1:
                Composer themeComposer = (Composer) composerObject;
                ((Integer) changedObject).getClass();
                // For this variant, number holds the caller's change flags, and ORing with 1 sets
                // the lowest bit before the update.
                int themeFlags = Updater.updateChangedFlags(this.number | 1);
                AppTheme.apply(this.enabled, (ThunkFunction) this.target, themeComposer, themeFlags);
                unit = Unit.INSTANCE;
                break;
            default:
                Composer iconComposer = (Composer) composerObject;
                ((Integer) changedObject).getClass();
                int iconFlags = Updater.updateChangedFlags(this.number | 1);
                LabProjectComposablesKt.statusIcon((ColorBrush) this.target, this.enabled, iconComposer, iconFlags);
                unit = Unit.INSTANCE;
                break;
        }
        return unit;
    }

    public ScenarioComposeWrapper(int number, boolean enabled, ThunkFunction action, int flags) {
        this.variant = 0;
        this.number = number;
        this.enabled = enabled;
        this.target = action;
    }

    /**
     * The argument order differs from the other constructors. Here number is the caller's change
     * flags for the icon.
     */
    public ScenarioComposeWrapper(ColorBrush brush, boolean enabled, int number) {
        this.variant = 2;
        this.target = brush;
        this.enabled = enabled;
        this.number = number;
    }
}
