/*
 * Android EdgeEffect subclass that records the screen density at construction. It resets
 * pullDistance to zero before each pull, release or absorb is passed on to the platform effect.
 */
package ui;

import android.content.Context;
import android.widget.EdgeEffect;

public final class EdgeEffectWrapper extends EdgeEffect {
    public final float edgeScale;
    public float pullDistance = 0.0f;

    public EdgeEffectWrapper(Context context) {
        super(context);
        // Multiplying by 1.0 leaves the density unchanged, so on a 2.75 density device edgeScale
        // is 2.75.
        this.edgeScale = androidx.compose.ui.unit.AndroidDensity_androidKt.Density(context).getDensity() * 1.0f;
    }

    @Override
    public final void onPull(float f, float f2) {
        this.pullDistance = 0.0f;
        super.onPull(f, f2);
    }

    @Override
    public final void onPull(float f) {
        this.pullDistance = 0.0f;
        super.onPull(f);
    }

    @Override
    public final void onRelease() {
        this.pullDistance = 0.0f;
        super.onRelease();
    }

    @Override
    public final void onAbsorb(int i) {
        this.pullDistance = 0.0f;
        super.onAbsorb(i);
    }
}
