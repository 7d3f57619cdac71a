/*
 * Ready state holding the loaded document rows. equals, hashCode and toString all delegate to the
 * docs list, so two states with equal lists compare equal.
 */
package com.jaldatro.safetyai_android.feature.lab;

import java.util.List;

public final class LabReadyState implements LabState {

    public final List<DocRow> docs;

    public LabReadyState(List<DocRow> docs) {
        this.docs = docs;
    }

    /** The rows, as the zone screen names them. */
    public final List<DocRow> getItems() {
        return this.docs;
    }

    @Override
    public final boolean equals(Object obj) {
        // docs must be non-null, because equals and hashCode call methods on it.
        return this == obj || ((obj instanceof LabReadyState) && this.docs.equals(((LabReadyState) obj).docs));
    }

    @Override
    public final int hashCode() {
        return this.docs.hashCode();
    }

    @Override
    public final String toString() {
        return "Ready(docs=" + this.docs + ")";
    }
}
