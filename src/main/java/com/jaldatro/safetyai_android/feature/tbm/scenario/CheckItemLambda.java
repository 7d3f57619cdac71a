/*
 * Draws one check item in Compose: invoke casts the composer, reads and drops its Integer
 * argument, computes flags with w0.x_2.E(1), and calls renderCheckItem with the bound text,
 * enabled flag and action; every kind takes this same path.
 */
package com.jaldatro.safetyai_android.feature.tbm.scenario;

/** Composable check item lambda bound to its text, enabled flag and action. */
public final class CheckItemLambda implements we.o_2 {
    public final int kind;
    public final String text;
    public final boolean enabled;
    public final we.a_2 action;

    /**
     * The fourth argument is not kept.
     */
    public CheckItemLambda(String text, boolean enabled, we.a_2 action, int unused, int kind) {
        this.kind = kind;
        this.text = text; this.enabled = enabled; this.action = action;
    }

    @Override
    public final Object invoke(Object a, Object b) {
        w0.p_2 c = (w0.p_2) a;
        ((Integer) b).getClass(); int cv = w0.x_2.E(1);
        switch (kind) {
            case 0: TbmScenarioContentKt.renderCheckItem(text, enabled, action, c, cv); break;
            default: TbmScenarioContentKt.renderCheckItem(text, enabled, action, c, cv); break;
        }
        return he.s_2.a;
    }
}
