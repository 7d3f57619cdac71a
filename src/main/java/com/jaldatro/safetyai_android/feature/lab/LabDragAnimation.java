/*
 * Applies a pinch-zoom and pan gesture to shared scale and offset state. Each call multiplies the
 * current scale by the zoom factor, passes the product to a.a_2.i with a lower value of 1 and an
 * upper value of 4 for variant 0 or 5 otherwise, and stores the result back. While the new scale
 * is above 1, the pan is added to the offsets, and at 1 or below the offsets go back to zero.
 * LabPointerHandler creates these objects with the matching variant.
 */
package com.jaldatro.safetyai_android.feature.lab;

public final class LabDragAnimation implements we.p_2 {
    public final int variant;
    public final w0.c1_2 scale;
    public final w0.y0_2 offsetX;
    public final w0.y0_2 offsetY;

    public LabDragAnimation(w0.c1_2 scale, w0.y0_2 offsetX, w0.y0_2 offsetY, int variant) {
        this.variant = variant;
        this.scale = scale;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    // Arguments: centroid, pan offset, zoom factor, rotation.
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        switch (this.variant) {
            case 0:
                // Variants 0 and 1 require both offset fields to be w0.c1_2 instances, and any
                // other w0.y0_2 fails this cast with ClassCastException.
                w0.c1_2 offsetXState = (w0.c1_2) this.offsetX;
                w0.c1_2 offsetYState = (w0.c1_2) this.offsetY;
                // The pan long packs two float bit patterns, with the x delta in the high 32 bits
                // and the y delta in the low 32 bits. A pan of x 10 and y -4 moves offsets (2, 3)
                // to (12, -1).
                long pan = ((o1.b_2) obj2).a;
                float zoom = (Float) obj3;
                w0.c1_2 scaleState = this.scale;
                scaleState.l(a.a_2.i(scaleState.k() * zoom, 1.0f, 4.0f));
                // The check reads the scale after it has been updated, so a pinch whose stored
                // result is 1 or less also zeroes both offsets in the same call.
                if (scaleState.k() > 1.0f) {
                    offsetXState.l(offsetXState.k() + Float.intBitsToFloat((int) (pan >> 32)));
                    offsetYState.l(offsetYState.k() + Float.intBitsToFloat((int) (pan & 4294967295L)));
                } else {
                    offsetXState.l(0.0f);
                    offsetYState.l(0.0f);
                }
                return he.s_2.a;
            case 1:
                w0.c1_2 offsetXState2 = (w0.c1_2) this.offsetX;
                w0.c1_2 offsetYState2 = (w0.c1_2) this.offsetY;
                long pan2 = ((o1.b_2) obj2).a;
                float zoom2 = (Float) obj3;
                w0.c1_2 scaleState2 = this.scale;
                scaleState2.l(a.a_2.i(scaleState2.k() * zoom2, 1.0f, 5.0f));
                if (scaleState2.k() > 1.0f) {
                    offsetXState2.l(offsetXState2.k() + Float.intBitsToFloat((int) (pan2 >> 32)));
                    offsetYState2.l(offsetYState2.k() + Float.intBitsToFloat((int) (pan2 & 4294967295L)));
                } else {
                    offsetXState2.l(0.0f);
                    offsetYState2.l(0.0f);
                }
                return he.s_2.a;
            default:
                // Variant 2 works through the w0.y0_2 getValue and setValue calls, boxing each
                // offset as a Float and reading it back through Number.
                Float zero = 0.0f;
                long pan3 = ((o1.b_2) obj2).a;
                float zoom3 = (Float) obj3;
                w0.c1_2 scaleState3 = this.scale;
                scaleState3.l(a.a_2.i(scaleState3.k() * zoom3, 1.0f, 5.0f));
                w0.y0_2 offsetXValue = this.offsetX;
                w0.y0_2 offsetYValue = this.offsetY;
                if (scaleState3.k() > 1.0f) {
                    offsetXValue.setValue(Float.valueOf(Float.intBitsToFloat((int) (pan3 >> 32)) + ((Number) offsetXValue.getValue()).floatValue()));
                    offsetYValue.setValue(Float.valueOf(Float.intBitsToFloat((int) (pan3 & 4294967295L)) + ((Number) offsetYValue.getValue()).floatValue()));
                } else {
                    offsetXValue.setValue(zero);
                    offsetYValue.setValue(zero);
                }
                return he.s_2.a;
        }
    }
}
