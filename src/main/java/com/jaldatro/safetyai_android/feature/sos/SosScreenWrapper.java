/*
 * Composable-call wrapper that stores five values and flags. On invoke, it forwards them with the
 * first invoke argument to SosScreens.SosPayloadView when classId is 0 and to n_2.c otherwise,
 * then returns s_2.a.
 */
package com.jaldatro.safetyai_android.feature.sos;

import com.jaldatro.safetyai_android.core.mqtt.SosPayload;

import he.s_2;

import i1.r_2;

import r8.l_2;
import r8.n_2;

import w0.p_2;
import w0.x_2;

import fn.o_2;

public final class SosScreenWrapper implements o_2 {
    public final int flags;

    // Selects which of the merged bodies invoke runs.
    public final int classId;

    public final Object second;

    public final Object first;

    public final Object fifth;

    public final Object fourth;

    public final Object third;

    /**
     * The first five arguments fill first through fifth in order; flags comes sixth and classId
     * last.
     */
    public SosScreenWrapper(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, int i, int i2) {
        this.classId = i2;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
        this.fifth = obj5;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Object obj3 = this.fifth;
        int i = this.flags;
        Object obj4 = this.fourth;
        Object obj5 = this.third;
        Object obj6 = this.second;
        Object obj7 = this.first;
        switch (classId) {
            // The second argument is only cast and null-checked, so a null or non-Integer value
            // throws before rendering; its number is otherwise unused.
            case 0:
                ((Integer) obj2).getClass();
                SosScreens.SosPayloadView((SosPayload) obj7, (we.a_2) obj6, (we.a_2) obj5, (we.a_2) obj4, (we.a_2) obj3, (p_2) obj, x_2.E(i | 1));
                break;
            default:
                ((Integer) obj2).getClass();
                n_2.c((r_2) obj7, (l_2) obj6, (String) obj5, (i1.e_2) obj4, (f2.j_2) obj3, (p_2) obj, x_2.E(i | 1));
                break;
        }
        return s_2.a;
    }
}
