/*
 * Turns a two-argument invoke call into a call to LabChecklistComposables.AlertConfirmButton,
 * passing the title, date, time, the two change callbacks and the Context captured at
 * construction.
 */
package com.jaldatro.safetyai_android.feature.workplan;

import android.content.Context;

import java.time.LocalDate;
import java.time.LocalTime;

import kotlin.jvm.functions.Function1;

public final class WorkPlanContent implements we.o_2 {
    public final String title;
    public final LocalDate date;
    public final LocalTime time;
    public final Function1 onDateChange;
    public final Function1 onTimeChange;
    public final Context context;

    public WorkPlanContent(String str, LocalDate localDate, LocalTime localTime, Function1 function1, Function1 function12, Context context, int flags) {
        this.title = str;
        this.date = localDate;
        this.time = localTime;
        this.onDateChange = function1;
        this.onTimeChange = function12;
        this.context = context;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        w0.p_2 composer = (w0.p_2) obj;
        ((Integer) obj2).getClass();
        // The second argument is only cast and null-checked; the int passed on is always
        // w0.x_2.E(7), whatever was received.
        int changed = w0.x_2.E(7);
        // Arguments go through in field order, followed by the w0.p_2 first argument.
        LabChecklistComposables.AlertConfirmButton(this.title, this.date, this.time, this.onDateChange, this.onTimeChange, this.context, composer, changed);
        return he.s_2.a;
    }
}
