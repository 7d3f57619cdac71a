package com.jaldatro.safetyai_android.feature.ptt

/** Timings of the channel screen. */
object PttTimings {
    /** After my utterance ends: when to fetch the history again until the server lists it (ms). */
    val REFRESH_DELAYS_MS = longArrayOf(1_500L, 3_000L, 6_000L)
}
