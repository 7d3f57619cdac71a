package com.jaldatro.safetyai_android.feature.cctv;

import base.Unit;
import geometry.TapPosition;
import kotlin.jvm.functions.Function1;
import matching.TextMatcher;
import runtime.MutableState;
import app.stream.StreamTarget;

/**
 * Tap callback that stores a fixed stream target; the tap position is read but not used.
 */
public final class StreamTargetSetter implements Function1 {
    public final int kind;
    public final StreamTarget $target;
    public final MutableState streamTarget;

    public StreamTargetSetter(StreamTarget streamTarget, MutableState mutableState, int i) {
        this.kind = i;
        this.$target = streamTarget;
        this.streamTarget = mutableState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        MutableState mutableState = this.streamTarget;
        StreamTarget streamTarget = this.$target;
        // The argument is cast before the switch, so a non-null value of another type throws even
        // though it is never read.
        TapPosition position = (TapPosition) obj;
        switch (this.kind) {
            case 0:
                TextMatcher matcher = CctvScreenKt.channelMatcher;
                // Both kinds write the same target; kind has no effect on the result.
                mutableState.setValue(streamTarget);
                return unit;
            default:
                TextMatcher matcher2 = CctvScreenKt.channelMatcher;
                mutableState.setValue(streamTarget);
                return unit;
        }
    }
}
