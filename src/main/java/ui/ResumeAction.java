/*
 * Two-argument suspending action on an ActionNode with two variants: 0 starts an interaction when
 * none is active, and 1 ends the active one. Each invoke creates a fresh instance for the same
 * node and variant and runs it at once. When the node has an interactionSource, both variants hand
 * it their interaction object through gf.d0_2.x, and then they update activeInteraction.
 */
package ui;

import kotlin.coroutines.Continuation;

import fn.BiFunction;

import app.ui.a2_2;

public final class ResumeAction extends ne.i_2 implements BiFunction {
    public final int variant;
    public final ActionNode node;

    public ResumeAction(ActionNode actionNode, Continuation continuation, int i) {
        super(2, continuation);
        this.variant = i;
        this.node = actionNode;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.variant) {
            case 0:
                return new ResumeAction(this.node, continuation, 0);
            default:
                return new ResumeAction(this.node, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                return ((ResumeAction) create((gf.a0_2) obj, (Continuation) obj2)).invokeSuspend(he.s_2.a);
            default:
                return ((ResumeAction) create((gf.a0_2) obj, (Continuation) obj2)).invokeSuspend(he.s_2.a);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.variant) {
            case 0:
                me.a_2 suspended = me.a_2.COROUTINE_SUSPENDED;
                d8.s_2.L(obj);
                ActionNode actionNode = this.node;
                // Guards against duplicates: a second start while one is active does nothing.
                if (actionNode.activeInteraction == null) {
                    b0.g_2 interaction = new b0.g_2();
                    b0.j_2 source = actionNode.interactionSource;
                    if (source != null) {
                        gf.d0_2.x(actionNode.x0(), null, new a2_2(source, interaction, null, 6), 3);
                    }
                    // Stored even when interactionSource is null, so a later end still clears it
                    // without emitting.
                    actionNode.activeInteraction = interaction;
                }
                return he.s_2.a;
            default:
                me.a_2 suspended2 = me.a_2.COROUTINE_SUSPENDED;
                d8.s_2.L(obj);
                ActionNode actionNode2 = this.node;
                b0.g_2 interaction2 = actionNode2.activeInteraction;
                if (interaction2 != null) {
                    // The exit object wraps the same interaction that variant 0 created.
                    b0.h_2 exitInteraction = new b0.h_2(interaction2);
                    b0.j_2 source2 = actionNode2.interactionSource;
                    if (source2 != null) {
                        gf.d0_2.x(actionNode2.x0(), null, new a2_2(source2, exitInteraction, null, 7), 3);
                    }
                    // Cleared after emitting, so ending twice emits only once.
                    actionNode2.activeInteraction = null;
                }
                return he.s_2.a;
        }
    }
}
