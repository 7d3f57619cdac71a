/*
 * Renders an empty-state view for a LoadState together with an action callback. Variant 0 shows
 * the document empty state and every other variant value shows the CCTV empty state, and both
 * receive the same state and action objects.
 */
package com.jaldatro.safetyai_android.feature.lab;

public final class LabActionButtonContent implements we.o_2 {
    public final int variant;
    public final LoadState state;
    public final we.a_2 action;

    public LabActionButtonContent(LoadState state, we.a_2 action, int changed, int variant) {
        this.variant = variant;
        this.state = state;
        this.action = action;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The variant never changes after construction, so a given instance always renders the
        // same one of the two views.
        switch (this.variant) {
            case 0:
                w0.p_2 composer = (w0.p_2) obj;
                LabComposablesKt.showDocEmptyState(this.state, this.action, composer, w0.x_2.E(1));
                return he.s_2.a;
            default:
                w0.p_2 composer2 = (w0.p_2) obj;
                LabComposablesKt.showCctvEmptyState(this.state, this.action, composer2, w0.x_2.E(1));
                return he.s_2.a;
        }
    }
}
