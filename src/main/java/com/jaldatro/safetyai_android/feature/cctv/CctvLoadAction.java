/*
 * A zero-argument callback that starts loading work for a CctvViewModel. Kinds 0 to 2 call
 * loadWorkPlans directly. Any other kind launches a coroutine in the view model's scope that runs
 * WorkPlanLoadCoroutine.loadReadyPaths. The callback returns Unit immediately, and launched work
 * completes later.
 */
package com.jaldatro.safetyai_android.feature.cctv;

import kotlin.Unit;
import fn.ThunkFunction;
import kotlinx.coroutines.BuildersKt;

public final class CctvLoadAction implements ThunkFunction {
    public final CctvViewModel $viewModel;
    public final int kind;

    public CctvLoadAction(CctvViewModel cctvViewModel, int kind) {
        this.kind = kind;
        this.$viewModel = cctvViewModel;
    }

    @Override // fn.ThunkFunction
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.$viewModel.loadWorkPlans();
                break;
            case 1:
                this.$viewModel.loadWorkPlans();
                break;
            case 2:
                this.$viewModel.loadWorkPlans();
                break;
            default:
                CctvViewModel cctvViewModel = this.$viewModel;
                // The coroutine is tied to viewModelScope, so it is cancelled when the view model
                // is cleared. A fresh WorkPlanLoadCoroutine is made for each launch.
                BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(cctvViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new WorkPlanLoadCoroutine(cctvViewModel).loadReadyPaths(continuation));
                break;
        }
        return Unit.INSTANCE;
    }
}
