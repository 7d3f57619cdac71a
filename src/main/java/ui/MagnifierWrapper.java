/*
 * Thin wrapper over android.widget.Magnifier. show splits j into two coordinates with o1.b_2.e and
 * o1.b_2.f and ignores j2. getSize combines the width and height into one long through bg.l_2.d.
 */
package ui;

import android.widget.Magnifier;

public class MagnifierWrapper implements LabItem {
    public final Magnifier magnifier;

    public MagnifierWrapper(Magnifier magnifier2) {
        this.magnifier = magnifier2;
    }

    @Override
    public void show(long j, long j2) {
        this.magnifier.show(o1.b_2.e(j), o1.b_2.f(j));
    }

    public final void dismiss() {
        this.magnifier.dismiss();
    }

    public final long getSize() {
        return bg.l_2.d(this.magnifier.getWidth(), this.magnifier.getHeight());
    }

    public final void update() {
        this.magnifier.update();
    }
}
