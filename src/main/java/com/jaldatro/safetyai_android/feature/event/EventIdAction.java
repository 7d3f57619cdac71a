/*
 * Wraps an event and a one-argument callback as a no-argument action that, when run, hands the
 * event's id to the callback.
 */
package com.jaldatro.safetyai_android.feature.event;

import com.jaldatro.safetyai_android.data.remote.dto.EventResponse;

import kotlin.jvm.functions.Function1;

// Passes the event's id to the callback.
public final class EventIdAction implements kotlin.jvm.functions.Function0 {
    /**
     * Every value gives the same result, because both the 0 branch and the default read the id and
     * pass it on.
     */
    public final int variant;
    public final Function1 callback;
    public final EventResponse event;

    public EventIdAction(Function1 callback, EventResponse event, int variant) {
        this.variant = variant;
        this.callback = callback;
        this.event = event;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0: {
                // The id is read each time invoke runs, not when the action is built.
                String id = event.getId();
                callback.invoke(id);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                String id = event.getId();
                callback.invoke(id);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
