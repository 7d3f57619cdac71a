/*
 * Clears a Boolean MutableState and then runs a follow-up action when invoked; the constructor
 * takes a case index, the state and the action. All five branches do the same two steps, so
 * caseIndex does not change the behaviour.
 */
package com.jaldatro.safetyai_android.feature.chat;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetFlagCallback implements Function0 {
    public final int caseIndex;
    public final Function0 onReset;
    public final MutableState flagState;

    public ResetFlagCallback(int caseIndex, MutableState flagState, Function0 onReset) {
        this.caseIndex = caseIndex;
        this.onReset = onReset;
        this.flagState = flagState;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0: {
                // The flag is set to false before onReset runs, so onReset and any reader of
                // flagState already see false. If onReset throws, the flag stays cleared.
                this.flagState.setValue(Boolean.FALSE);
                this.onReset.invoke();
                return Unit.INSTANCE;
            }
            case 1: {
                this.flagState.setValue(Boolean.FALSE);
                this.onReset.invoke();
                return Unit.INSTANCE;
            }
            case 2: {
                this.flagState.setValue(Boolean.FALSE);
                this.onReset.invoke();
                return Unit.INSTANCE;
            }
            case 3: {
                this.flagState.setValue(Boolean.FALSE);
                this.onReset.invoke();
                return Unit.INSTANCE;
            }
            default: {
                this.flagState.setValue(Boolean.FALSE);
                this.onReset.invoke();
                return Unit.INSTANCE;
            }
        }
    }
}
