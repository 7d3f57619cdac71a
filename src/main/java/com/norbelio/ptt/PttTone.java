package com.norbelio.ptt;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;

/**
 * 효과음 — 비프와 진동(햅틱).
 *
 * <p>발화권(floor)의 상태 변화({@link #play})에 맞춰 짧은 비프와 진동을 냅니다.
 * ToneGenerator는 하나를 만들어 두고 재사용합니다.
 *
 * <p>두 가지를 독립적으로 켜고 끌 수 있습니다: {@link #enabled}는 비프,
 * {@link #haptic}은 진동. 시스템 Vibrator는 {@link #init}에서 1회 잡아 재사용합니다.
 */
public final class PttTone {

    private static ToneGenerator sGen;
    private static Vibrator sVib;
    /**
     * These public flags are overwritten by PttPrefs.applyToRuntime.
     */
    public static boolean enabled = true;   // 비프
    public static boolean haptic = true;    // 진동
    private static final int VOLUME = 100;

    private PttTone() {}

    /**
     * 햅틱 리듬: GRANT는 짧은 2연타(40ms·60ms 쉼·40ms), DENY는 300ms 한 번.
     */
    private static void buzz(PttFloor.Cue cue) {
        // In the pattern, the leading 0 is the initial delay, and -1 means play once without
        // repeating.
        if (!haptic) return;
        Vibrator v = sVib;
        if (v == null) return;
        try {
            if (!v.hasVibrator()) return;
            if (cue == PttFloor.Cue.GRANT) {
                v.vibrate(new long[]{0, 40, 60, 40}, -1);
            } else if (cue == PttFloor.Cue.DENY) {
                v.vibrate(300);
            }
        } catch (Throwable t) { /* 무시 */ }
    }

    /**
     * Created lazily under the class lock so callers share one instance. A failed creation returns
     * null and is retried on the next call.
     */
    private static synchronized ToneGenerator gen() {
        if (sGen == null) {
            try { sGen = new ToneGenerator(AudioManager.STREAM_VOICE_CALL, VOLUME); }
            catch (Throwable t) { sGen = null; }
        }
        return sGen;
    }

    /** Application Context로 Vibrator를 잡습니다. */
    public static void init(Context ctx) {
        // Only the first non-null context is used; later calls do nothing.
        if (sVib != null || ctx == null) return;
        try {
            sVib = (Vibrator) ctx.getApplicationContext()
                    .getSystemService(Context.VIBRATOR_SERVICE);
        } catch (Throwable t) { sVib = null; }
    }

    public static void play(PttFloor.Cue cue) {
        buzz(cue);                    // 진동은 톤 전원과 무관하게 먼저
        // enabled gates only the beep; vibration has already been decided by haptic.
        if (!enabled) return;
        ToneGenerator g = gen();
        if (g == null) return;
        try {
            // Durations are in ms. PRESS, RELEASE and ROGER beep without any vibration.
            switch (cue) {
                case PRESS:
                    g.startTone(ToneGenerator.TONE_PROP_BEEP, 40); break;
                case GRANT:
                    g.startTone(ToneGenerator.TONE_PROP_BEEP2, 130); break;
                case DENY:
                    g.startTone(ToneGenerator.TONE_SUP_ERROR, 260); break;
                case RELEASE:
                    g.startTone(ToneGenerator.TONE_PROP_ACK, 60); break;
                case ROGER:
                    g.startTone(ToneGenerator.TONE_SUP_RADIO_ACK, 80); break;
                default:
                    break;
            }
        } catch (Throwable t) { /* 무시 */ }
    }

    /**
     * After release, the next play() creates a new generator.
     */
    public static synchronized void release() {
        if (sGen != null) {
            try { sGen.release(); } catch (Throwable ignored) {}
            sGen = null;
        }
    }
}
