/*
 * Watches, on Android 10 and later, whether any of this app's active recordings has been silenced,
 * and reports each change through PttFloor.note. start() registers one callback on the main looper
 * and does nothing on older platforms or when already registered; stop() unregisters it and clears
 * the flag. silenced() and warning() read a volatile flag written only by the callback and stop().
 */
package com.norbelio.ptt;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioRecordingConfiguration;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;

/**
 * 내가 쥐고 있는 마이크가 무음(뮤트) 상태인지 감시한다.
 * <p>
 * 다른 앱이 마이크를 잡으면 내 녹음이 무음으로 바뀌어 상대에게는 아무 것도
 * 들리지 않는다.
 * <p>
 * Android 10 (API 29) 부터 있는 AudioManager 의 녹음 콜백과 isClientSilenced()
 * 로 이를 알아낸다. 그 미만이면 warning() 이 항상 "" 를 돌려준다.
 */
public final class PttMic {

    private static final String TAG = "PttMic";

    private static volatile boolean sSilenced;  // 지금 마이크가 무음이다
    /**
     * Wall-clock milliseconds of the latest state change.
     */
    private static volatile long sSince;

    private static AudioManager sAm;
    private static Object sCb;

    private PttMic() { }

    public static synchronized void start(Context ctx) {
        // A non-null callback marks monitoring as active, so repeated start() calls do nothing.
        if (sCb != null) return;
        if (Build.VERSION.SDK_INT < 29) {
            Log.i(TAG, "이 안드로이드 판(" + Build.VERSION.SDK_INT
                    + ")에서는 무음 여부를 알 수 없다");
            return;
        }
        try {
            sAm = (AudioManager) ctx.getApplicationContext()
                    .getSystemService(Context.AUDIO_SERVICE);
            if (sAm == null) return;

            AudioManager.AudioRecordingCallback cb =
                    new AudioManager.AudioRecordingCallback() {
                        @Override
                        public void onRecordingConfigChanged(List<AudioRecordingConfiguration> configs) {
                            // Silenced if any non-null configuration reports it; null entries are
                            // skipped and not counted.
                            boolean silenced = false;
                            int count = 0;
                            if (configs != null) {
                                for (int i = 0; i < configs.size(); i++) {
                                    AudioRecordingConfiguration c = configs.get(i);
                                    if (c == null) continue;
                                    count++;
                                    if (c.isClientSilenced()) silenced = true;
                                }
                            }
                            // Only transitions are reported; repeated callbacks with the same
                            // state change nothing.
                            if (silenced == sSilenced) return;
                            sSilenced = silenced;
                            sSince = System.currentTimeMillis();
                            if (silenced) {
                                Log.w(TAG, "★ 마이크를 뺏겼다 - 지금 발언은 상대에게 들리지 않는다"
                                        + " (내 녹음 " + count + "건)");
                                PttFloor.note(warning());
                            } else {
                                Log.i(TAG, "마이크를 되찾았다");
                                PttFloor.note("마이크를 되찾았다 — 다시 발언할 수 있다");
                            }
                        }
                    };
            // Callbacks arrive on the main thread, while other threads read the volatile flag.
            sAm.registerAudioRecordingCallback(cb, new Handler(Looper.getMainLooper()));
            sCb = cb;
            Log.i(TAG, "마이크 감시 시작");
        } catch (Throwable t) {
            Log.w(TAG, "마이크 감시를 걸지 못했다 - " + t);
        }
    }

    public static synchronized void stop() {
        try {
            if (sAm != null && sCb != null) {
                sAm.unregisterAudioRecordingCallback(
                        (AudioManager.AudioRecordingCallback) sCb);
            }
        } catch (Throwable ignore) { }
        // Clearing sCb lets a later start() register again; the flag resets even if unregistering
        // failed.
        sCb = null;
        sSilenced = false;
    }

    public static boolean silenced() {
        return sSilenced;
    }

    /** 무음일 때의 경고. 정상이면 "" 를 돌려준다. */
    public static String warning() {
        if (!sSilenced) return "";
        return "다른 앱이 마이크를 쓰고 있다 — 지금 말해도 상대에게 들리지 않는다";
    }
}
