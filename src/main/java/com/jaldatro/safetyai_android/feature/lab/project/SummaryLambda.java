/*
 * Calls one of two text composables with a message and two long values, adding a stored changed
 * mask to each call. Variant 0 calls sectionTitle and any other value calls bodyText. The second
 * argument of invoke is unboxed but ignored, so the stored mask, not the incoming one, reaches the
 * callee.
 */
package com.jaldatro.safetyai_android.feature.lab.project;

public final class SummaryLambda implements we.o_2 {
    public final int variant;
    public final String message;
    public final long firstValue;
    public final long secondValue;
    /**
     * OR-ed with 1 before each call. For example, a stored 4 is passed to w0.x_2.E as 5, and a
     * stored 5 stays 5.
     */
    public final int changed;

    /**
     * The fourth int becomes changed and the fifth becomes variant, the reverse of the order in
     * which the fields are declared.
     */
    public SummaryLambda(String str, long j, long j2, int i, int i2) {
        this.variant = i2;
        this.message = str;
        this.firstValue = j;
        this.secondValue = j2;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        w0.p_2 composer = (w0.p_2) obj;
        switch (this.variant) {
            case 0:
                ((Integer) obj2).intValue();
                final int iUpdateChangedFlags = w0.x_2.E(this.changed | 1);
                LabProjectComposablesKt.sectionTitle(this.message, this.firstValue, this.secondValue, composer, iUpdateChangedFlags);
                break;
            default:
                ((Integer) obj2).intValue();
                final int iUpdateChangedFlags2 = w0.x_2.E(this.changed | 1);
                LabProjectComposablesKt.bodyText(this.message, this.firstValue, this.secondValue, composer, iUpdateChangedFlags2);
                break;
        }
        return he.s_2.a;
    }
}
