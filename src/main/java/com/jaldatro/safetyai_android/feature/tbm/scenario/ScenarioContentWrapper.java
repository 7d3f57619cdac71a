/*
 * Wraps a deferred call that renders one segment line for a scenario state and speaker, in the
 * two-argument composable function shape. Both variants make the same call with change flags
 * derived from 1, so the variant value does not change what is drawn.
 */
package com.jaldatro.safetyai_android.feature.tbm.scenario;

import com.jaldatro.safetyai_android.feature.tbm.TbmSpeaker;

import fn.BiFunction;

import lang.Unit;

import runtime.Composer;
import runtime.Updater;

public final class ScenarioContentWrapper implements BiFunction {
    public final int variant;
    public final ScenarioUiState state;
    public final TbmSpeaker speaker;

    /**
     * The flags argument is not stored. Only variant, state and speaker reach invoke.
     */
    public ScenarioContentWrapper(ScenarioUiState state, TbmSpeaker speaker, int flags, int variant) {
        this.variant = variant;
        this.state = state;
        this.speaker = speaker;
    }

    @Override // fn.BiFunction
    public final Object invoke(Object composerObject, Object changedObject) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).getClass();
                // The change value must be a non-null Integer, because getClass throws
                // NullPointerException on null. Apart from that check, its number is ignored.
                int updatedFlags = Updater.updateChangedFlags(1);
                TbmScenarioContentKt.renderSegmentLine(this.state, this.speaker, composer, updatedFlags);
                return Unit.INSTANCE;
            default:
                Composer otherComposer = (Composer) composerObject;
                ((Integer) changedObject).getClass();
                int otherFlags = Updater.updateChangedFlags(1);
                TbmScenarioContentKt.renderSegmentLine(this.state, this.speaker, otherComposer, otherFlags);
                return Unit.INSTANCE;
        }
    }
}
