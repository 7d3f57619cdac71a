/*
 * Value object pairing a border width with a brush, with matching equality, hashing and a
 * BorderStroke text form.
 */
package ui;

public final class BorderStrokeSpec {
    public final p1.k0_2 brush;
    public final float width;

    public BorderStrokeSpec(float f, p1.k0_2 brush) {
        this.width = f;
        this.brush = brush;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BorderStrokeSpec)) {
            return false;
        }
        BorderStrokeSpec borderStrokeSpec = (BorderStrokeSpec) o;
        // Width is compared through e3.f_2.a rather than ==, and the brush must match by its own
        // equals.
        return e3.f_2.a(this.width, borderStrokeSpec.width) && this.brush.equals(borderStrokeSpec.brush);
    }

    @Override
    public final int hashCode() {
        return this.brush.hashCode() + (Float.hashCode(this.width) * 31);
    }

    @Override
    public final String toString() {
        // The width's text comes from e3.f_2.b rather than Float.toString.
        return "BorderStroke(width=" + e3.f_2.b(this.width) + ", brush=" + this.brush + ')';
    }
}
