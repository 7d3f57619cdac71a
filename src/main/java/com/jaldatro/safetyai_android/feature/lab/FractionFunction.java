/*
 * Returns numerator divided by denominator as a boxed Float, giving 0.0 when the denominator is
 * zero instead of Infinity or NaN.
 */
package com.jaldatro.safetyai_android.feature.lab;

public final class FractionFunction implements kotlin.jvm.functions.Function0<Object> {
    public final int denominator;
    public final int numerator;

    public FractionFunction(int denominator, int numerator) {
        this.denominator = denominator;
        this.numerator = numerator;
    }

    @Override
    public final Object invoke() {
        if (this.denominator == 0) {
            return Float.valueOf(0.0f);
        }
        // Casting to float before dividing keeps the fraction: 1 over 4 gives 0.25, not 0.
        return Float.valueOf((float) this.numerator / this.denominator);
    }
}
