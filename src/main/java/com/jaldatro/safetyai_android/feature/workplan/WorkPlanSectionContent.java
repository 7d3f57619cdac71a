/*
 * Turns a two-argument invoke call into WorkPlanKt.WorkPlanStatusTag, forwarding the stored
 * response, step index, retry and dismiss actions, and the saved changed and defaults values.
 */
package com.jaldatro.safetyai_android.feature.workplan;

import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanResponse;

public final class WorkPlanSectionContent implements we.o_2 {
    public final WorkPlanResponse response;
    public final int stepIndex;
    public final we.a_2 onRetry;
    public final we.a_2 onDismiss;
    public final int changed;
    public final int defaults;

    public WorkPlanSectionContent(WorkPlanResponse workPlanResponse, int stepIndex, we.a_2 onRetry, we.a_2 onDismiss, int changed, int defaults) {
        this.response = workPlanResponse;
        this.stepIndex = stepIndex;
        this.onRetry = onRetry;
        this.onDismiss = onDismiss;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        w0.p_2 composer = (w0.p_2) obj;
        ((Integer) obj2).getClass();
        // The lowest bit of changed is forced on before w0.x_2.E; e.g. 6 becomes 7 and 7 stays 7.
        // The incoming Integer is only null-checked.
        int updated = w0.x_2.E(this.changed | 1);
        WorkPlanKt.WorkPlanStatusTag(this.response, this.stepIndex, this.onRetry, this.onDismiss, composer, updated, this.defaults);
        return he.s_2.a;
    }
}
