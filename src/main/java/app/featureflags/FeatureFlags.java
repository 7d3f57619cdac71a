/*
 * Keeps the set of enabled feature names in a shared state flow, reports whether a feature is off,
 * and turns single features on or off. Each change is published first and then saved to shared
 * preferences as one comma-joined string. appContext must be set before setFlag is called; if it
 * is null, only the save fails and is logged, while the in-memory change remains.
 */
package app.featureflags;

import android.content.Context;
import android.util.Log;

import kotlin.Unit;

import app.collections.SetOpsKt;

import kotlin.collections.SetsKt;

import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;

import java.util.LinkedHashSet;
import java.util.Set;

public abstract class FeatureFlags {
    /**
     * Starts empty, so every feature reads as disabled until it is added.
     */
    public static final MutableStateFlow<Set<String>> flags = StateFlowKt.MutableStateFlow(SetsKt.emptySet());
    public static volatile Context appContext;

    public static boolean isDisabled(String str) {
        // 집합에 들어 있지 않은 기능은 꺼진 것으로 본다
        return !((Set) flags.getValue()).contains(str);
    }

    public static boolean setFlag(String feature, boolean enabled) {
        MutableStateFlow<Set<String>> stateFlow = flags;
        Set current = (Set) stateFlow.getValue();
        LinkedHashSet updated = enabled
                ? SetOpsKt.plusElement(current, feature)
                : SetOpsKt.minusElement(current, feature);
        
        // Adding a name already present or removing an absent one leaves the set equal, so nothing
        // is logged, published or saved and false is returned.
        if (updated.equals(current)) return false;
        Log.i("FeatureFlags", "기능 '" + feature + "' " + (enabled ? "켜짐" : "꺼짐"));
        
        // Published before saving, so observers see the change even if the save fails.
        stateFlow.setValue(updated);
        
        // 쉼표로 이어 붙여 SharedPreferences에 저장
        Object r;
        try {
            Context context = appContext;
            if (context == null) {
                throw new IllegalArgumentException("FeatureFlags.load() 를 먼저 불러야 한다");
            }
            context.getSharedPreferences("feature_flags", Context.MODE_PRIVATE).edit()
                    .putString("flags_json", String.join(",", updated)).apply();
            r = Unit.INSTANCE;
        } catch (Throwable e) {
            r = e;
        }
        Throwable ex = r instanceof Throwable ? (Throwable) r : null;
        if (ex != null) {
            Log.w("FeatureFlags", "기능 플래그 저장 실패 — " + ex);
        }
        // True means the set changed, even when saving failed.
        return true;
    }

}
