package com.jaldatro.safetyai_android.feature.approval;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import androidx.compose.runtime.MutableState;

// Passes the current input to the callback; variant picks how the input is prepared.
public final class ApprovalActionLambda implements Function0 {
    public final int variant;
    public final MutableState state;
    public final Function1 callback;

    public ApprovalActionLambda(int i, Function1 function1, MutableState mutableState) {
        this.variant = i;
        this.callback = function1;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        // Variants 0, 2, 4 and 5 pass the raw text unchanged.
        switch (this.variant) {
            case 0:
                this.callback.invoke((String) this.state.getValue());
                return kotlin.Unit.INSTANCE;
            case 1:
                String str = (String) this.state.getValue();
                // Sends null instead of the text whenever it is blank, so the callback must
                // accept null.
                this.callback.invoke(true ^ kotlin.text.StringsKt.isBlank(str) ? str : null);
                return kotlin.Unit.INSTANCE;
            case 2:
                this.callback.invoke((String) this.state.getValue());
                return kotlin.Unit.INSTANCE;
            case 3:
                // trim's result is turned into a String before the call, so the callback gets a
                // String rather than the CharSequence that trim returns.
                this.callback.invoke(kotlin.text.StringsKt.trim((CharSequence) (String) this.state.getValue()).toString());
                return kotlin.Unit.INSTANCE;
            case 4:
                this.callback.invoke((String) this.state.getValue());
                return kotlin.Unit.INSTANCE;
            case 5:
                this.callback.invoke((String) this.state.getValue());
                return kotlin.Unit.INSTANCE;
            default:
                // When toDoubleOrNull returns null, the callback is not invoked at all.
                Double d = kotlin.text.StringsKt.toDoubleOrNull((String) this.state.getValue());
                if (d != null) {
                    this.callback.invoke(d);
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
