/*
 * A no-argument callback bound to one WorkPlanDocumentViewModel and one workPlanId. Invoking it
 * calls selectWorkPlan with that id and returns kotlin.Unit.INSTANCE.
 */
package com.jaldatro.safetyai_android.feature.workplan;

public final class WorkPlanDocumentActionLambda implements kotlin.jvm.functions.Function0 {
    public final int variant;
    public final WorkPlanDocumentViewModel viewModel;
    public final String workPlanId;

    /**
     * The variant comes last here but is assigned first. A null viewModel is not rejected here and
     * fails only when invoke runs.
     */
    public WorkPlanDocumentActionLambda(WorkPlanDocumentViewModel viewModel, String workPlanId, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
        this.workPlanId = workPlanId;
    }

    @Override
    public final Object invoke() {
        // Every variant calls selectWorkPlan with workPlanId, so the variant value does not change
        // behaviour.
        switch (this.variant) {
            case 0:
                this.viewModel.selectWorkPlan(this.workPlanId);
                break;
            default:
                this.viewModel.selectWorkPlan(this.workPlanId);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
