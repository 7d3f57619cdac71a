package com.jaldatro.safetyai_android.feature.workplan;

public final class WorkPlanDocumentActionLambda implements kotlin.jvm.functions.Function0 {
    public final int variant;
    public final WorkPlanDocumentViewModel viewModel;
    public final String documentId;

    public WorkPlanDocumentActionLambda(WorkPlanDocumentViewModel viewModel, String documentId, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
        this.documentId = documentId;
    }

    @Override
    public final Object invoke() {
        // Every variant calls selectWorkPlan with documentId, so the variant value does not change
        // behaviour.
        switch (this.variant) {
            case 0:
                this.viewModel.selectWorkPlan(this.documentId);
                break;
            default:
                this.viewModel.selectWorkPlan(this.documentId);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
