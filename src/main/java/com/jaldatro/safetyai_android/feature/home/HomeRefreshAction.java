package com.jaldatro.safetyai_android.feature.home;

import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanResponse;

import kotlin.jvm.functions.Function1;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import kotlin.jvm.functions.Function0;

/**
 * Kind 0 acts on a tile's action, and kind 1 passes a value to onComplete and then resets two
 * states. In kind 1, viewModel holds any value and stateFlow holds a second MutableState.
 */
public final class HomeRefreshAction implements Function0 {
    public final int kind;
    public final Object viewModel;
    public final Function1 onComplete;
    public final State stateFlow;
    public final MutableState mutableState;

    public HomeRefreshAction(Tile viewModel, Function1 onComplete, State stateFlow, MutableState mutableState) {
        this.kind = 0;
        this.viewModel = viewModel;
        this.onComplete = onComplete;
        this.stateFlow = stateFlow;
        this.mutableState = mutableState;
    }

    /**
     * Always kind 1. The argument it is stored in stateFlow and cast back to MutableState on invoke.
     */
    public HomeRefreshAction(Function1 onComplete, Object viewModel, MutableState mutableState, MutableState it) {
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
                State mutableState = this.stateFlow;
                MutableState mutableState2 = this.mutableState;

                TileAction selAction = tile.getAction();
                String tmValue = "";
                // WORK_STOP never reaches onComplete. Its only effect is writing a plan id into
                // mutableState.
                if (selAction == TileAction.WORK_STOP) {
                    // A work stop starts from the first active plan, or an empty id if there is none
                    WorkPlanResponse workPlanResponse = (WorkPlanResponse) kotlin.collections.CollectionsKt.firstOrNull(((HomeUiState) mutableState.getValue()).getActivePlans());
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
                return kotlin.Unit.INSTANCE;
            }
            default: {
                Function1 function12 = this.onComplete;
                Object value = this.viewModel;
                MutableState mutableState3 = this.mutableState;
                MutableState mutableState4 = (MutableState) this.stateFlow;

                // onComplete runs before the resets, so anything it reads from these states still
                // holds the old values.
                function12.invoke(value);
                mutableState3.setValue(Boolean.FALSE);
                mutableState4.setValue("");
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
