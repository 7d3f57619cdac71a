/*
 * Immutable result of a finished speech segment, holding its reported duration in milliseconds and
 * whether its voiced part fell below the minimum. Instances are compared and hashed by both
 * values.
 */
package speech;

public final class SpeechEnd implements SpeechSignal {
    public final long durationMs;
    public final boolean tooShort;

    public SpeechEnd(long durationMs, boolean tooShort) {
        this.durationMs = durationMs;
        this.tooShort = tooShort;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof SpeechEnd) && this.durationMs == ((SpeechEnd) obj).durationMs && this.tooShort == ((SpeechEnd) obj).tooShort;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // For example, durationMs 360 with tooShort true hashes to 360*31 + 1231 = 12391, because
        // Boolean.hashCode gives 1231 for true and 1237 for false.
        return Boolean.hashCode(this.tooShort) + (Long.hashCode(this.durationMs) * 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "SpeechEnd(durationMs=" + this.durationMs + ", tooShort=" + this.tooShort + ")";
    }
}
