/*
 * Handles four kinds of input for the scenario view model, chosen by variant: a measured number
 * for the current step, either of two work location values, and a request to move past the current
 * spoken segment. Each branch reads the view model's state flow and checks canClaim, the recorded
 * answers and the claim before acting. It publishes new state through copy-based updates. The
 * measurement branch may submit the answer to the view model. The segment branch may save the
 * segment text through a launched coroutine, and after the last segment it may ask the view model
 * to advance the step.
 */
package com.jaldatro.safetyai_android.feature.tbm.scenario;

import androidx.lifecycle.h0_2;
import androidx.lifecycle.q0_2;

import app.collections.CollectionsKt;
import app.collections.MapsKt;

import com.jaldatro.safetyai_android.data.remote.dto.TbmMeasureSpec;
import com.jaldatro.safetyai_android.data.remote.dto.TbmScenarioStep;
import com.jaldatro.safetyai_android.data.remote.dto.TbmSegment;
import com.jaldatro.safetyai_android.data.remote.dto.TbmStepResult;

import coroutines.CoroutineLauncher;

import flow.MutableStateFlow;

import java.util.Map;

import kotlin.jvm.functions.Function1;

import lang.CheckLine;
import lang.Unit;

import strings.ComposerErrors;

import text.StringsKt;

public final class ScenarioStepHandler implements Function1 {
    public final int variant;
    /**
     * Every variant works on this view model, and all state reads and writes go through its _state
     * flow.
     */
    public final TbmScenarioViewModel viewModel;

    public ScenarioStepHandler(TbmScenarioViewModel viewModel, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object argument) {
        Unit unit;
        switch (this.variant) {
            case 0:
                Double measured = (Double) argument;
                double doubleValue = measured.doubleValue();
                TbmScenarioViewModel scenarioViewModel = this.viewModel;
                MutableStateFlow stateFlow = scenarioViewModel._state;
                ScenarioUiState uiState = (ScenarioUiState) stateFlow.getValue();
                TbmScenarioStep currentStep = uiState.currentStep();
                Map answers = uiState.answers;
                // Acts only when there is a current step, the state allows claiming, and no answer
                // is yet stored under the step key. As a result, a second measurement for the same
                // step is dropped.
                if (currentStep != null && uiState.canClaim() && !answers.containsKey(TbmScenarioContentKt.stepKey(currentStep))) {
                    TbmMeasureSpec measure = currentStep.getMeasure();
                    // A missing measure spec or a missing unit leaves the suffix empty.
                    String unitName = measure == null ? null : measure.getUnit();
                    String unitSuffix = "";
                    if (unitName != null && (unitSuffix = " ".concat(unitName)) == null) {
                        unitSuffix = "";
                    }
                    // Whole numbers are shown without a fractional part
                    String displayValue = ComposerErrors.concat(doubleValue % 1.0d == 0.0d ? String.valueOf((long) doubleValue) : String.valueOf(doubleValue), unitSuffix);
                    // Stores the display string in the answers map under the step key before any
                    // submission. This entry is what makes the duplicate check above reject later
                    // values for the same step.
                    stateFlow.update(null, ScenarioUiState.copy$default(uiState, null, 0, 0, null, false, null, false, null, null, null, false, null, null, null, false, false, null, false, MapsKt.plus(answers, new CheckLine(TbmScenarioContentKt.stepKey(currentStep), displayValue)), null, null, null, 58720255));
                    // Only the OWNER claim submits the raw measured Double to the view model;
                    // other claims keep the answer on the state alone.
                    if (uiState.claim == ClaimState.OWNER) {
                        TbmScenarioViewModel.submitStepAnswer$default(scenarioViewModel, currentStep, new TbmStepResult(null, null, measured, 3, null), false, 4);
                    } else {
                        // Reads the flow again instead of reusing uiState, so that the answers
                        // entry written just above survives in the copy that sets the message.
                        stateFlow.update(null, ScenarioUiState.copy$default((ScenarioUiState) stateFlow.getValue(), null, 0, 0, null, false, null, false, null, null, null, false, null, null, null, false, false, null, false, null, null, null, "세션이 없어 화면에만 남습니다", 67108863));
                    }
                }
                unit = Unit.INSTANCE;
                break;
            case 1:
                ((Double) argument).getClass();
                // Passes the Double as the first value and leaves the second to its default. A
                // null argument has already thrown at the getClass check.
                TbmScenarioViewModel.recordWorkLocation$default(this.viewModel, (Double) argument, null, 2);
                unit = Unit.INSTANCE;
                break;
            case 2:
                ((Double) argument).getClass();
                // Mirrors the previous branch, with the value going in the second slot and the
                // first left to its default.
                TbmScenarioViewModel.recordWorkLocation$default(this.viewModel, null, (Double) argument, 1);
                unit = Unit.INSTANCE;
                break;
            default:
                ((Integer) argument).getClass();
                TbmScenarioViewModel segmentViewModel = this.viewModel;
                MutableStateFlow segmentStateFlow = segmentViewModel._state;
                ScenarioUiState segmentState = (ScenarioUiState) segmentStateFlow.getValue();
                if (segmentState.canClaim()) {
                    // getOrNull yields null when segmentIndex is past the end of the resolved
                    // segments. In that case nothing is saved, but the index still advances below.
                    TbmSegment segment = (TbmSegment) CollectionsKt.getOrNull(segmentState.segmentIndex, segmentState.resolvedBranchSegments());
                    if (segment != null) {
                        String text = segment.getText();
                        if (text != null) {
                            TbmScenarioStep segmentStep = segmentState.currentStep();
                            String type = segmentStep != null ? segmentStep.getType() : null;
                            // Maps the step type to the section the spoken text is stored under
                            if (type == null) {
                                type = "work_info";
                            } else {
                                // For example, PPE is saved under checklist_item, POINT_CALL under
                                // hazards, and any unlisted type under work_info.
                                switch (type) {
                                    case "ROLE_TASK":
                                        type = "hazards";
                                        break;
                                    case "CHECKLIST":
                                        type = "checklist_item";
                                        break;
                                    case "PPE":
                                        type = "checklist_item";
                                        break;
                                    case "EMERGENCY":
                                        type = "hazards";
                                        break;
                                    case "POINT_CALL":
                                        type = "hazards";
                                        break;
                                    default:
                                        type = "work_info";
                                        break;
                                }
                            }
                            // Reads the session id from the current flow value. Without a session,
                            // or with blank text, nothing is launched.
                            String sessionId = ((ScenarioUiState) segmentStateFlow.getValue()).sessionId;
                            if (sessionId != null && !StringsKt.isBlank(text)) {
                                // The launched work receives the view model, session id, section
                                // type and text. It runs in a coroutine, so the index update below
                                // does not wait for it.
                                CoroutineLauncher.launch(q0_2.h(segmentViewModel), null, new h0_2(segmentViewModel, sessionId, type, text, null, 16), 3);
                            }
                        }
                    }
                    // The index advances whether or not text was saved. For example, with three
                    // segments and segmentIndex 2, nextIndex is 3 and reachedEnd is true.
                    int nextIndex = segmentState.segmentIndex + 1;
                    // The size comes from the pre-update state, which holds the same list the
                    // index refers to.
                    boolean reachedEnd = nextIndex >= segmentState.resolvedBranchSegments().size();
                    segmentStateFlow.update(null, ScenarioUiState.copy$default(segmentState, null, 0, nextIndex, null, false, null, false, null, null, null, false, null, null, null, false, false, null, false, null, null, null, null, 134217695));
                    if (reachedEnd) {
                        TbmScenarioStep finishedStep = segmentState.currentStep();
                        // Advancing the step happens only when the finished step is set to advance
                        // automatically.
                        if (finishedStep != null && finishedStep.getAdvancesAutomatically()) {
                            segmentViewModel.advanceStep();
                        }
                    }
                }
                unit = Unit.INSTANCE;
                break;
        }
        return unit;
    }
}
