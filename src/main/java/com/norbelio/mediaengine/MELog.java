/*
 * Wraps android.util.Log so that every debug, error, info, verbose and warning call is dropped
 * while the shared static flag is off; the flag starts on, and only Enable changes it.
 */
package com.norbelio.mediaengine;

import android.util.Log;

import com.norbelio.voip.VoipApi;
import com.norbelio.voipclient.Option;

public class MELog {
    private static boolean bEnable = true;

    /**
     * Besides setting the Java flag, this forwards Option.LOG_ENABLE to VoipApi.LogEnable for the
     * engine's own logging.
     */
    public static void Enable(boolean bEnable) {
        MELog.bEnable = bEnable;
        VoipApi.LogEnable(Option.LOG_ENABLE);
    }

    public static boolean IsEnable() {
        return bEnable;
    }

    public static void LogD(String TAG, String text) {
        if (IsEnable()) {
            Log.d(TAG, text);
        }
    }

    public static void LogE(String TAG, String text) {
        if (IsEnable()) {
            Log.e(TAG, text);
        }
    }

    public static void LogI(String TAG, String text) {
        if (IsEnable()) {
            Log.i(TAG, text);
        }
    }

    public static void LogV(String TAG, String text) {
        if (IsEnable()) {
            Log.v(TAG, text);
        }
    }

    public static void LogW(String TAG, String text) {
        if (IsEnable()) {
            Log.w(TAG, text);
        }
    }
}
