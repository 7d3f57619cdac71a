package com.jaldatro.safetyai_android.feature.ptt

import app.ptt.ConferenceInfo

/**
 * One collector with two mappings chosen by mode, both keyed on filter.channelId.
 */
class SpeakerFilterCollector(
    val downstream: kf.h_2<Any?>,
    val filter: PttViewModel2,
    val mode: Int,
) : kf.h_2<Any?> {

    override suspend fun c(value: Any?) {
        when (mode) {
            0 -> {
                // Emits true only for the current channel id. A non-String value throws.
                downstream.c((value as String) == filter.channelId)
            }
            else -> {
                // A missing entry becomes a default ConferenceInfo, so downstream never receives
                // null.
                val info = (value as Map<*, *>)[filter.channelId] as ConferenceInfo?
                downstream.c(info ?: ConferenceInfo())
            }
        }
    }
}
