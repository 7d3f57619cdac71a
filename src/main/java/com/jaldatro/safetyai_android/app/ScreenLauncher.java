/*
 * Two-argument callback that draws one of three composables with the stored modifier. Variant 0
 * draws AppScreenKt.PttTitle, variant 1 draws LabProjectComposablesKt.fillWidthLayout, and any
 * other variant draws UpdateScreen.UpdateOverlay. The first argument is cast to w0.p_2 and passed
 * on as the composer. Each branch returns he.s_2.a.
 */
package com.jaldatro.safetyai_android.app;

import com.jaldatro.safetyai_android.feature.lab.project.LabProjectComposablesKt;
import com.jaldatro.safetyai_android.feature.update.UpdateScreen;

public final class ScreenLauncher implements we.o_2 {
    // selects which of the merged composables runs
    public final int variant;
    public final i1.r_2 modifier;

    public ScreenLauncher(i1.r_2 modifier, int i, int i2) {
        this.variant = i2;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        he.s_2 unit = he.s_2.a;
        int i = this.variant;
        i1.r_2 modifier = this.modifier;
        // The first argument must be a w0.p_2 or the cast throws ClassCastException; the second
        // argument is not read.
        w0.p_2 composer = (w0.p_2) obj;
        switch (i) {
            case 0:
                int compositeKeyHash = w0.x_2.E(1);
                AppScreenKt.PttTitle(modifier, composer, compositeKeyHash);
                return unit;
            case 1:
                int compositeKeyHash2 = w0.x_2.E(1);
                LabProjectComposablesKt.fillWidthLayout(modifier, composer, compositeKeyHash2);
                return unit;
            // Any variant other than 0 or 1, such as 2 or -1, draws the update overlay.
            default:
                int compositeKeyHash3 = w0.x_2.E(1);
                UpdateScreen.UpdateOverlay(modifier, composer, compositeKeyHash3);
                return unit;
        }
    }
}
