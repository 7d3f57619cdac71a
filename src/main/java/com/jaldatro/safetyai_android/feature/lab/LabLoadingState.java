/*
 * Singleton loading state: every LabLoadingState equals every other, hashCode is a fixed constant,
 * and toString gives "Loading".
 */
package com.jaldatro.safetyai_android.feature.lab;

public final class LabLoadingState implements LabState {
    public static final LabLoadingState INSTANCE = new LabLoadingState();

    @Override
    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof LabLoadingState);
    }

    @Override
    public final int hashCode() {
        return 1308716326;
    }

    @Override
    public final String toString() {
        return "Loading";
    }
}
