/*
 * Resume point for EventCollector.onInstructionChanged: invokeSuspend records the delivered value,
 * marks label, and re-enters that function with null and itself as the continuation, so it can
 * continue from label.
 */
package com.jaldatro.safetyai_android.feature.instruction;

import com.jaldatro.safetyai_android.feature.event.EventCollector;

import kotlin.coroutines.Continuation;

import ne.c_2;

public final class EventCollectContinuation extends c_2 {
    public Object result;
    public final EventCollector eventSource;
    public int label;

    public EventCollectContinuation(EventCollector instructionViewModel, Continuation continuation) {
        super(continuation);
        this.eventSource = instructionViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stored before the re-entry call below, so the value is already in place when
        // onInstructionChanged runs.
        this.result = obj;
        // sign bit marks this call as a resumption of the suspended function
        this.label |= Integer.MIN_VALUE;
        return this.eventSource.onInstructionChanged(null, this);
    }
}
