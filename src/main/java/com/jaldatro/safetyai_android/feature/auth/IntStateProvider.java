/*
 * With id 0, invoke wraps the decimal text of value in a new mutable state, so 42 becomes a state
 * holding "42". Any other id returns value boxed as Integer.
 */
package com.jaldatro.safetyai_android.feature.auth;

public final class IntStateProvider implements kotlin.jvm.functions.Function0 {
    public final int id;
    public final int value;

    public IntStateProvider(int value, int id) {
        this.id = id;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (id) {
            case 0:
                return androidx.compose.runtime.SnapshotStateKt.mutableStateOf(String.valueOf(value), androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
            default:
                return value;
        }
    }
}
