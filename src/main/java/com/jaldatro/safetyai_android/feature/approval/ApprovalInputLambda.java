/*
 * Builds the body of a confirm button inside a two-argument composable lambda, and the variant
 * picks both the click action and the content passed to q4_2.m. Every branch follows the same
 * path: it casts its arguments, asks the composer whether to proceed, reuses or creates an
 * ApprovalActionLambda over the same callback and state, and hands it to q4_2.m. Variant 0 builds
 * action variant 1, which sends null for blank text; variant 1 builds action variant 3, which
 * sends trimmed text; the default builds action variant 5, which sends the raw text.
 */
package com.jaldatro.safetyai_android.feature.approval;

import com.jaldatro.safetyai_android.feature.lab.LabComposablesKt;
import com.jaldatro.safetyai_android.feature.tbm.TbmScreens;

import kotlin.jvm.functions.Function1;

import app.ui.q4_2;

import w0.y0_2;

// Composable button lambdas sharing one class; variant picks the body.
public final class ApprovalInputLambda implements we.o_2 {
    /**
     * Selects the branch of invoke and therefore which ApprovalActionLambda variant and button
     * content are used.
     */
    public final int variant;
    /**
     * Shared with the ApprovalActionLambda built below, so the action reads the text at click time
     * rather than copying it here.
     */
    public final y0_2 state;
    public final Function1 callback;

    /**
     * The callback is not called here; it is only passed on to the ApprovalActionLambda.
     */
    public ApprovalInputLambda(int i, Function1 function1, y0_2 mutableState) {
        this.variant = i;
        this.callback = function1;
        this.state = mutableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                w0.p_2 composer = (w0.p_2) obj;
                int intValue = ((Integer) obj2).intValue();
                // S receives bit 0 of the Integer argument and whether its low two bits differ
                // from 2; for an argument of 2 that is 0 and false. When S returns false only V is
                // called and no button is built.
                if (!composer.S(intValue & 1, (intValue & 3) != 2)) {
                    composer.V();
                } else {
                    Function1 function1 = this.callback;
                    boolean changed = composer.f(function1);
                    Object remembered = composer.P();
                    // A new action is built only when f reports true for the callback or P returns
                    // w0.l_2.a, and it is then handed to l0; otherwise the object P returned is
                    // used as is.
                    if (changed || remembered == w0.l_2.a) {
                        remembered = new ApprovalActionLambda(1, function1, this.state);
                        composer.l0(remembered);
                    }
                    we.a_2 onClick = (we.a_2) remembered;
                    // The third argument is fixed at false here, unlike the other two branches,
                    // which compute it from the current text.
                    q4_2.m(onClick, null, false, null, null, null, ApprovalScreensKt.confirmButtonContent, composer, 805306368, 510);
                }
                return he.s_2.a;
            case 1:
                w0.p_2 composer2 = (w0.p_2) obj;
                int intValue2 = ((Integer) obj2).intValue();
                if (!composer2.S(intValue2 & 1, (intValue2 & 3) != 2)) {
                    composer2.V();
                } else {
                    Function1 function12 = this.callback;
                    boolean changed2 = composer2.f(function12);
                    Object remembered2 = composer2.P();
                    y0_2 mutableState = this.state;
                    if (changed2 || remembered2 == w0.l_2.a) {
                        // Variant 3 trims the text before it reaches the callback.
                        remembered2 = new ApprovalActionLambda(3, function12, mutableState);
                        composer2.l0(remembered2);
                    }
                    we.a_2 onClick2 = (we.a_2) remembered2;
                    // ef.h_2.j0 is applied to the text as it is now, and its negation becomes the
                    // third argument of q4_2.m, so the value follows each change of the state.
                    boolean isBlank = ef.h_2.j0((String) mutableState.getValue());
                    q4_2.m(onClick2, null, !isBlank, null, null, null, LabComposablesKt.confirmButtonContent, composer2, 805306368, 506);
                }
                return he.s_2.a;
            default:
                w0.p_2 composer3 = (w0.p_2) obj;
                int intValue3 = ((Integer) obj2).intValue();
                if (!composer3.S(intValue3 & 1, (intValue3 & 3) != 2)) {
                    composer3.V();
                } else {
                    Function1 function13 = this.callback;
                    boolean changed3 = composer3.f(function13);
                    Object remembered3 = composer3.P();
                    y0_2 mutableState2 = this.state;
                    if (changed3 || remembered3 == w0.l_2.a) {
                        // Variant 5 passes the text through unchanged, with no trimming or blank
                        // check.
                        remembered3 = new ApprovalActionLambda(5, function13, mutableState2);
                        composer3.l0(remembered3);
                    }
                    we.a_2 onClick3 = (we.a_2) remembered3;
                    boolean isBlank2 = ef.h_2.j0((String) mutableState2.getValue());
                    // Same call shape as the branch above; only the content lambda differs, taken
                    // from TbmScreens.
                    q4_2.m(onClick3, null, !isBlank2, null, null, null, TbmScreens.confirmButtonContent, composer3, 805306368, 506);
                }
                return he.s_2.a;
        }
    }
}
