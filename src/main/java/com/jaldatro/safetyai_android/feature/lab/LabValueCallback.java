package com.jaldatro.safetyai_android.feature.lab;

import kotlin.jvm.functions.Function1;

public final class LabValueCallback implements kotlin.jvm.functions.Function0 {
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
        // callback returns is dropped in favour of Unit.
        switch (this.variant) {
            case 0:
                this.callback.invoke(this.value);
                return kotlin.Unit.INSTANCE;
            case 1:
                this.callback.invoke(this.value);
                return kotlin.Unit.INSTANCE;
            default:
                this.callback.invoke(this.value);
                return kotlin.Unit.INSTANCE;
        }
    }
}
