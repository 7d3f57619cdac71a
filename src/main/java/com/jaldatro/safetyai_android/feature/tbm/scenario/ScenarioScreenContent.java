/*
 * Defers a call that renders a card with a title, body, caption, an enabled flag and two labelled
 * actions, each with its own callback. invoke replays the captured values with the given composer
 * and the stored change flags with the lowest bit set.
 */
package com.jaldatro.safetyai_android.feature.tbm.scenario;

import fn.BiFunction;
import fn.ThunkFunction;

import lang.Unit;

import runtime.Composer;
import runtime.Updater;

public final class ScenarioScreenContent implements BiFunction {
    public final String title;
    public final String body;
    public final String caption;
    public final String primaryLabel;
    public final ThunkFunction onPrimary;
    public final String secondaryLabel;
    public final ThunkFunction onSecondary;
    public final boolean enabled;
    public final int changedFlags;

    /**
     * Takes nine captured values. primaryLabel pairs with onPrimary and secondaryLabel with
     * onSecondary, and the renderer receives them in this same order.
     */
    public ScenarioScreenContent(String title, String body, String caption, String primaryLabel, ThunkFunction onPrimary, String secondaryLabel, ThunkFunction onSecondary, boolean enabled, int changedFlags) {
        this.title = title;
        this.body = body;
        this.caption = caption;
        this.primaryLabel = primaryLabel;
        this.onPrimary = onPrimary;
        this.secondaryLabel = secondaryLabel;
        this.onSecondary = onSecondary;
        this.enabled = enabled;
        this.changedFlags = changedFlags;
    }

    @Override // fn.BiFunction
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).getClass();
        int updatedFlags = Updater.updateChangedFlags(this.changedFlags | 1);
        TbmScenarioContentKt.renderDualActionCard(this.title, this.body, this.caption, this.primaryLabel, this.onPrimary, this.secondaryLabel, this.onSecondary, this.enabled, composer, updatedFlags);
        Unit unit = Unit.INSTANCE;
        return unit;
    }
}
