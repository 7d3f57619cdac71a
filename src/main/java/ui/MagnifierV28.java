/*
 * Magnifier wrapper whose show passes a second position to the platform Magnifier when d8.s_2.C
 * accepts j2, and otherwise shows at the first position only.
 */
package ui;

import android.widget.Magnifier;

public final class MagnifierV28 extends MagnifierWrapper {
    public MagnifierV28(Magnifier magnifier) {
        super(magnifier);
    }

    @Override
    public final void show(long j, long j2) {
        if (!Float.isNaN(Float.NaN)) {
            this.magnifier.setZoom(Float.NaN);
        }
        if (d8.s_2.C(j2)) {
            this.magnifier.show(o1.b_2.e(j), o1.b_2.f(j), o1.b_2.e(j2), o1.b_2.f(j2));
        } else {
            this.magnifier.show(o1.b_2.e(j), o1.b_2.f(j));
        }
    }
}
