/*
 * Renders one of thirty branches, picked by classId, when invoke receives a composer object and an
 * Integer of flags, and returns the single object s_2.a from every branch. Case 0 calls
 * LogoutScreen directly. The other branches pass the stored function value and a static slot from
 * one of the feature screen classes to a method of q4_2 or u_2. Cases 9, 12, 25 and 28 also build
 * a second instance with a later classId (8, 13, 26 and 29), wrap it with e1.i_2.d and pass it to
 * u_2.b, so one instance renders another that shares its function value.
 */
package com.jaldatro.safetyai_android.core.auth;

import com.jaldatro.safetyai_android.feature.approval.ApprovalScreensKt;
import com.jaldatro.safetyai_android.feature.auth.AuthScreenKt;
import com.jaldatro.safetyai_android.feature.cctv.CameraTilesKt;
import com.jaldatro.safetyai_android.feature.chat.ChatMessageComposablesKt;
import com.jaldatro.safetyai_android.feature.echo.EchoScreenKt;
import com.jaldatro.safetyai_android.feature.edu.EduScreenKt;
import com.jaldatro.safetyai_android.feature.event.EventScreenKt;
import com.jaldatro.safetyai_android.feature.home.HomeScreenKt;
import com.jaldatro.safetyai_android.feature.lab.LabComposablesKt;
import com.jaldatro.safetyai_android.feature.lab.draft.SeldaRioScreensKt;
import com.jaldatro.safetyai_android.feature.lab.project.LabProjectComposablesKt;

import he.s_2;

import app.ui.q4_2;
import app.ui.q7_2;
import app.ui.u_2;

import w0.p_2;
import w0.x_2;

import fn.o_2;

/** Composable bodies shared by several screens; {@code classId} selects which one runs. */
public final class ComposeContentLambda2 implements o_2 {
    /**
     * Selects the branch in invoke. Values 0 to 28 have their own case; any other value, 29
     * included, takes the default branch with LabProjectComposablesKt.composable22.
     */
    public final int classId;

    /**
     * Function value passed into whichever branch runs. Nested instances built in cases 9, 12, 25
     * and 28 receive this same object, so parent and child share it.
     */
    public final we.a_2 composeContent;

    /**
     * The int argument is not read, so instances made here always have classId 0 and render
     * LogoutScreen.
     */
    public ComposeContentLambda2(int i, we.a_2 composeContent) {
        this.classId = 0;
        this.composeContent = composeContent;
    }

    /**
     * This constructor does take the branch number. invoke uses it, with a zero byte, to build
     * nested instances; the byte is not read.
     */
    public ComposeContentLambda2(we.a_2 composableBlockRefCompat, int i, byte b) {
        this.classId = i;
        this.composeContent = composableBlockRefCompat;
    }

    /**
     * Takes the composer and an Integer of flags as untyped arguments. Any other types fail with
     * ClassCastException, and a null second argument fails on unboxing with NullPointerException.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        p_2 composer = (p_2) obj;
        int intValue = (Integer) obj2;
        we.a_2 thunkFunction = this.composeContent;
        // The same result object is returned from every branch, so callers learn nothing back from
        // rendering.
        s_2 unit = s_2.a;
        // Every case but 0 runs its body only when the composer cannot skip the group.
        switch (this.classId) {
            case 0:
                // Passes x_2.E(1) rather than the incoming flags, so the flags given to invoke
                // have no effect on this branch.
                LogoutScreenKt.LogoutScreen(thunkFunction, composer, x_2.E(1));
                return unit;
            case 1:
                // Both tests come from the low bits of the flags. Flags 2 give (2 & 1) = 0 and (2
                // & 3) == 2, so the second argument is false. Flags 3 give 1 and true, and flags 0
                // give 0 and true. S decides whether to render or to call V.
                if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                    // Cases 1, 2, 14, 16, 18 and 21 make this same q4_2.m call with the constants
                    // 805306368 and 510, and differ only in the slot taken from a screen class.
                    q4_2.m(thunkFunction, null, false, null, null, null, ApprovalScreensKt.composableBlock6, composer, 805306368, 510);
                } else {
                    // Reached when S returns false; nothing is rendered, and unit is still
                    // returned.
                    composer.V();
                }
                return unit;
            case 2:
                if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                    q4_2.m(thunkFunction, null, false, null, null, null, ApprovalScreensKt.composableBlock4, composer, 805306368, 510);
                } else {
                    composer.V();
                }
                return unit;
            case 3:
                if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                    // Cases 3, 6, 7, 8, 10, 11, 13, 15, 17, 19, 22, 23, 24, 26, 27 and the default
                    // all use this q4_2.i shape with the constants 196608 and 30. They differ only
                    // in the slot read from a screen class.
                    q4_2.i(thunkFunction, null, false, null, ApprovalScreensKt.composableBlock1, composer, 196608, 30);
                } else {
                    composer.V();
                }
                return unit;
            case 4:
                if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                    // Cases 4 and 5 use q4_2.k with four nulls before the slot. They differ only
                    // in AuthScreenKt.errorIcon versus menuIcon.
                    q4_2.k(thunkFunction, null, false, null, null, null, null, AuthScreenKt.errorIcon, composer, 805306368, 510);
                } else {
                    composer.V();
                }
                return unit;
            case 5:
                if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                    q4_2.k(thunkFunction, null, false, null, null, null, null, AuthScreenKt.menuIcon, composer, 805306368, 510);
                } else {
                    composer.V();
                }
                return unit;
            case 6:
                if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                    q4_2.i(thunkFunction, null, false, null, CameraTilesKt.cctvLambda28, composer, 196608, 30);
                } else {
                    composer.V();
                }
                return unit;
            case 7:
                if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                    q4_2.i(thunkFunction, null, false, null, ChatMessageComposablesKt.lambda2, composer, 196608, 30);
                } else {
                    composer.V();
                }
                return unit;
            case 8:
                if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                    // Case 8 is also reached indirectly: case 9 builds an instance with classId 8,
                    // so EchoScreenKt.loadingLambda renders inside case 9's output.
                    q4_2.i(thunkFunction, null, false, null, EchoScreenKt.loadingLambda, composer, 196608, 30);
                } else {
                    composer.V();
                }
                return unit;
            case 9:
                if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                    // Wraps a new classId 8 instance that shares this function value. The int
                    // constant passed to e1.i_2.d is different in each of the four nesting cases.
                    e1.c_2 navigationIcon = e1.i_2.d(-587047007, new ComposeContentLambda2(thunkFunction, 8, (byte) 0), composer);
                    u_2.b(EchoScreenKt.emptyStateLambda, null, navigationIcon, null, 0.0F, null, null, composer, 390, 250);
                } else {
                    composer.V();
                }
                return unit;
            case 10:
                if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                    q4_2.i(thunkFunction, null, false, null, EduScreenKt.lambda2, composer, 196608, 30);
                } else {
                    composer.V();
                }
                return unit;
            case 11:
                if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                    q4_2.i(thunkFunction, null, false, null, EduScreenKt.lambda7, composer, 196608, 30);
                } else {
                    composer.V();
                }
                return unit;
            case 12:
                if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                    // Cases 12, 25 and 28 follow one pattern. Each takes a title slot and a nested
                    // instance for the next classId (13, 26 or 29). It also builds a value with
                    // q7_2.b from palette fields a and c, and passes all three to u_2.b.
                    e1.c_2 title = EventScreenKt.banner;
                    e1.c_2 navigationIcon = e1.i_2.d(-1912654092, new ComposeContentLambda2(thunkFunction, 13, (byte) 0), composer);
                    float calculateScrollEdgeGradient = q7_2.a;
                    od.b_2 palette = od.c_2.a;
                    // The palette's c field fills both the second and third arguments of q7_2.b.
                    // The result goes in the seventh argument of u_2.b, which case 9 leaves null
                    // and passes 250 instead of 186.
                    u_2.b(title, null, navigationIcon, null, 0.0F, null, q7_2.b(palette.a, palette.c, palette.c, 0L, composer, 18), composer, 390, 186);
                } else {
                    composer.V();
                }
                return unit;
            case 13:
                if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                    // Rendered through case 12, whose nested instance carries classId 13.
                    q4_2.i(thunkFunction, null, false, null, EventScreenKt.contentBody, composer, 196608, 30);
                } else {
                    composer.V();
                }
                return unit;
            case 14:
                if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                    q4_2.m(thunkFunction, null, false, null, null, null, HomeScreenKt.ContentLambda10, composer, 805306368, 510);
                } else {
                    composer.V();
                }
                return unit;
            case 15:
                if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                    q4_2.i(thunkFunction, null, false, null, LabComposablesKt.composableSlot0, composer, 196608, 30);
                } else {
                    composer.V();
                }
                return unit;
            case 16:
                if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                    q4_2.m(thunkFunction, null, false, null, null, null, LabComposablesKt.FooterSlot, composer, 805306368, 510);
                } else {
                    composer.V();
                }
                return unit;
            case 17:
                if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                    q4_2.i(thunkFunction, null, false, null, LabComposablesKt.EmptyStateIcon, composer, 196608, 30);
                } else {
                    composer.V();
                }
                return unit;
            case 18:
                if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                    q4_2.m(thunkFunction, null, false, null, null, null, LabComposablesKt.ImageScaleLocal, composer, 805306368, 510);
                } else {
                    composer.V();
                }
                return unit;
            case 19:
                if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                    q4_2.i(thunkFunction, null, false, null, LabComposablesKt.DividerContent, composer, 196608, 30);
                } else {
                    composer.V();
                }
                return unit;
            case 20:
                if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                    // Only case 20 calls q4_2.b, which takes five nulls after the false argument
                    // before the slot.
                    q4_2.b(thunkFunction, null, false, null, null, null, null, null, SeldaRioScreensKt.lambdaSlot21, composer, 805306368, 510);
                } else {
                    composer.V();
                }
                return unit;
            case 21:
                if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                    q4_2.m(thunkFunction, null, false, null, null, null, SeldaRioScreensKt.lambdaSlot22, composer, 805306368, 510);
                } else {
                    composer.V();
                }
                return unit;
            case 22:
                if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                    q4_2.i(thunkFunction, null, false, null, LabProjectComposablesKt.composable2, composer, 196608, 30);
                } else {
                    composer.V();
                }
                return unit;
            case 23:
                if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                    q4_2.i(thunkFunction, null, false, null, LabProjectComposablesKt.composable6, composer, 196608, 30);
                } else {
                    composer.V();
                }
                return unit;
            case 24:
                if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                    q4_2.i(thunkFunction, null, false, null, LabProjectComposablesKt.composable7, composer, 196608, 30);
                } else {
                    composer.V();
                }
                return unit;
            case 25:
                if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                    e1.c_2 title = LabProjectComposablesKt.composable10;
                    // Nests classId 26, so case 26's LabProjectComposablesKt.composable11 renders
                    // inside this one.
                    e1.c_2 navigationIcon = e1.i_2.d(-237738761, new ComposeContentLambda2(thunkFunction, 26, (byte) 0), composer);
                    float calculateScrollEdgeGradient = q7_2.a;
                    od.b_2 palette = od.c_2.a;
                    u_2.b(title, null, navigationIcon, null, 0.0F, null, q7_2.b(palette.a, palette.c, palette.c, 0L, composer, 18), composer, 390, 186);
                } else {
                    composer.V();
                }
                return unit;
            case 26:
                if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                    q4_2.i(thunkFunction, null, false, null, LabProjectComposablesKt.composable11, composer, 196608, 30);
                } else {
                    composer.V();
                }
                return unit;
            case 27:
                if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                    q4_2.i(thunkFunction, null, false, null, LabProjectComposablesKt.composable14, composer, 196608, 30);
                } else {
                    composer.V();
                }
                return unit;
            case 28:
                if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                    e1.c_2 title = LabProjectComposablesKt.composable21;
                    // Nests classId 29, which has no case of its own, so the nested instance takes
                    // the default branch and renders composable22.
                    e1.c_2 navigationIcon = e1.i_2.d(-1839844187, new ComposeContentLambda2(thunkFunction, 29, (byte) 0), composer);
                    float calculateScrollEdgeGradient = q7_2.a;
                    od.b_2 palette = od.c_2.a;
                    u_2.b(title, null, navigationIcon, null, 0.0F, null, q7_2.b(palette.a, palette.c, palette.c, 0L, composer, 18), composer, 390, 186);
                } else {
                    composer.V();
                }
                return unit;
            // Catches classId 29, reached from case 28, and any other value outside 0 to 28,
            // negatives included.
            default:
                if (composer.S(intValue & 1, (intValue & 3) != 2)) {
                    q4_2.i(thunkFunction, null, false, null, LabProjectComposablesKt.composable22, composer, 196608, 30);
                } else {
                    composer.V();
                }
                return unit;
        }
    }
}
