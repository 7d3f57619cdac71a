/*
 * Wraps a call to one of three AI-control sections so it can be passed as a two-argument function
 * taking a Composer and an Integer. The state and view model are fixed at construction and passed
 * through unchanged on each invoke.
 */
package com.jaldatro.safetyai_android.feature.aicontrol;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * Redraws one AI-control section, chosen by variant, with the held UI state and AiControlViewModel.
 */
public final class AiControlStepFunction implements Function2 {

    public final int variant;

    public final UiState uiState;

    public final AiControlViewModel viewModel;

    public AiControlStepFunction(UiState uiState, AiControlViewModel viewModel, int changed, int variant) {
        this.variant = variant;
        this.uiState = uiState;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        // obj must be a Composer and obj2 an Integer, or the casts throw before any section is
        // drawn.
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Variants pair up: 0 and 1 draw DeviceInfoSection, 2 and 3 draw DetectionItemsSection,
        // and 4 or any other value draws CameraAiSection. For example, variant 3 draws the
        // detection items and variant 9 draws the camera AI section.
        switch (variant) {
            case 0:
                AiControlKt.DeviceInfoSection(this.uiState, this.viewModel, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            case 1:
                AiControlKt.DeviceInfoSection(this.uiState, this.viewModel, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            case 2:
                AiControlKt.DetectionItemsSection(this.uiState, this.viewModel, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            case 3:
                AiControlKt.DetectionItemsSection(this.uiState, this.viewModel, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            case 4:
                AiControlKt.CameraAiSection(this.uiState, this.viewModel, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            default:
                AiControlKt.CameraAiSection(this.uiState, this.viewModel, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
        }
        return Unit.INSTANCE;
    }
}
