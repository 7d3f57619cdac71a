package com.jaldatro.safetyai_android.feature.update;

import flow.MutableStateFlow;

import fn.ThunkFunction;

import lang.Unit;

import app.update.DownloadStatus;
import app.update.UpdateDownloadState;

/**
 * The variant picks the action. 0 and 3 dismiss a failed download, 1 postpones the update, and any
 * other value installs it.
 */
public final class UpdateActions implements ThunkFunction {
    public final int variant;
    public final i viewModel;

    public UpdateActions(i viewModel, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
    }

    @Override // fn.ThunkFunction
    public final Object invoke() {
        Unit unit;
        int action = this.variant;
        i updateViewModel = this.viewModel;
        switch (action) {
            case 0:
            case 3:
                // Clears the download state only after a failed download
                MutableStateFlow otaState = updateViewModel.coordinator.otaState;
                UpdateDownloadState downloadState = (UpdateDownloadState) otaState.getValue();
                // Any other status, including a download in progress, is left untouched.
                if ((downloadState != null ? downloadState.status : null) == DownloadStatus.FAILED) {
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
