package com.jaldatro.safetyai_android.feature.event

import android.util.Log
import u4.i0_2
import u4.m0_2

class PlaybackErrorListener(
    /** 사용자에게 보여줄 에러 메시지를 받는 콜백. */
    val errorCallback: (String) -> Unit,
) : m0_2 {
    /**
     * Logs the raw code, then passes "<code name> — <message>" to the callback. A fixed fallback
     * text is used when the message is null.
     */
    override fun m(e: i0_2) {
        Log.e("EventVideo", "playback failed code=" + e.b + " " + e.a() + ": " + e.message)
        val codeName = e.a()
        val message = e.message
        errorCallback(codeName + " — " + (message ?: "재생 실패"))
    }
}
