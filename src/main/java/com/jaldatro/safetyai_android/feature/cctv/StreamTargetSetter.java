/*
 * A tap callback that takes an Offset and writes the fixed StreamTarget into the given Compose
 * state, regardless of where the tap landed. Both kinds read the channel matcher from CctvScreenKt
 * and then perform the same write. The callback always returns Unit.
 */
package com.jaldatro.safetyai_android.feature.cctv;

import kotlin.Unit;
import androidx.compose.ui.geometry.Offset;
import kotlin.jvm.functions.Function1;
import kotlin.text.Regex;
import androidx.compose.runtime.MutableState;
import app.stream.StreamTarget;

public final class StreamTargetSetter implements Function1 {
    public final int kind;
    public final StreamTarget $target;
    public final MutableState streamTarget;

    public StreamTargetSetter(StreamTarget streamTarget, MutableState mutableState, int kind) {
        this.kind = kind;
        this.$target = streamTarget;
        this.streamTarget = mutableState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object offset) {
        Unit unit = Unit.INSTANCE;
        MutableState mutableState = this.streamTarget;
        StreamTarget streamTarget = this.$target;
        // The argument must be an Offset, or this cast throws ClassCastException before any state
        // is written.
        Offset position = (Offset) offset;
        switch (this.kind) {
            case 0:
                Regex matcher = CctvScreenKt.getChannelMatcher();
                // Writing the same target again is still a write. Whether readers recompose
                // depends on the state's equality policy.
                mutableState.setValue(streamTarget);
                return unit;
            default:
                Regex matcher2 = CctvScreenKt.getChannelMatcher();
                mutableState.setValue(streamTarget);
                return unit;
        }
    }
}
