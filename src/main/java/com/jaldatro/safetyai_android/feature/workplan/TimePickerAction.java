/*
 * Opens a 24-hour TimePickerDialog preset to a stored time when invoked, and hands the user's
 * choice to a TimePickerListener that wraps onTimeSet; kind decides which listener variant is
 * built.
 */
package com.jaldatro.safetyai_android.feature.workplan;

import android.app.TimePickerDialog;
import android.content.Context;

import java.time.LocalTime;

import kotlin.jvm.functions.Function1;

public final class TimePickerAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Context context;
    public final LocalTime time;
    public final Function1 onTimeSet;

    /**
     * Kind is the last argument, after the callback, unlike the field order.
     */
    public TimePickerAction(Context context, LocalTime localTime, Function1 function1, int kind) {
        this.kind = kind;
        this.context = context;
        this.time = localTime;
        this.onTimeSet = function1;
    }

    @Override
    public final Object invoke() {
        // Both branches build the same dialog and differ only in the kind, 0 or 1, given to
        // TimePickerListener; every kind other than 0 takes the second branch.
        switch (this.kind) {
            case 0:
                Function1 function1 = this.onTimeSet;
                TimePickerListener listener = new TimePickerListener(0, function1);
                LocalTime localTime  = this.time;
                // The dialog starts at the stored time, e.g. 14:05 gives hour 14 and minute 5;
                // time must be non-null or getHour throws.
                int hour = localTime.getHour();
                int minute = localTime.getMinute();
                Context context = this.context;
                // 24-hour view
                TimePickerDialog timePickerDialog = new TimePickerDialog(context, listener, hour, minute, true);
                // show returns at once; the picked time arrives later through the listener.
                timePickerDialog.show();
                break;
            default:
                Function1 function12 = this.onTimeSet;
                TimePickerListener listener2 = new TimePickerListener(1, function12);
                LocalTime localTime2  = this.time;
                int hour2 = localTime2.getHour();
                int minute2 = localTime2.getMinute();
                Context context2 = this.context;
                TimePickerDialog timePickerDialog2 = new TimePickerDialog(context2, listener2, hour2, minute2, true);
                timePickerDialog2.show();
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
