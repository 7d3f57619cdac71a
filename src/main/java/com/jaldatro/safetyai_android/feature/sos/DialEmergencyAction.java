/*
 * Click action that opens the phone dialer prefilled with a fixed tel: URI and then invokes
 * onDone; both classId branches do exactly the same. ACTION_DIAL only fills in the number, so the
 * user still has to place the call.
 */
package com.jaldatro.safetyai_android.feature.sos;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DialEmergencyAction implements Function0<Object> {
    public final Context context;

    public final Function0 onDone;

    // Selects which of the merged bodies invoke runs.
    public final int classId;

    public DialEmergencyAction(Context context, Function0 function0, int i) {
        this.classId = i;
        this.context = context;
        this.onDone = function0;
    }

    @Override
    public final Object invoke() {
        switch (classId) {
            case 0:
                // If no activity handles the intent, startActivity throws and onDone never runs.
                this.context.startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:119")));
                this.onDone.invoke();
                return Unit.INSTANCE;
            default:
                this.context.startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:119")));
                this.onDone.invoke();
                return Unit.INSTANCE;
        }
    }
}
