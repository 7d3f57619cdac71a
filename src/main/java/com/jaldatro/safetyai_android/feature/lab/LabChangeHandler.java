/*
 * Renders a title-and-value component with a click callback and picks the composable by variant: 0
 * uses TitleValueRow, 1 uses TitleValueItem and any other value uses TitleValueField. The stored
 * changed and defaults flags are forwarded on each call.
 */
package com.jaldatro.safetyai_android.feature.lab;

public final class LabChangeHandler implements we.o_2 {
    public final int variant;
    public final String title;
    public final String value;
    public final we.a_2 onClick;
    public final int changed;
    public final int defaults;

    public LabChangeHandler(String title, String value, we.a_2 onClick, int changed, int defaults, int variant) {
        this.variant = variant;
        this.title = title;
        this.value = value;
        this.onClick = onClick;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                w0.p_2 composer = (w0.p_2) obj;
                // The low bit is forced on before the flags go through w0.x_2.E, so a stored
                // changed of 6 becomes 7. defaults is passed on unchanged.
                int changedFlags = w0.x_2.E(this.changed | 1);
                LabComposablesKt.TitleValueRow(this.title, this.value, this.onClick, composer, changedFlags, this.defaults);
                return he.s_2.a;
            case 1:
                w0.p_2 composer2 = (w0.p_2) obj;
                int changedFlags2 = w0.x_2.E(this.changed | 1);
                LabComposablesKt.TitleValueItem(this.title, this.value, this.onClick, composer2, changedFlags2, this.defaults);
                return he.s_2.a;
            default:
                w0.p_2 composer3 = (w0.p_2) obj;
                int changedFlags3 = w0.x_2.E(this.changed | 1);
                LabComposablesKt.TitleValueField(this.title, this.value, this.onClick, composer3, changedFlags3, this.defaults);
                return he.s_2.a;
        }
    }
}
