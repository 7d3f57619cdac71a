/*
 * Declares three abstract String getters for subclasses to implement; it holds no state or logic
 * itself.
 */
package com.jaldatro.safetyai_android.feature.approval;

public abstract class ApprovalControlState {
    public abstract String getEditInput();

    public abstract String getRejectingStartId();

    public abstract String getRejectingStopId();
}
