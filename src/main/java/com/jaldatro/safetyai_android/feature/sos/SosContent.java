/*
 * Composable-call wrapper that stores four values and flags. On invoke, it forwards them with the
 * first invoke argument to one renderer chosen by classId: SosScreens.SosAlertView for 0,
 * WorkPlanCardKt.FormSectionView for 1, and s_2.b for any other value.
 */
package com.jaldatro.safetyai_android.feature.sos;

import androidx.lifecycle.v_2;

import com.jaldatro.safetyai_android.core.mqtt.SosAlert;
import com.jaldatro.safetyai_android.data.remote.dto.FormSection;
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanCardKt;

import d8.s_2;

import java.util.Map;

import kotlin.jvm.functions.Function1;

import w0.p_2;
import w0.x_2;

import fn.o_2;

public final class SosContent implements o_2 {
    public final he.c_2 fourth;

    public final Object second;

    // Selects which of the merged bodies invoke runs.
    public final int classId;

    public final Object third;

    public final Object first;

    public final int flags;

    /**
     * The first four arguments fill first through fourth in order; the fifth is flags and the last
     * is classId.
     */
    public SosContent(Object obj, Object obj2, Object obj3, he.c_2 function, int i, int i2) {
        this.classId = i2;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = function;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.flags;
        Object obj3 = this.fourth;
        Object obj4 = this.third;
        Object obj5 = this.second;
        Object obj6 = this.first;
        // Casts happen only here, so values captured for one branch but paired with another
        // classId fail with ClassCastException at invoke time.
        switch (this.classId) {
            case 0:
                SosScreens.SosAlertView((SosAlert) obj6, (we.a_2) obj5, (we.a_2) obj4, (we.a_2) obj3, (p_2) obj, x_2.E(i | 1));
                break;
            case 1:
                WorkPlanCardKt.FormSectionView((FormSection) obj6, (Map) obj5, (Map) obj4, (o_2) obj3, (p_2) obj, x_2.E(i | 1));
                break;
            default:
                s_2.b((Boolean) obj6, obj5, (v_2) obj4, (Function1) obj3, (p_2) obj, x_2.E(i | 1));
                break;
        }
        // Every branch returns he.s_2.a, and the second invoke argument is never read.
        return he.s_2.a;
    }
}
