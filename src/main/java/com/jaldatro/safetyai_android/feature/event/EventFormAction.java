/*
 * Captures the arguments of one of two composable calls so the call can be replayed later with
 * only a new composer. Variant 0 holds the inputs of EventDetailScreenKt.EventDetailContent and
 * variant 1 those of WorkPlanKt.WorkPlanForm. Each constructor fixes the variant and stores its
 * typed arguments in shared Object- or interface-typed fields, and invoke casts them back
 * according to the variant before making the call. All fields are final, so every invocation
 * replays the same captured values.
 */
package com.jaldatro.safetyai_android.feature.event;

import com.jaldatro.safetyai_android.feature.workplan.WorkPlanItem;
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanKt;

import document.DocumentRecord;

import java.util.Map;

import kotlin.jvm.functions.Function1;

// Recomposes the event detail content (variant 0) or the work plan form (variant 1).
public final class EventFormAction implements we.o_2 {
    /**
     * Only the constructors set this: the event-detail one sets 0 and the work-plan one sets 1.
     * invoke treats any value other than 0 as the work-plan case.
     */
    public final int variant;
    public final DocumentRecord record;
    /**
     * Holds an EventMarker in variant 0 and a WorkPlanItem in variant 1, which matches the casts
     * in invoke.
     */
    public final Object content;
    /**
     * Holds a String in variant 0 and a Function1 in variant 1.
     */
    public final Object detail;
    public final Map values;
    public final we.a_2 action;
    public final he.c_2 firstHandler;
    public final he.c_2 secondHandler;
    public final Object lastArgument;
    public final int changed;
    public final int defaults;

    /**
     * Arguments follow EventDetailContent's parameter order without the composer, which invoke
     * supplies from its first argument.
     */
    public EventFormAction(DocumentRecord record, EventMarker content, String detail, Map values, we.a_2 action,
            we.a_2 firstHandler, we.a_2 secondHandler, we.a_2 lastArgument, int changed, int defaults) {
        variant = 0;
        this.record = record;
        this.content = content;
        this.detail = detail;
        this.values = values;
        this.action = action;
        this.firstHandler = firstHandler;
        this.secondHandler = secondHandler;
        this.lastArgument = lastArgument;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Here values comes before detail, mirroring WorkPlanForm's parameter order, and lastArgument
     * is an i1.r_2 rather than a callback.
     */
    public EventFormAction(DocumentRecord record, WorkPlanItem content, Map values, Function1 detail,
            Function1 firstHandler, Function1 secondHandler, we.a_2 action, i1.r_2 lastArgument, int changed,
            int defaults) {
        variant = 1;
        this.record = record;
        this.content = content;
        this.values = values;
        this.detail = detail;
        this.firstHandler = firstHandler;
        this.secondHandler = secondHandler;
        this.action = action;
        this.lastArgument = lastArgument;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (variant) {
            case 0: {
                EventMarker content = (EventMarker) this.content;
                String detail = (String) this.detail;
                we.a_2 firstHandler = (we.a_2) this.firstHandler;
                we.a_2 secondHandler = (we.a_2) this.secondHandler;
                we.a_2 lastArgument = (we.a_2) this.lastArgument;
                w0.p_2 composer = (w0.p_2) composerArg;
                // Sets bit 0 of the stored mask before passing it through w0.x_2.E; for example, a
                // captured changed of 6 becomes 7. changedArg is not read.
                int changedFlags = w0.x_2.E(this.changed | 1);
                EventDetailScreenKt.EventDetailContent(record, content, detail, values, action, firstHandler,
                        secondHandler, lastArgument, composer, changedFlags, defaults);
                break;
            }
            default: {
                WorkPlanItem content = (WorkPlanItem) this.content;
                Function1 detail = (Function1) this.detail;
                Function1 firstHandler = (Function1) this.firstHandler;
                Function1 secondHandler = (Function1) this.secondHandler;
                i1.r_2 lastArgument = (i1.r_2) this.lastArgument;
                w0.p_2 composer = (w0.p_2) composerArg;
                int changedFlags = w0.x_2.E(this.changed | 1);
                WorkPlanKt.WorkPlanForm(record, content, values, detail, firstHandler, secondHandler, action,
                        lastArgument, composer, changedFlags, defaults);
                break;
            }
        }
        return he.s_2.a;
    }
}
