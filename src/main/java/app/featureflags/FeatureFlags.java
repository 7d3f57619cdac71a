package app.featureflags;

import android.content.Context;
import android.util.Log;

import he.m;
import he.s_2;

import app.collections.f0_2;
import app.collections.p_2;
import app.collections.y_2;

import kf.c0_2;
import kf.o0_2;

import java.util.LinkedHashSet;
import java.util.Set;

public abstract class FeatureFlags {
    public static final o0_2 flags = c0_2.b(y_2.b);
    public static volatile Context appContext;

    public static boolean isDisabled(String str) {
        // 집합에 들어 있지 않은 기능은 꺼진 것으로 본다
        return !((Set) flags.getValue()).contains(str);
    }

    public static boolean setFlag(String feature, boolean enabled) {
        o0_2 stateFlow = flags;
        Set current = (Set) stateFlow.getValue();
        LinkedHashSet updated = enabled
                ? f0_2.I(current, feature)
                : f0_2.K(current, feature);
        
        // An unchanged set returns false early, so no log, state update or write happens.
        if (updated.equals(current)) return false;
        Log.i("FeatureFlags", "기능 '" + feature + "' " + (enabled ? "켜짐" : "꺼짐"));
        
        // State is updated before persisting, so the new flags apply even if saving fails.
        stateFlow.k(null, updated);
        
        // 쉼표로 이어 붙여 SharedPreferences에 저장
        Object r;
        // Any save failure, including a missing context, is only logged; the method still returns
        // true.
        try {
            Context context = appContext;
            if (context == null) {
                throw new IllegalArgumentException("FeatureFlags.load() 를 먼저 불러야 한다");
            }
            context.getSharedPreferences("feature_flags", 0).edit()
                    .putString("flags_json", p_2.z0(updated, ",", null, null, null, 62)).apply();
            r = s_2.a;
        } catch (Throwable e) {
            r = d8.s_2.i(e);
        }
        Throwable ex = m.a(r);
        if (ex != null) {
            Log.w("FeatureFlags", "기능 플래그 저장 실패 — " + ex);
        }
        return true;
    }

}
