/*
 * Zero-argument callback that sets a loading flag on SafetyNoticeViewModel, with kind choosing the
 * value: kind 0 sets it false and any other kind sets it true.
 */
package com.jaldatro.safetyai_android.feature.news;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SafetyNewsFlagAction implements Function0<Object> {
    public final int kind;
    public final SafetyNoticeViewModel viewModel;

    public SafetyNewsFlagAction(SafetyNoticeViewModel safetyNewsViewModel, int i) {
        this.kind = i;
        this.viewModel = safetyNewsViewModel;
    }

    @Override
    public final Object invoke() {
        // Every kind other than 0, negatives included, falls to the true branch.
        switch (this.kind) {
            case 0:
                this.viewModel.setLoading(false);
                break;
            default:
                this.viewModel.setLoading(true);
                break;
        }
        return Unit.INSTANCE;
    }
}
