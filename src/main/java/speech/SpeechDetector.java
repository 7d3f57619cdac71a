/*
 * Detects speech segments from per-frame energy values. onEnergy tracks an adaptive noise floor,
 * starts a segment after enough consecutive loud frames, and ends it after a run of quiet frames
 * or at a length cap, returning SpeechStart, SpeechEnd or null.
 */
package speech;

import kotlin.NoWhenBranchMatchedException;

public final class SpeechDetector {
    public SpeechState state;
    public float noiseFloor;
    public int activeMs;
    public long speechMs;
    public int silenceMs;

    public final SpeechEnd endSpeech() {
        // Trailing silence is subtracted to get the voiced length: a 960 ms segment with 600 ms of
        // silence gives 360, which is under 400 and so is marked tooShort.
        long voicedMs = Math.max(0L, this.speechMs - this.silenceMs);
        this.state = SpeechState.IDLE;
        this.activeMs = 0;
        this.silenceMs = 0;
        long totalMs = this.speechMs;
        this.speechMs = 0L;
        // A segment cut at the maximum length reports its full duration.
        return new SpeechEnd(totalMs < 8000 ? voicedMs : totalMs, voicedMs < 400);
    }

    // Each call covers one 20 ms frame.
    public final SpeechSignal onEnergy(float f) {
        float floor = this.noiseFloor;
        // A frame counts as loud only when it exceeds the floor by more than 12.
        boolean loud = f > floor + 12.0f;
        if (!loud) {
            // Only quiet frames move the floor, by 5% of the gap: a floor of -60 and a frame of
            // -50 give -59.5.
            this.noiseFloor = ((f - floor) * 0.05f) + floor;
        }
        // state must be set before the first call. Ordinal 0 falls through to the onset counting
        // below, ordinal 1 tracks an open segment, and any other ordinal throws.
        int ordinal = this.state.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                throw new NoWhenBranchMatchedException();
            }
            long elapsedMs = this.speechMs + 20;
            this.speechMs = elapsedMs;
            if (loud) {
                this.silenceMs = 0;
            } else {
                this.silenceMs += 20;
            }
            // Thirty quiet frames in a row end the segment; this check runs before the 8000 ms
            // cap.
            if (this.silenceMs >= 600) {
                return endSpeech();
            }
            if (elapsedMs >= 8000) {
                return endSpeech();
            }
            return null;
        }
        if (!loud) {
            this.activeMs = 0;
            return null;
        }
        // Onset needs eight consecutive loud frames (160 ms, the first multiple of 20 that reaches
        // 150); any quiet frame above resets the count.
        int active = this.activeMs + 20;
        this.activeMs = active;
        if (active < 150) {
            return null;
        }
        this.state = SpeechState.ACTIVE;
        // The onset frames count toward the segment length.
        this.speechMs = active;
        this.silenceMs = 0;
        return SpeechStart.INSTANCE;
    }
}
