package com.jaldatro.safetyai_android.feature.lab;

public final class CallbackInvoker implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final int first;
    public final int second; public final int third;

    public CallbackInvoker(int first, int second, int third, int flags) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke(Object composer, Object count) {
        androidx.compose.runtime.Composer currentComposer = (androidx.compose.runtime.Composer) composer;
        // Passes the three ints in constructor order and a fixed 1 through w0.x_2.E.
        LabComposablesKt.InspectionProgress(this.first, this.second, this.third, currentComposer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
        return kotlin.Unit.INSTANCE;
    }
}
