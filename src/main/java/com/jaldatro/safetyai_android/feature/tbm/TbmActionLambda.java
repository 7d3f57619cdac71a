/*
 * Renders one ReadAloudButton from the label, the three state flags and the click handler captured
 * at construction.
 */
package com.jaldatro.safetyai_android.feature.tbm;

public final class TbmActionLambda implements kotlin.jvm.functions.Function2 {
    public final String label; public final boolean active; public final boolean enabled; public final boolean loading; public final kotlin.jvm.functions.Function0 onClick;
    public TbmActionLambda(String label,boolean active,boolean enabled,boolean loading,kotlin.jvm.functions.Function0 onClick,int bits){this.label=label;this.active=active;this.enabled=enabled;this.loading=loading;this.onClick=onClick;}
    /**
     * Ignores the changed argument and always passes updateChangedFlags(7) to ReadAloudButton. The
     * composer argument must be a Composer, or the cast fails.
     */
    @Override
    public final Object invoke(Object composer, Object changed) { androidx.compose.runtime.Composer c=(androidx.compose.runtime.Composer)composer; int flags=androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(7);
        TbmScreensKt.ReadAloudButton(label,active,enabled,loading,onClick,c,flags); return kotlin.Unit.INSTANCE; }
}
