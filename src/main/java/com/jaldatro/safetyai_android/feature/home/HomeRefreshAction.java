package com.jaldatro.safetyai_android.feature.home;

import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanResponse;

import kotlin.jvm.functions.Function1;

import w0.l2_2;
import w0.y0_2;

/**
 * Kind 0 acts on a tile's action, and kind 1 passes a value to onComplete and then resets two
 * states. In kind 1, viewModel holds any value and stateFlow holds a second y0_2.
 */
public final class HomeRefreshAction implements we.a_2 {
    public final int kind;
    public final Object viewModel;
    public final Function1 onComplete;
    public final l2_2 stateFlow;
    public final y0_2 mutableState;

    public HomeRefreshAction(Tile viewModel, Function1 onComplete, l2_2 stateFlow, y0_2 mutableState) {
        this.kind = 0;
        this.viewModel = viewModel;
        this.onComplete = onComplete;
        this.stateFlow = stateFlow;
        this.mutableState = mutableState;
    }

    /**
     * Always kind 1. The argument it is stored in stateFlow and cast back to y0_2 on invoke.
     */
    public HomeRefreshAction(Function1 onComplete, Object viewModel, y0_2 mutableState, y0_2 it) {
        this.kind = 1;
        this.onComplete = onComplete;
        this.viewModel = viewModel;
        this.mutableState = mutableState;
        this.stateFlow = it;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                Tile tile = (Tile) this.viewModel;
                Function1 function1 = this.onComplete;
                l2_2 mutableState = this.stateFlow;
                y0_2 mutableState2 = this.mutableState;

                TileAction selAction = tile.action;
                String tmValue = "";
                // WORK_STOP never reaches onComplete. Its only effect is writing a plan id into
                // mutableState.
                if (selAction == TileAction.WORK_STOP) {
                    // A work stop starts from the first active plan, or an empty id if there is none
                    WorkPlanResponse workPlanResponse = (WorkPlanResponse) ie.p_2.t0(((HomeUiState) mutableState.getValue()).activePlans);
                    // A missing plan or a null id both fall back to the empty string, so
                    // mutableState never receives null here.
                    String workplanId = workPlanResponse != null ? workPlanResponse.getId() : null;
                    if (workplanId == null) {
                        workplanId = tmValue;
                    }
                    mutableState2.setValue(workplanId);
                } else {
                    function1.invoke(selAction);
                }
                return he.s_2.a;
            }
            default: {
                Function1 function12 = this.onComplete;
                Object value = this.viewModel;
                y0_2 mutableState3 = this.mutableState;
                y0_2 mutableState4 = (y0_2) this.stateFlow;

                // onComplete runs before the resets, so anything it reads from these states still
                // holds the old values.
                function12.invoke(value);
                mutableState3.setValue(Boolean.FALSE);
                mutableState4.setValue("");
                return he.s_2.a;
            }
        }
    }
}
