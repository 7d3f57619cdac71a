package com.jaldatro.safetyai_android.feature.lab;

import kotlin.jvm.functions.Function1;

public final class LabValueCallback implements we.a_2 {
    public final int variant;
    public final Function1 callback;
    public final String value;

    public LabValueCallback(int variant, String value, Function1 callback) {
        this.variant = variant;
        this.callback = callback;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        // Every variant does the same thing: callback receives the stored value, and whatever
        // callback returns is dropped in favour of he.s_2.a.
        switch (this.variant) {
            case 0:
                this.callback.invoke(this.value);
                return he.s_2.a;
            case 1:
                this.callback.invoke(this.value);
                return he.s_2.a;
            default:
                this.callback.invoke(this.value);
                return he.s_2.a;
        }
    }
}
