/*
 * A two-argument callback that casts its first argument to the Compose Composer and calls
 * WorkPlanCardKt.AlertIconContent with the stored title, subtitle and onClick. The second argument
 * is ignored, and kotlin.Unit.INSTANCE is returned. A null onClick or title is not checked here
 * and is passed through as it is.
 */
package com.jaldatro.safetyai_android.feature.workplan;

public final class WorkPlanFormLambda implements kotlin.jvm.functions.Function2 {
    public final int variant;
    public final String title;
    public final String subtitle;
    public final kotlin.jvm.functions.Function0 onClick;

    public WorkPlanFormLambda(String title, String subtitle, kotlin.jvm.functions.Function0 onClick, int changed, int variant) {
        this.variant = variant;
        this.title = title;
        this.subtitle = subtitle;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        // Both branches make the same AlertIconContent call with flags from updateChangedFlags(1), so
        // variant does not change the output.
        switch (variant) {
            case 0: {
                // updateChangedFlags gets the constant 1 and not caller-supplied flags, so every
                // invocation passes the same flags on.
                int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                WorkPlanCardKt.AlertIconContent(this.title, this.subtitle, this.onClick, composer, flags);
                break;
            }
            default: {
                int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                WorkPlanCardKt.AlertIconContent(this.title, this.subtitle, this.onClick, composer, flags);
                break;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
