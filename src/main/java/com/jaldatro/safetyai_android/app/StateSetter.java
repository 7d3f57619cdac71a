/*
 * Flow collector that writes each emitted value into one MutableState, so composables reading that
 * state see the latest emission. Variant 0 is meant for a flow of RenneViaCommand values and every
 * other variant for ApprovalResultEvent values. emit never suspends; it returns Unit at once and
 * ignores the Continuation.
 */
package com.jaldatro.safetyai_android.app;

import kotlin.coroutines.Continuation;

import app.mqtt.ApprovalResultEvent;
import rennevia.RenneViaCommand;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlinx.coroutines.flow.FlowCollector;

public final class StateSetter implements FlowCollector<Object> {
    // selects which of the merged collectors runs
    public final int variant;
    public final MutableState<Object> state;

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // Variant 0 requires a RenneViaCommand and every other variant requires an
        // ApprovalResultEvent; otherwise the cast throws ClassCastException.
        switch (this.variant) {
            case 0:
                {
                    RenneViaCommand command = (RenneViaCommand) obj;
                    // Each emission replaces the previous value and nothing is queued, so two
                    // quick emissions leave only the second in the state.
                    this.state.setValue(command);
                    return Unit.INSTANCE;
                }
            default:
                {
                    ApprovalResultEvent event = (ApprovalResultEvent) obj;
                    this.state.setValue(event);
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * The state is shared with whatever reads it; this collector only writes to it and never reads
     * it back.
     */
    public StateSetter(int i, MutableState<Object> mutableState) {
        this.variant = i;
        this.state = mutableState;
    }
}
