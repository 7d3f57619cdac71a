package com.jaldatro.safetyai_android.feature.ptt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Calling this with a Composer renders ParticipantSummary again with the captured flag, dp, member
 * and callback.
 */
public final class PttToggleAction implements Function2 {

    /** Arguments forwarded to ParticipantSummary. */
    public final boolean flag;
    public final int dp;
    public final int member;
    public final Function1 callback;

    public PttToggleAction(boolean flag, int dp, int member, Function1 callback, int changed) {
        this.flag = flag;
        this.dp = dp;
        this.member = member;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object value, Object changedFlags) {
        int updated;
        Composer composer = (Composer) value;
        ((Integer) changedFlags).intValue();
        // Bit 0 set makes the re-run call execute rather than skip. The incoming integer is
        // ignored.
        updated = RecomposeScopeImplKt.updateChangedFlags(1);
        PttScreenComponents.ParticipantTabs(this.flag, this.dp, this.member, this.callback, composer, updated);
        return Unit.INSTANCE;
    }
}
