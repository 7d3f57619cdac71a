package com.jaldatro.safetyai_android.feature.approval;

import kotlin.jvm.functions.Function1;

import w0.y0_2;

// Passes the current input to the callback; variant picks how the input is prepared.
public final class ApprovalActionLambda implements we.a_2 {
    public final int variant;
    public final y0_2 state;
    public final Function1 callback;

    public ApprovalActionLambda(int i, Function1 function1, y0_2 mutableState) {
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
                return he.s_2.a;
            case 1:
                String str = (String) this.state.getValue();
                // Sends null instead of the text whenever j0 holds for it, so the callback must
                // accept null.
                this.callback.invoke(true ^ ef.h_2.j0(str) ? str : null);
                return he.s_2.a;
            case 2:
                this.callback.invoke((String) this.state.getValue());
                return he.s_2.a;
            case 3:
                // E0's result is turned into a String before the call, so the callback gets a
                // String rather than the E0 object.
                this.callback.invoke(ef.h_2.E0((String) this.state.getValue()).toString());
                return he.s_2.a;
            case 4:
                this.callback.invoke((String) this.state.getValue());
                return he.s_2.a;
            case 5:
                this.callback.invoke((String) this.state.getValue());
                return he.s_2.a;
            default:
                // When M returns null, the callback is not invoked at all.
                Double d = ef.n_2.M((String) this.state.getValue());
                if (d != null) {
                    this.callback.invoke(d);
                }
                return he.s_2.a;
        }
    }
}
