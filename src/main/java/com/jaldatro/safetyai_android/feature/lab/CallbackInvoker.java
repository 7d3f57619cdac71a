/*
 * Redraws the InspectionProgress composable with page, inspected and total captured at
 * construction, each time Compose calls it back with a composer.
 */
package com.jaldatro.safetyai_android.feature.lab;

public final class CallbackInvoker implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final int page;
    public final int inspected; public final int total;

    public CallbackInvoker(int page, int inspected, int total, int flags) {
        this.page = page;
        this.inspected = inspected;
        this.total = total;
    }

    /**
     * Casts the first argument to Composer. Because the ints are final, every recomposition draws
     * the same three values.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        androidx.compose.runtime.Composer currentComposer = (androidx.compose.runtime.Composer) composer;
        // Passes the three ints in constructor order and a fixed 1 through updateChangedFlags.
        LabComposablesKt.InspectionProgress(this.page, this.inspected, this.total, currentComposer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
        return kotlin.Unit.INSTANCE;
    }
}
