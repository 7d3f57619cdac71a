package com.jaldatro.safetyai_android.feature.sos;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import he.s_2;

/**
 * Every classId value runs the same steps.
 */
public final class DialEmergencyAction implements we.a_2 {
    public final Context context;

    public final we.a_2 onDone;

    // Selects which of the merged bodies invoke runs.
    public final int classId;

    public DialEmergencyAction(Context context, we.a_2 function0, int i) {
        this.classId = i;
        this.context = context;
        this.onDone = function0;
    }

    @Override
    public final Object invoke() {
        switch (classId) {
            case 0:
                // ACTION_DIAL only opens the dialer with the number filled in and places no call.
                // If startActivity throws, onDone is not invoked.
                this.context.startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:119")));
                this.onDone.invoke();
                return s_2.a;
            default:
                this.context.startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:119")));
                this.onDone.invoke();
                return s_2.a;
        }
    }
}
