package com.jaldatro.safetyai_android.feature.lab.draft;

import kotlin.Unit;

import w0.y0_2;

import fn.a_2;

/**
 * Every kind does the same two steps: flush the pending save, then set the visible state to false.
 */
public final class DraftResetAction implements a_2 {
    public final int kind;
    public final SeldaRioViewModel $viewModel;
    public final y0_2 $visible$delegate;

    public DraftResetAction(SeldaRioViewModel viewModel, y0_2 visibleState, int kind) {
        this.kind = kind;
        this.$viewModel = viewModel;
        this.$visible$delegate = visibleState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The order matters. If flushPendingSave() throws, the visible state is never set
                // to false and stays as it was.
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
