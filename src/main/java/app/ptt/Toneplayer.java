/*
 * Plays short tones through one ToneGenerator held in a field, which is built on the voice-call
 * stream at maximum volume. Every throwable becomes a Result failure and is logged rather than
 * thrown to the caller.
 */
package app.ptt;

import android.media.AudioManager;
import android.media.ToneGenerator;
import android.util.Log;

public final class Toneplayer {
    public ToneGenerator toneGenerator;
    /**
     * 짧은 톤 재생 — 처음 쓸 때 [ToneGenerator] 를 만들어 두고 재사용한다.
     * 생성이나 재생이 실패하면 경고 로그만 남긴다.
     */
    public final void playTone(int tone, int durationMs) {
        Object result;
        try {
            ToneGenerator gen = this.toneGenerator;
            result = null;
            if (gen == null) {
                Object created;
                try {
                    ToneGenerator generator = new ToneGenerator(AudioManager.STREAM_VOICE_CALL, ToneGenerator.MAX_VOLUME);
                    created = generator;
                    // The field is set only after construction succeeds, so a failed attempt
                    // leaves it null and the next call tries again.
                    this.toneGenerator = generator;
                } catch (Throwable th) {
                    created = kotlin.ResultKt.createFailure(th);
                }
                Throwable e = created instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) created).exception : null;
                if (e != null) {
                    Log.w("PttTone", "톤 생성기를 못 열었다 — 소리 없이 간다: " + e);
                    created = null;
                }
                gen = (ToneGenerator) created;
            }
            if (gen != null) {
                // startTone returns a boolean that is boxed into result; a false return is not a
                // Failure, so it is not logged.
                result = gen.startTone(tone, durationMs);
            }
        } catch (Throwable e) {
            result = kotlin.ResultKt.createFailure(e);
        }
        Throwable e2 = result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;
        if (e2 != null) {
            Log.w("PttTone", "톤 재생 실패: " + e2);
        }
    }
}
