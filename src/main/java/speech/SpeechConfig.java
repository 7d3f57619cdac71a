/*
 * Describes speech-detection settings whose values are fixed constants, most of which
 * SpeechDetector uses as literals. There are no fields, so every instance equals every other and
 * all share one hash code.
 */
package speech;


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
        // Hashes the constants in the same order that toString lists them, starting from
        // sensitivityMarginDb and ending with initialNoiseFloorDb.
        return Float.hashCode(-60.0f) + ((((((Float.hashCode(12.0f) * 31 + 150) * 31 + 600) * 31 + 400) * 31 + 8000) * 31 + Float.hashCode(0.05f)) * 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "Config(sensitivityMarginDb=12.0, attackMs=150, hangMs=600, minSpeechMs=400, maxSpeechMs=8000, noiseAdaptAlpha=0.05, initialNoiseFloorDb=-60.0)";
    }
}
