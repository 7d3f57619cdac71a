/*
 * Holds the approval list and three counts as one value, with equals, hashCode and toString built
 * from the same four fields. Two instances are equal only when their lists are equal element by
 * element in order and every count matches.
 */
package com.jaldatro.safetyai_android.feature.approval;

import java.util.ArrayList;

public final class ApprovalUiData {
    public final ArrayList items;
    public final int startCount;
    public final int stopCount;
    public final int resumeCount;

    /**
     * Arguments run items, stopCount, resumeCount, startCount, which is not the field declaration
     * order, so positional callers must follow this list.
     */
    public ApprovalUiData(ArrayList items, int stopCount, int resumeCount, int startCount) {
        this.items = items;
        this.stopCount = stopCount;
        this.resumeCount = resumeCount;
        this.startCount = startCount;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ApprovalUiData)) {
            return false;
        }
        ApprovalUiData other = (ApprovalUiData) obj;
        // ArrayList.equals compares elements in order, so the same items in a different order make
        // two instances unequal.
        if (this.items.equals(other.items) && this.stopCount == other.stopCount && this.resumeCount == other.resumeCount && this.startCount == other.startCount) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Uses the same four fields as equals. items, stopCount and resumeCount are folded through
        // (acc + hash) * 31, then startCount's hash is added.
        return Integer.hashCode(this.startCount) + (((this.items.hashCode() * 31 + Integer.hashCode(this.stopCount)) * 31) + Integer.hashCode(this.resumeCount)) * 31;
    }

    @Override
    public final String toString() {
        return "ApprovalUiData(items=" + this.items + ", stopCount=" + this.stopCount + ", resumeCount=" + this.resumeCount + ", startCount=" + this.startCount + ')';
    }
}
