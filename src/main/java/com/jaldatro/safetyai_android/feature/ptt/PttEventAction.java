package com.jaldatro.safetyai_android.feature.ptt;

import com.jaldatro.safetyai_android.data.remote.dto.EventResponse;

import kotlin.Unit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Two-argument action whose payload type depends on kind. Kinds 0 and 1 take a String; any other
 * kind takes an EventResponse. A wrong payload throws a ClassCastException on invoke.
 */
public final class PttEventAction implements Function2 {
    public final Function0 callback;
    public final boolean flag;
    public final int flags;
    public final int kind;
    public final Object payload;

    public PttEventAction(Object obj, boolean z, Function0 thunkFunction, int i, int i2) {
        this.kind = i2;
        this.payload = obj;
        this.flag = z;
        this.callback = thunkFunction;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                ((Number) obj2).intValue();
                // Setting bit 0 on flags before x_2.E means 4 becomes 5. The other bits pass
                // through unchanged.
                PttScreenComponents.ModeChip((String) this.payload, this.flag, this.callback, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 1:
                ((Number) obj2).intValue();
                PttScreenComponents.TabChip((String) this.payload, this.flag, this.callback, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            // Every kind other than 0 and 1 lands here.
            default:
                ((Number) obj2).intValue();
                com.jaldatro.safetyai_android.feature.event.EventScreenKt2Kt.EventItem((EventResponse) this.payload, this.flag, null, this.callback, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), 4);
                return Unit.INSTANCE;
        }
    }
}
