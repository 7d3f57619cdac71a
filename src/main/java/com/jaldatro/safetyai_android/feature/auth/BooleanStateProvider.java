/*
 * Each invoke creates a fresh Compose mutable state seeded with the stored boolean under
 * structural equality, so repeated calls never share a state object.
 */
package com.jaldatro.safetyai_android.feature.auth;

public final class BooleanStateProvider implements kotlin.jvm.functions.Function0 {
    public final int id;
    public final boolean value;

    public BooleanStateProvider(int id, boolean value) {
        this.id = id;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        // Both branches are identical, so id has no effect on the result.
        switch (id) {
            case 0:
                return androidx.compose.runtime.SnapshotStateKt.mutableStateOf(value, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
            default:
                return androidx.compose.runtime.SnapshotStateKt.mutableStateOf(value, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
        }
    }
}
