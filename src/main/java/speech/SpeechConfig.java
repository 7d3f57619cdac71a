package speech;

import u4.b_2;

import w.g_2;

/**
 * This class has no fields; every setting is a constant. All instances are therefore equal and
 * share one hash code.
 */
public final class SpeechConfig {

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SpeechConfig)) {
            return false;
        }
        return Float.compare(12.0f, 12.0f) == 0 && Float.compare(0.05f, 0.05f) == 0 && Float.compare(-60.0f, -60.0f) == 0;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return Float.hashCode(-60.0f) + b_2.b(g_2.a(8000, g_2.a(400, g_2.a(600, g_2.a(150, Float.hashCode(12.0f) * 31, 31), 31), 31), 31), 31, 0.05f);
    }

    @Override // java.lang.Object
    public final String toString() {
        // These values match the constants SpeechDetector uses inline. A change there needs a
        // matching change here.
        return "Config(sensitivityMarginDb=12.0, attackMs=150, hangMs=600, minSpeechMs=400, maxSpeechMs=8000, noiseAdaptAlpha=0.05, initialNoiseFloorDb=-60.0)";
    }
}
