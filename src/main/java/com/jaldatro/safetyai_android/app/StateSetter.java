package com.jaldatro.safetyai_android.app;

import kotlin.coroutines.Continuation;

import app.mqtt.ApprovalResultEvent;
import rennevia.RenneViaCommand;
import w0.y0_2;

public final class StateSetter implements kf.h_2 {
    // selects which of the merged collectors runs
    public final int variant;
    public final y0_2 state;

    @Override
    public final Object c(Object obj, Continuation continuation) {
        // Variant 0 requires a RenneViaCommand and every other variant requires an
        // ApprovalResultEvent; otherwise the cast throws ClassCastException.
        switch (this.variant) {
            case 0:
                {
                    RenneViaCommand command = (RenneViaCommand) obj;
                    this.state.setValue(command);
                    return he.s_2.a;
                }
            default:
                {
                    ApprovalResultEvent event = (ApprovalResultEvent) obj;
                    this.state.setValue(event);
                    return he.s_2.a;
                }
        }
    }

    public StateSetter(int i, y0_2 mutableState) {
        this.variant = i;
        this.state = mutableState;
    }
}
