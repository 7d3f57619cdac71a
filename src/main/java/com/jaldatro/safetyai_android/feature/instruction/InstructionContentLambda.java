/*
 * Dispatches to one of three InstructionScreens composables by classId, passing the captured
 * UiState and view model plus the p_2 composer from invoke's first argument; the second argument
 * must be an Integer or the cast fails.
 */
package com.jaldatro.safetyai_android.feature.instruction;

import he.s_2;

import w0.p_2;
import w0.x_2;

import fn.o_2;

public final class InstructionContentLambda implements o_2 {

    public final int classId;
    public final UiState uiState;
    public final InstructionViewModel viewModel;

    public InstructionContentLambda(UiState uiState, InstructionViewModel instructionViewModel, int i, int i1) {
        // classId is the last constructor argument and picks the composable called in invoke.
        this.classId = i1;
        this.uiState = uiState;
        this.viewModel = instructionViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.classId;
        p_2 composer = (p_2) obj;
        ((Integer) obj2).intValue();
        // 0 and any value other than 1 or 2 go to InstructionListOrEmpty, 1 to InstructionContent,
        // 2 to InstructionEditor; e.g. classId 7 falls to default and calls
        // InstructionListOrEmpty.
        switch (i) {
            case 0: {
                int changed = x_2.E(1);
                InstructionScreens.InstructionListOrEmpty(this.uiState, this.viewModel, composer, changed);
                break;
            }
            case 1: {
                int changed = x_2.E(1);
                InstructionScreens.InstructionContent(this.uiState, this.viewModel, composer, changed);
                break;
            }
            case 2: {
                int changed = x_2.E(1);
                InstructionScreens.InstructionEditor(this.uiState, this.viewModel, composer, changed);
                break;
            }
            default: {
                int changed = x_2.E(1);
                InstructionScreens.InstructionListOrEmpty(this.uiState, this.viewModel, composer, changed);
                break;
            }
        }
        return s_2.a;
    }
}
