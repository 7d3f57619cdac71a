/*
 * Compose callback that draws one of three items from a captured payload, flag and callback: kind
 * 0 a ModeChip, kind 1 a TabChip, any other kind an EventItem.
 */
package com.jaldatro.safetyai_android.feature.ptt;

import com.jaldatro.safetyai_android.data.remote.dto.EventResponse;

import kotlin.Unit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PttEventAction implements Function2 {
    public final Function0 callback;
    public final boolean flag;
    public final int changed;
    public final int kind;
    /**
     * payload must be a String for kinds 0 and 1 and an EventResponse otherwise, or the cast in
     * invoke throws ClassCastException.
     */
    public final Object payload;

    public PttEventAction(Object payload, boolean flag, Function0 callback, int changed, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.flag = flag;
        this.callback = callback;
        this.changed = changed;
    }

    /**
     * The second argument is unboxed as a Number in every branch, but its value is never used.
     */
    @Override
    public final Object invoke(Object value, Object changedFlags) {
        switch (this.kind) {
            case 0:
                ((Number) changedFlags).intValue();
                // Setting bit 0 on changed before updateChangedFlags means 4 becomes 5. The other
                // bits pass through unchanged.
                PttScreenComponents.ModeChip((String) this.payload, this.flag, this.callback, (Composer) value, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 1:
                ((Number) changedFlags).intValue();
                // Same flag handling as kind 0; the stored callback goes to the chip unchanged.
                PttScreenComponents.TabChip((String) this.payload, this.flag, this.callback, (Composer) value, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                ((Number) changedFlags).intValue();
                // The third argument is fixed to null and the last int to 4, whatever the
                // constructor received.
                com.jaldatro.safetyai_android.feature.event.EventScreenKt2Kt.EventItem((EventResponse) this.payload, this.flag, null, this.callback, (Composer) value, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), 4);
                return Unit.INSTANCE;
        }
    }
}
