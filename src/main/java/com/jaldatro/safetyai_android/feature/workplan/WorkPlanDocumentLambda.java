/*
 * Two-argument callbacks for the work plan document screen, with variant choosing the body.
 * Variant 0 keeps a SwitchAction built from detail, viewModel and onBack, and passes it with
 * WorkPlanCardKt.lambdaSlot21 to q4_2.i. Any other variant wraps a WorkPlanLambda and a new
 * variant-0 WorkPlanDocumentLambda with e1.i_2.d, then passes both to t0.u_2.b, so it nests the
 * variant-0 body. Both branches call V instead when S returns false.
 */
package com.jaldatro.safetyai_android.feature.workplan;

import com.jaldatro.safetyai_android.app.SwitchAction;
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanDocumentDetail;

import app.ui.q4_2;
import app.ui.q7_2;

public final class WorkPlanDocumentLambda implements we.o_2 {
    public final int variant;
    public final WorkPlanDocumentDetail detail;
    public final WorkPlanDocumentViewModel viewModel;
    public final we.a_2 onBack;

    public WorkPlanDocumentLambda(WorkPlanDocumentDetail detail, WorkPlanDocumentViewModel viewModel, we.a_2 onBack, int variant) {
        this.variant = variant;
        this.detail = detail;
        this.viewModel = viewModel;
        this.onBack = onBack;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        he.s_2 unit = he.s_2.a;
        we.a_2 onBack = this.onBack;
        WorkPlanDocumentViewModel viewModel = this.viewModel;
        WorkPlanDocumentDetail detail = this.detail;
        switch (variant) {
            case 0: {
                w0.p_2 composer = (w0.p_2) obj;
                int changed = (Integer) obj2;
                // S gets bit 0 of the second argument and whether its low two bits differ from 2;
                // e.g. changed 2 gives (0, false), while changed 3 gives (1, true).
                if (composer.S(changed & 1, (changed & 3) != 2)) {
                    // The non-short-circuit | makes all three calls run on every pass, even once
                    // an earlier one has returned true.
                    boolean invalid = composer.h(detail) | composer.h(viewModel) | composer.f(onBack);
                    Object action = composer.P();
                    // Recreate the remembered action when inputs changed or nothing is remembered yet
                    if (invalid || action == w0.l_2.a) {
                        // Storing the new action with l0 is what lets a later pass with unchanged
                        // inputs reuse the P result and not build another SwitchAction.
                        action = new SwitchAction(detail, viewModel, onBack, 17);
                        composer.l0(action);
                    }
                    q4_2.i((we.a_2) action, null, false, null, WorkPlanCardKt.lambdaSlot21, composer, 196608, 30);
                } else {
                    composer.V();
                }
                return unit;
            }
            default: {
                w0.p_2 composer = (w0.p_2) obj;
                int changed = (Integer) obj2;
                if (composer.S(1 & changed, (changed & 3) != 2)) {
                    e1.c_2 topBar = e1.i_2.d(-548815815, new WorkPlanLambda(detail, 5), composer);
                    // The content is a variant-0 WorkPlanDocumentLambda over the same detail,
                    // viewModel and onBack, so it runs the case 0 body above.
                    e1.c_2 content = e1.i_2.d(-550650181, new WorkPlanDocumentLambda(detail, viewModel, onBack, 0), composer);
                    float topBarDefault = q7_2.a;
                    t0.u_2.b(topBar, null, content, null, 0.0F, null, q7_2.b(od.c_2.a.a, 0L, 0L, 0L, composer, 30), composer, 390, 186);
                } else {
                    composer.V();
                }
                return unit;
            }
        }
    }
}
