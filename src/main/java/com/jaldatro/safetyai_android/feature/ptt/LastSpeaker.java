/*
 * Immutable value pairing a speaker name with a millisecond timestamp, equal only when both fields
 * match.
 */
package com.jaldatro.safetyai_android.feature.ptt;

import java.lang.Long;

public final class LastSpeaker {
    public final long atMs;
    public final String name;

    public LastSpeaker(String name, long atMs) {
        this.name = name;
        this.atMs = atMs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof LastSpeaker) {
            LastSpeaker lastSpeaker = (LastSpeaker) obj;
            // name must be non-null, or equals and hashCode throw NullPointerException.
            if (this.name.equals(lastSpeaker.name) && this.atMs == lastSpeaker.atMs) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Adds Boolean.hashCode(false), which is 1237, to the mixed fields; with name "a" (hash
        // 97) and atMs 0 the result is (97*31+0)*31+1237 = 94454.
        return Boolean.hashCode(false) + (this.name.hashCode() * 31 + Long.hashCode(this.atMs)) * 31;
    }

    @Override
    public final String toString() {
        return "LastSpeaker(name=" + this.name + ", atMs=" + this.atMs + ", isMe=false)";
    }
}
