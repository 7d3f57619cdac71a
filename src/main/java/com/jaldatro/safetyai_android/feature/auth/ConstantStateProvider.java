package com.jaldatro.safetyai_android.feature.auth;

public final class ConstantStateProvider implements we.a_2 {
    public final int id;
    public final String value;

    public ConstantStateProvider(String value, int id) {
        this.id = id;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        // Both branches are identical, so id never changes the result.
        switch (id) {
            case 0:
                return w0.x_2.v(value);
            default:
                return w0.x_2.v(value);
        }
    }
}
