/*
 * Defers a call that renders a labelled text input field. It captures the label, value, hint,
 * enabled flag, change callback and the caller's change flags, then replays them when invoked with
 * a composer.
 */
package com.jaldatro.safetyai_android.feature.tbm.scenario;

import fn.BiFunction;

import kotlin.jvm.functions.Function1;

import lang.Unit;

import runtime.Composer;
import runtime.Updater;

public final class ScenarioPanelWrapper implements BiFunction {
    public final String label;
    public final String value;
    public final String hint;
    public final boolean enabled;
    public final Function1 onValueChange;
    /**
     * These are the change flags recorded from the enclosing composition, reused on the replayed
     * call.
     */
    public final int changedFlags;

    public ScenarioPanelWrapper(String label, String value, String hint, boolean enabled, Function1 onValueChange, int changedFlags) {
        this.label = label;
        this.value = value;
        this.hint = hint;
        this.enabled = enabled;
        this.onValueChange = onValueChange;
        this.changedFlags = changedFlags;
    }

    @Override // fn.BiFunction
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).getClass();
        // ORing with 1 sets the same lowest bit that composers elsewhere test with flags & 1. For
        // example, captured flags 6 become 7 before updateChangedFlags.
        int updatedFlags = Updater.updateChangedFlags(this.changedFlags | 1);
        TbmScenarioContentKt.renderInputField(this.label, this.value, this.hint, this.enabled, this.onValueChange, composer, updatedFlags);
        Unit unit = Unit.INSTANCE;
        return unit;
    }
}
