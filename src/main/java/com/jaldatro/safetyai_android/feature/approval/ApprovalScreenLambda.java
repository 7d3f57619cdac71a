/*
 * Adapts four different composables to one two-argument lambda type, and the variant fixed at
 * construction picks which one invoke calls. Each target receives the same callback and action in
 * the same argument positions, together with the composer and a value from w0.x_2.E whose argument
 * differs per target.
 */
package com.jaldatro.safetyai_android.feature.approval;

import com.jaldatro.safetyai_android.feature.auth.AuthScreenKt;
import com.jaldatro.safetyai_android.feature.chat.ChatMessageComposablesKt;
import com.jaldatro.safetyai_android.feature.settings.SettingsScreenKt;

import kotlin.jvm.functions.Function1;

// Composable lambdas sharing one class; variant picks the composable to call.
public final class ApprovalScreenLambda implements we.o_2 {
    public final int variant;
    public final Function1 callback;
    public final we.a_2 action;

    /**
     * Both constructors store the same two fields and differ only in parameter order.
     */
    public ApprovalScreenLambda(Function1 function1, we.a_2 action, int flags, int variant) {
        this.variant = variant;
        this.callback = function1;
        this.action = action;
    }

    public ApprovalScreenLambda(we.a_2 action, Function1 function1, int flags, int variant) {
        this.variant = variant;
        this.action = action;
        this.callback = function1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The composer is cast first and the Integer argument is only cast, so a wrong argument
        // type throws ClassCastException before any composable runs.
        int variant = this.variant;
        w0.p_2 composer = (w0.p_2) obj;
        ((Integer) obj2).getClass();
        // Variant 0 calls ApprovalScreensKt.ActionBar, 1 calls AuthScreenKt.ActionBar, 2 calls
        // ChatMessageComposablesKt.InputBar, and any other value calls SettingsScreenKt.ActionBar.
        switch (variant) {
            case 0:
                ApprovalScreensKt.ActionBar(w0.x_2.E(7), this.callback, composer, this.action);
                break;
            case 1:
                AuthScreenKt.ActionBar(w0.x_2.E(49), this.callback, composer, this.action);
                break;
            case 2:
                ChatMessageComposablesKt.InputBar(w0.x_2.E(49), this.callback, composer, this.action);
                break;
            default:
                SettingsScreenKt.ActionBar(w0.x_2.E(1), this.callback, composer, this.action);
                break;
        }
        return he.s_2.a;
    }
}
