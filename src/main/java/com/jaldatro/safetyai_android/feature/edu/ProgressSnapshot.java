/*
 * Mutable holder for a progress value, a count and a ratio, with no logic.
 */
package com.jaldatro.safetyai_android.feature.edu;

public final class ProgressSnapshot {
    public double progress;
    public int count;
    public double ratio;
}
