package com.jaldatro.safetyai_android.feature.auth;

public final class IntStateProvider implements we.a_2 {
    public final int id;
    public final int value;

    public IntStateProvider(int value, int id) {
        this.id = id;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        // Id 0 wraps the decimal text, for example 42 becomes "42". Every other id returns the
        // boxed int itself, unwrapped.
        switch (id) {
            case 0:
                return w0.x_2.v(String.valueOf(value));
            default:
                return value;
        }
    }
}
