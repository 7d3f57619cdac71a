/*
 * Wraps InstructionScreens.InstructionBody as an o_2 callback: the constructor captures the UI
 * state, view model and content, and invoke forwards them with the p_2 composer taken from its
 * first argument.
 */
package com.jaldatro.safetyai_android.feature.instruction;

import he.s_2;

import w0.p_2;
import w0.x_2;

import fn.a_2;
import fn.o_2;

public final class InstructionComposeLambda implements o_2 {

    public final int classId;
    public final UiState uiState;
    public final InstructionViewModel viewModel;
    public final a_2 content;

    public InstructionComposeLambda(UiState uiState, InstructionViewModel instructionViewModel, a_2 thunkFunction, int i, int i1) {
        // classId comes from the last constructor argument.
        this.classId = i1;
        this.uiState = uiState;
        this.viewModel = instructionViewModel;
        this.content = thunkFunction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.classId;
        p_2 composer = (p_2) obj;
        ((Integer) obj2).intValue();
        // Both branches make the identical InstructionBody call with x_2.E(385), so every classId
        // gives the same result.
        switch (i) {
            case 0: {
                int changed = x_2.E(385);
                InstructionScreens.InstructionBody(this.uiState, this.viewModel, this.content, composer, changed);
                break;
            }
            default: {
                int changed = x_2.E(385);
                InstructionScreens.InstructionBody(this.uiState, this.viewModel, this.content, composer, changed);
                break;
            }
        }
        return s_2.a;
    }
}
