/*
 * Zero-argument action that calls flushPendingSave on the view model and then sets the shared
 * visible state to false. Every kind runs the same two steps in the same order, so kind has no
 * effect on the outcome.
 */
package com.jaldatro.safetyai_android.feature.lab.draft;

import kotlin.Unit;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class DraftResetAction implements Function0 {
    public final int kind;
    public final SeldaRioViewModel $viewModel;
    public final MutableState $visible$delegate;

    public DraftResetAction(SeldaRioViewModel viewModel, MutableState visibleState, int kind) {
        this.kind = kind;
        this.$viewModel = viewModel;
        this.$visible$delegate = visibleState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // flushPendingSave runs before setValue(FALSE) in every branch. Keep that order if
                // one branch is changed.
                this.$viewModel.flushPendingSave();
                this.$visible$delegate.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 1:
                this.$viewModel.flushPendingSave();
                this.$visible$delegate.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 2:
                this.$viewModel.flushPendingSave();
                this.$visible$delegate.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            default:
                this.$viewModel.flushPendingSave();
                this.$visible$delegate.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
        }
    }
}
