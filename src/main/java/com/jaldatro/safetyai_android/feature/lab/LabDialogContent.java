/*
 * Renders a lab dialog from a LoadState, a Function1 callback and an action. Variant 0 shows the
 * form summary and every other variant shows the member dialog, and all three stored objects go to
 * either composable in the same order.
 */
package com.jaldatro.safetyai_android.feature.lab;

import kotlin.jvm.functions.Function1;

public final class LabDialogContent implements we.o_2 {
    public final int variant;
    public final LoadState state;
    public final Function1 callback;
    public final we.a_2 action;

    public LabDialogContent(LoadState state, Function1 callback, we.a_2 action, int changed, int variant) {
        this.variant = variant;
        this.state = state;
        this.callback = callback;
        this.action = action;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                w0.p_2 composer = (w0.p_2) obj;
                LabComposablesKt.showFormSummary(this.state, this.callback, this.action, composer, w0.x_2.E(1));
                return he.s_2.a;
            default:
                w0.p_2 composer2 = (w0.p_2) obj;
                LabComposablesKt.showMemberDialog(this.state, this.callback, this.action, composer2, w0.x_2.E(1));
                return he.s_2.a;
        }
    }
}
