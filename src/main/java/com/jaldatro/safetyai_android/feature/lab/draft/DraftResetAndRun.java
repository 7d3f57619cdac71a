/*
 * Wraps an action so that the view model's pending save is flushed before the action runs. Both
 * type values behave the same.
 */
package com.jaldatro.safetyai_android.feature.lab.draft;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DraftResetAndRun implements Function0 {
    public final SeldaRioViewModel $viewModel;
    public final Function0 $action;
    public final int type;

    public DraftResetAndRun(final SeldaRioViewModel seldaRioViewModel, final Function0 function0, int type) {
        this.type = type;
        this.$viewModel = seldaRioViewModel;
        this.$action = function0;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0: {
                // The flush comes first, so any pending save is issued before the action runs. If
                // flushPendingSave throws, the action does not run.
                $viewModel.flushPendingSave();
                $action.invoke();
                return Unit.INSTANCE;

            }
            default: {
                $viewModel.flushPendingSave();
                $action.invoke();
                return Unit.INSTANCE;

            }
        }
    }
}
