/*
 * No-argument callback that reads the id of its stored WorkPlanResponse and passes it to the
 * stored Function1, then returns Unit.
 */
package com.jaldatro.safetyai_android.feature.home;

import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanResponse;

import kotlin.jvm.functions.Function1;

public final class WorkPlanIdCallback implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Function1 callback;
    public final WorkPlanResponse response;

    public WorkPlanIdCallback(Function1 function1, WorkPlanResponse workPlanResponse, int kind) {
        this.kind = kind;
        this.callback = function1;
        this.response = workPlanResponse;
    }

    @Override
    public final Object invoke() {
        // Both branches run the same steps, so every kind value gives the same result.
        switch (this.kind) {
            case 0:
                {
                    // The id is read each time invoke runs, not when the callback is built.
                    String id = response.getId();
                    callback.invoke(id);
                    break;
                }
            default:
                {
                    String id = response.getId();
                    callback.invoke(id);
                    break;
                }
        }
        return kotlin.Unit.INSTANCE;
    }
}
