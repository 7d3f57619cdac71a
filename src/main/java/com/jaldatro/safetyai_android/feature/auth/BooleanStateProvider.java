package com.jaldatro.safetyai_android.feature.auth;

public final class BooleanStateProvider implements we.a_2 {
    public final int id;
    public final boolean value;

    public BooleanStateProvider(int id, boolean value) {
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
