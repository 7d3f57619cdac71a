/*
 * Two-argument callback that draws one of three pieces of UI, picked by kind, which the chosen
 * constructor fixes. Kind 0 draws SeldaRioScreens.StatusRow from three strings, kind 1 draws a top
 * bar whose actions come from MainTopAppBarContent, and kind 2 draws
 * CommonComposablesKt.showSelectableOption. The three Object fields hold different types for each
 * kind, and invoke casts them back to the types that kind's constructor accepted, so any new read
 * must match the kind. Kinds 0 and 2 pass their int through | 1 and x_2.E, while kind 1 hands its
 * int straight to MainTopAppBarContent.
 */
package com.jaldatro.safetyai_android.feature.lab.draft;

import com.jaldatro.safetyai_android.feature.main.MainComposables;
import com.jaldatro.safetyai_android.feature.main.MainTopAppBarContent;

import app.ui.common.CommonComposablesKt;

import kotlin.Unit;

import app.ui.p7_2;
import app.ui.q7_2;

import app.theme.ColorPalette;
import app.theme.ThemeTokens;

import w0.p_2;
import w0.x_2;
import w0.y0_2;

import fn.a_2;
import fn.o_2;

public final class DraftMultiComposable implements o_2 {
    public final int kind;
    /**
     * Kinds 0 and 2 hold the second String here, and kind 1 holds its second action.
     */
    public final Object $$checked;
    /**
     * Kinds 0 and 2 hold the first String here, and kind 1 holds its first action.
     */
    public final Object $$height;
    /**
     * Kind 0 holds its third String here, kind 1 its y0_2 state, and kind 2 its onSelect action.
     */
    public final Object $$selectedToggleOns;
    public final int $$updatedValue;
    public final boolean $snackbarHostState;

    public DraftMultiComposable(String height, String checked, String selectedToggleOns, boolean snackbarHostState, int updatedValue) {
        this.kind = 0;
        this.$$height = height;
        this.$$checked = checked;
        this.$$selectedToggleOns = selectedToggleOns;
        this.$snackbarHostState = snackbarHostState;
        this.$$updatedValue = updatedValue;
    }

    public DraftMultiComposable(String height, String checked, boolean snackbarHostState, a_2 onSelect, int updatedValue) {
        this.kind = 2;
        this.$$height = height;
        this.$$checked = checked;
        this.$snackbarHostState = snackbarHostState;
        this.$$selectedToggleOns = onSelect;
        this.$$updatedValue = updatedValue;
    }

    public DraftMultiComposable(boolean snackbarHostState, int updatedValue, a_2 firstAction, a_2 secondAction, y0_2 state) {
        this.kind = 1;
        this.$snackbarHostState = snackbarHostState;
        this.$$updatedValue = updatedValue;
        this.$$height = firstAction;
        this.$$checked = secondAction;
        this.$$selectedToggleOns = state;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0:
                SeldaRioScreens.StatusRow((String) this.$$height, (String) this.$$checked, (String) this.$$selectedToggleOns, this.$snackbarHostState, (p_2) p0, x_2.E(this.$$updatedValue | 1));
                return Unit.INSTANCE;
            case 1:
                a_2 firstAction = (a_2) this.$$height;
                a_2 secondAction = (a_2) this.$$checked;
                y0_2 state = (y0_2) this.$$selectedToggleOns;
                p_2 composer = (p_2) p0;
                int changed = (Integer) p1;
                // The bar is drawn only when S passes. Its second argument is false when the low
                // two bits of changed are 2, and in that case V() runs and nothing is drawn.
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    e1.c_2 actions = e1.i_2.d(1971072354,
                            new MainTopAppBarContent(this.$snackbarHostState, this.$$updatedValue, firstAction, secondAction, state), composer);
                    float defaultHeight = q7_2.a;
                    ColorPalette palette = ThemeTokens.colors;
                    // Takes palette.primary and palette.onPrimary, with 0L in the second and
                    // fourth colour positions.
                    p7_2 barColors = q7_2.b(palette.primary, 0L, palette.onPrimary, 0L, composer, 22);
                    t0.u_2.b(MainComposables.topBarTitle, null,
                            MainComposables.topBarNavigationIcon, actions, 0.0F, null, barColors, composer, 3462, 178);
                } else {
                    composer.V();
                }
                return Unit.INSTANCE;
            default:
                String str = (String) this.$$height;
                String str2 = (String) this.$$checked;
                a_2 onSelect = (a_2) this.$$selectedToggleOns;
                CommonComposablesKt.showSelectableOption(str, str2, this.$snackbarHostState, onSelect, (p_2) p0, x_2.E(this.$$updatedValue | 1));
                return Unit.INSTANCE;
        }
    }
}
