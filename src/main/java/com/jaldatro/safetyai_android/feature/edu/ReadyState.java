/*
 * List state wrapping videos; equals and hashCode delegate to the list, so two instances holding
 * equal lists are equal.
 */
package com.jaldatro.safetyai_android.feature.edu;

import java.util.ArrayList;

public final class ReadyState implements VideoListState {
    public final ArrayList videos;

    public ReadyState(ArrayList arrayList) {
        // The list reference is stored as given, so later changes to that list change equality and
        // hash.
        this.videos = arrayList;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof ReadyState) && this.videos.equals(((ReadyState) obj).videos);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.videos.hashCode();
    }

    @Override
    public final String toString() {
        return "Ready(videos=" + this.videos + ")";
    }
}
