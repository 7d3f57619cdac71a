/*
 * Implements DisposableEffectResult so that when Compose disposes the effect, the view model's
 * pending save is flushed. Both type branches make the same call.
 */
package com.jaldatro.safetyai_android.feature.lab.draft;

public final class DraftDisposableHandle implements androidx.compose.runtime.DisposableEffectResult {
    public final SeldaRioViewModel $viewModel;

    public final int type;

    public DraftDisposableHandle(final SeldaRioViewModel seldaRioViewModel, int type) {
        this.type = type;
        this.$viewModel = seldaRioViewModel;
    }

    @Override
    public final void dispose() {
        switch (this.type) {
            case 0 -> {
                $viewModel.flushPendingSave();
            }
            default -> {
                $viewModel.flushPendingSave();
            }
        }
        return;
    }
}
