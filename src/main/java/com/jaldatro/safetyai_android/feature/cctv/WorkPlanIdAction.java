/*
 * Binds a selection callback to one WorkPlanResponse so that the selection can run later as a
 * no-argument thunk. Invoke reads the response's id and passes it to onSelect. All three fields
 * are final and are set once in the constructor, so the same id is sent on every call.
 */
package com.jaldatro.safetyai_android.feature.cctv;

import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanResponse;

import kotlin.Unit;
import fn.ThunkFunction;

import kotlin.jvm.functions.Function1;

public final class WorkPlanIdAction implements ThunkFunction {
    public final int switchId;
    public final Function1 onSelect;
    public final WorkPlanResponse response;

    /**
     * switchId is the last constructor argument even though it is declared as the first field.
     */
    public WorkPlanIdAction(Function1 onSelect, WorkPlanResponse response, int switchId) {
        this.switchId = switchId;
        this.onSelect = onSelect;
        this.response = response;
    }

    /**
     * Every switch value, unknown ones included, passes response.getId() to onSelect and returns
     * Unit.INSTANCE. A null response throws before onSelect runs.
     */
    @Override
    public final Object invoke() {
        int i = this.switchId;
        WorkPlanResponse workPlanResponse = this.response;
        Function1 function1 = this.onSelect;
        switch (i) {
            case 0:
                // onSelect receives getId's value unconverted, and its return value is discarded
                // in favour of Unit.INSTANCE.
                function1.invoke(workPlanResponse.getId());
                return Unit.INSTANCE;
            case 1:
                function1.invoke(workPlanResponse.getId());
                return Unit.INSTANCE;
            case 2:
                function1.invoke(workPlanResponse.getId());
                return Unit.INSTANCE;
            default:
                function1.invoke(workPlanResponse.getId());
                return Unit.INSTANCE;
        }
    }
}
