/*
 * Draws one of two buttons, picked by kind, whose click action is a remembered StopReasonAction
 * sharing the view model and the two w0.y0_2 states. Kind 0 uses WorkStatusComponents.StopButton
 * with action kind 0; any other kind uses RequestButton with action kind 1 and an enabled flag
 * read from reasonState on each call.
 */
package com.jaldatro.safetyai_android.feature.workstatus;

public final class WorkStatusScreen implements we.o_2 {
    public final int kind;
    public final n_2 viewModel;
    public final w0.y0_2 reasonState;
    public final w0.y0_2 visibleState;

    public WorkStatusScreen(n_2 workStatusViewModel, w0.y0_2 reasonState, w0.y0_2 visibleState, int kind) {
        this.kind = kind;
        this.viewModel = workStatusViewModel;
        this.reasonState = reasonState;
        this.visibleState = visibleState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Object obj3;
        switch (this.kind) {
            case 0:
                w0.p_2 composer = (w0.p_2) obj;
                int intValue = ((Integer) obj2).intValue();
                // S receives the lowest bit of the int and whether the low two bits differ from 2:
                // e.g. 2 gives 0 and false, 3 gives 1 and true; when S returns false the branch
                // only calls V.
                int flags = intValue & 3;
                if (composer.S(intValue & 1, flags != 2)) {
                    n_2 workStatusViewModel = this.viewModel;
                    boolean changed = composer.h(workStatusViewModel);
                    Object cached = composer.P();
                    // Recreate the click action only when the view model changed or nothing is remembered yet
                    if (changed || cached == w0.l_2.a) {
                        cached = new StopReasonAction(workStatusViewModel, this.reasonState, this.visibleState, 0);
                        composer.l0(cached);
                    }
                    // The two branches pass the same 805306368 but different trailing masks, 510
                    // here and 506 below, where the third argument is computed rather than left
                    // false.
                    t0.q4_2.m((we.a_2) cached, null, false, null, null, null, WorkStatusComponents.StopButton, composer, 805306368, 510);
                } else {
                    composer.V();
                }
                obj3 = he.s_2.a;
                break;
            default:
                w0.p_2 composer2 = (w0.p_2) obj;
                int intValue2 = ((Integer) obj2).intValue();
                int flags2 = intValue2 & 3;
                if (composer2.S(intValue2 & 1, flags2 != 2)) {
                    n_2 workStatusViewModel2 = this.viewModel;
                    boolean changed2 = composer2.h(workStatusViewModel2);
                    Object cached2 = composer2.P();
                    // reasonState must hold a String, since its value is cast to String when the
                    // button is built.
                    w0.y0_2 mutableState = this.reasonState;
                    if (changed2 || cached2 == w0.l_2.a) {
                        cached2 = new StopReasonAction(workStatusViewModel2, mutableState, this.visibleState, 1);
                        composer2.l0(cached2);
                    }
                    // Enabled only when a reason has been entered
                    t0.q4_2.m((we.a_2) cached2, null, ef.h_2.j0((String) mutableState.getValue()) ^ true, null, null, null, WorkStatusComponents.RequestButton, composer2, 805306368, 506);
                } else {
                    composer2.V();
                }
                obj3 = he.s_2.a;
                break;
        }
        return obj3;
    }
}
