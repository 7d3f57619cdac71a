/*
 * Deferred action that submits typed text as the answer to the current scenario step. Both
 * variants behave alike: the text and the state are captured at construction. The view model
 * receives the text only when it is not blank and the captured state is not busy.
 */
package com.jaldatro.safetyai_android.feature.tbm.scenario;

import fn.ThunkFunction;

import lang.Unit;

import text.StringsKt;

public final class StepSaveAction implements ThunkFunction {
    public final int variant;
    public final String text;
    public final ScenarioUiState state;
    public final TbmScenarioViewModel viewModel;

    public StepSaveAction(String text, ScenarioUiState state, TbmScenarioViewModel viewModel, int variant) {
        this.variant = variant;
        this.text = text;
        this.state = state;
        this.viewModel = viewModel;
    }

    @Override // fn.ThunkFunction
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                String answer = this.text;
                if (!StringsKt.isBlank(answer)) {
                    ScenarioUiState uiState = this.state;
                    // busy is read from the snapshot taken when this action was built, not from
                    // the view model's live state. Blank text never reaches this check.
                    if (!uiState.busy) {
                        this.viewModel.submitTextAnswer(answer);
                    }
                }
                return Unit.INSTANCE;
            default:
                String otherAnswer = this.text;
                if (!StringsKt.isBlank(otherAnswer)) {
                    ScenarioUiState otherState = this.state;
                    if (!otherState.busy) {
                        this.viewModel.submitTextAnswer(otherAnswer);
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
