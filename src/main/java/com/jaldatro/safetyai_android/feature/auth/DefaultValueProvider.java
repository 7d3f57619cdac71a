/*
 * Acts as a zero-argument factory whose body is picked by id from 0 to 28; any other id returns
 * he.s_2.a. Several cases build a fresh object on every call (a UUID string, an EglBase, a
 * map-backed f1.d_2, a random int, the current time), so callers get a new value each time rather
 * than a shared one. Cases 0 to 5, 9 and 12 to 14 return whatever w0.x_2.v gives for a fixed
 * starting value.
 */
package com.jaldatro.safetyai_android.feature.auth;

import com.jaldatro.safetyai_android.feature.lab.draft.SeldaRioViewModel;
import com.jaldatro.safetyai_android.feature.main.MainDefaults;
import com.jaldatro.safetyai_android.feature.ptt.PttDefaults;
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanComposables;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

import org.webrtc.EglBase;

import w0.b0_2;
import w0.d1_2;
import w0.m2;

/**
 * Shared no-argument lambda; the id selects which body runs.
 */
public final class DefaultValueProvider implements we.a_2 {
    public final int id;

    public DefaultValueProvider(int id) {
        this.id = id;
    }

    public DefaultValueProvider(Object owner, int id) {
        this.id = id;
    }

    @Override
    public final Object invoke() {
        int id = this.id;
        he.s_2 unit = he.s_2.a;
        switch (id) {
            case 0:
                return w0.x_2.v("");
            case 1:
                return w0.x_2.v(Boolean.FALSE);
            case 2:
                return w0.x_2.v("");
            case 3:
                return w0.x_2.v("");
            case 4:
                // The int 1 is boxed to Integer before it is passed.
                return w0.x_2.v(1);
            case 5:
                return w0.x_2.v(Boolean.FALSE);
            case 6:
                {
                    long size = c8.a0_2.B(12);
                    return new e3.o_2(size);
                }
            case 7:
                {
                    Object defaultValue = SeldaRioViewModel.defaultValue;
                    return unit;
                }
            case 8:
                return new d1_2(1);
            case 9:
                return w0.x_2.v(Boolean.FALSE);
            case 10:
                {
                    int defaultValue = MainDefaults.defaultValue;
                    return unit;
                }
            case 11:
                {
                    List defaultList = PttDefaults.defaultList;
                    return unit;
                }
            case 12:
                return w0.x_2.v(Boolean.FALSE);
            case 13:
                return w0.x_2.v(Boolean.TRUE);
            case 14:
                return w0.x_2.v(Boolean.FALSE);
            case 15:
                {
                    int defaultValue = WorkPlanComposables.defaultValue;
                    return unit;
                }
            case 16:
                return unit;
            case 17:
                // Returns the canonical 36-character UUID text, in the form 8-4-4-4-12 hex digits,
                // and a new one on each call.
                return UUID.randomUUID().toString();
            case 18:
                return unit;
            case 19:
                {
                    b0_2 local = e.j_2.a;
                    return null;
                }
            case 20:
                {
                    b0_2 local = e.k_2.a;
                    return null;
                }
            case 21:
                // A new, empty LinkedHashMap is made per call, so each f1.d_2 has its own
                // insertion-ordered map.
                return new f1.d_2(new LinkedHashMap<>());
            case 22:
                {
                    m2 local = f1.h_2.a;
                    return null;
                }
            case 23:
                {
                    b0_2 local = f7.a_2.a;
                    return null;
                }
            case 24:
                {
                    af.a_2 random = af.d_2.b;
                    // A bounded nextInt over 2147418112 values gives 0 to 2147418111. Adding 65536
                    // gives 65536 up to 2147483647, which is Integer.MAX_VALUE, so the result
                    // never drops below 65536 and never overflows.
                    return af.d_2.b.d().nextInt(2147418112) + 65536;
                }
            case 25:
                {
                    m2 local = h1.c_2.a;
                    return null;
                }
            case 26:
                {
                    m2 local = h1.e_2.a;
                    return null;
                }
            case 27:
                // Each call creates a new EglBase, which the caller must release when done.
                return EglBase.create();
            case 28:
                {
                    int value = ce.a_2.a;
                    // Returns wall-clock time in milliseconds, boxed to Long.
                    return System.currentTimeMillis();
                }
            default:
                // Ids outside 0..28, including negative ones, fall through to the unit value.
                return unit;
        }
    }
}
