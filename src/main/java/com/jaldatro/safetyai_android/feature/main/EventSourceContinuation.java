/*
 * Carries the resume state for a suspended call to EventCollector.onPttStateChanged: when resumed
 * it records the result and re-enters that method, passing itself as the continuation.
 */
package com.jaldatro.safetyai_android.feature.main;

import com.jaldatro.safetyai_android.feature.event.EventCollector;

import kotlin.coroutines.Continuation;

import app.ptt.FloorDeniedEvent;

public final class EventSourceContinuation extends ne.c_2 {
    public FloorDeniedEvent L$0;
    public Object result;
    public int label;
    public final EventCollector eventSource;

    public EventSourceContinuation(EventCollector eventSource, Continuation continuation) {
        super(continuation);
        this.eventSource = eventSource;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label; because OR never clears a bit, it stays set across repeated
        // resumes.
        this.label |= Integer.MIN_VALUE;
        return eventSource.onPttStateChanged(null, this);
    }
}
