package com.jaldatro.safetyai_android.feature.lab;

public final class CallbackInvoker implements we.o_2 {
    public final int first;
    public final int second; public final int third;

    public CallbackInvoker(int first, int second, int third, int flags) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke(Object composer, Object count) {
        w0.p_2 currentComposer = (w0.p_2) composer;
        // Passes the three ints in constructor order and a fixed 1 through w0.x_2.E.
        LabComposablesKt.InspectionProgress(this.first, this.second, this.third, currentComposer, w0.x_2.E(1));
        return he.s_2.a;
    }
}
