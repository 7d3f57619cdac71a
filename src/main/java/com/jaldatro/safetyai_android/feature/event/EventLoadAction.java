/*
 * Runs as a no-argument action that builds an EventDetailTask for the captured view model and
 * event id, then passes the task to d0_2.x together with the view model's viewModelScope. The
 * action's variant maps to the task's variant: 0 to 0, 1 to 3, and any other value to 1.
 */
package com.jaldatro.safetyai_android.feature.event;

import androidx.lifecycle.ViewModelKt;

import gf.d0_2;

// Launches an EventDetailTask in the view model's scope; variant picks the task.
public final class EventLoadAction implements we.a_2 {
    public final int variant;
    public final k_2 viewModel;
    public final String eventId;

    public EventLoadAction(k_2 viewModel, String eventId, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
        this.eventId = eventId;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0: {
                k_2 viewModel = this.viewModel;
                // The null and the trailing 3 are the same in every branch; the only difference
                // between branches is the task's variant.
                d0_2.x(ViewModelKt.getViewModelScope(viewModel), null, new EventDetailTask(viewModel, eventId, null, 0), 3);
                break;
            }
            case 1: {
                k_2 viewModel = this.viewModel;
                d0_2.x(ViewModelKt.getViewModelScope(viewModel), null, new EventDetailTask(viewModel, eventId, null, 3), 3);
                break;
            }
            default: {
                k_2 viewModel = this.viewModel;
                d0_2.x(ViewModelKt.getViewModelScope(viewModel), null, new EventDetailTask(viewModel, eventId, null, 1), 3);
                break;
            }
        }
        return he.s_2.a;
    }
}
