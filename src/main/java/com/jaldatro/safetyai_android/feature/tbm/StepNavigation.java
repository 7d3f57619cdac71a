/*
 * Moves the TBM flow one step back or forward: invoke first stops the speaker so a spoken prompt
 * does not carry on into the new screen, then takes the neighbour of step from steps by its
 * ordinal and hands it to callback.
 */
package com.jaldatro.safetyai_android.feature.tbm;

import kotlin.jvm.functions.Function1;

/** Stops speech and moves to the previous (kind 0) or next step. */
public final class StepNavigation implements we.a_2 {
    public final int kind;
    public final TbmSpeaker manager;
    public final TbmSelection step;
    public final oe.a_2 steps;
    public final Function1 callback;

    public StepNavigation(TbmSpeaker manager, Function1 callback, oe.a_2 steps, TbmSelection step, int kind) {
        this.kind = kind;
        this.manager = manager; this.step = step; this.steps = steps; this.callback = callback;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                manager.stop();
                // For a step with ordinal 3 this fetches entry 2, so the step must not be the
                // first.
                Object target = ((oe.b_2) steps).get(step.ordinal() - 1);
                callback.invoke(target);
                break;
            }
            default: {
                manager.stop();
                // Any kind but 0 goes forward, so ordinal 3 fetches entry 4.
                Object target = ((oe.b_2) steps).get(step.ordinal() + 1);
                callback.invoke(target);
                break;
            }
        }
        return he.s_2.a;
    }
}
