/*
 * Click and dismiss actions for the update dialogs, chosen by variant. Variants 0 and 3 clear a
 * failed download state, 1 postpones the update, and any other value installs it. Every path
 * returns Unit.
 */
package com.jaldatro.safetyai_android.feature.update;

import kotlinx.coroutines.flow.MutableStateFlow;

import fn.ThunkFunction;

import kotlin.Unit;

import app.update.DownloadStatus;
import app.update.UpdateDownloadState;

public final class UpdateActions implements ThunkFunction {
    public final int variant;
    public final UpdateViewModel viewModel;

    public UpdateActions(UpdateViewModel viewModel, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
    }

    @Override // fn.ThunkFunction
    public final Object invoke() {
        Unit unit;
        // UpdateScreen builds variant 0 as a dialog dismiss action, and UpdateContent builds
        // variants 2 and 3 for its buttons.
        int action = this.variant;
        UpdateViewModel updateViewModel = this.viewModel;
        switch (action) {
            case 0:
            case 3:
                // Clears the download state only after a failed download
                MutableStateFlow otaState = updateViewModel.getCoordinator().getOtaState();
                UpdateDownloadState downloadState = (UpdateDownloadState) otaState.getValue();
                // A null state and any status other than FAILED are left untouched.
                if ((downloadState != null ? downloadState.getStatus() : null) == DownloadStatus.FAILED) {
                    otaState.setValue(null);
                }
                break;
            case 1:
                updateViewModel.postponeUpdate();
                break;
            default:
                updateViewModel.installUpdate();
                break;
        }
        unit = Unit.INSTANCE;
        return unit;
    }
}
