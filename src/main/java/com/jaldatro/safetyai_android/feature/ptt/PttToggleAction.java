/*
 * Replays a ParticipantTabs call from four final fields whenever invoke receives a Composer. The
 * first argument is cast to Composer, and the forwarded mask comes from updateChangedFlags(1)
 * rather than the incoming flags. No defaults mask is passed, so all four values are always
 * supplied.
 */
package com.jaldatro.safetyai_android.feature.ptt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Calling this with a Composer renders ParticipantTabs again with the captured showHistory,
 * participantCount, historyCount and onTabChange.
 */
public final class PttToggleAction implements Function2 {

    /** Arguments forwarded to ParticipantTabs. */
    public final boolean showHistory;
    public final int participantCount;
    public final int historyCount;
    public final Function1 onTabChange;

    public PttToggleAction(boolean showHistory, int participantCount, int historyCount, Function1 onTabChange, int changed) {
        this.showHistory = showHistory;
        this.participantCount = participantCount;
        this.historyCount = historyCount;
        this.onTabChange = onTabChange;
    }

    @Override
    public final Object invoke(Object value, Object changedFlags) {
        int updated;
        Composer composer = (Composer) value;
        ((Integer) changedFlags).intValue();
        updated = RecomposeScopeImplKt.updateChangedFlags(1);
        // The order is showHistory, participantCount, historyCount, onTabChange. The two int
        // counts sit next to each other, so swapping them would compile but show the wrong counts.
        PttScreenComponents.ParticipantTabs(this.showHistory, this.participantCount, this.historyCount, this.onTabChange, composer, updated);
        return Unit.INSTANCE;
    }
}
