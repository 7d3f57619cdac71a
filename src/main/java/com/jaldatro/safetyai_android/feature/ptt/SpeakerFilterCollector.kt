/*
 * Adapts a flow for one channel: each emitted value is turned into a result tied to
 * `filter.channelId` and forwarded downstream.
 */
package com.jaldatro.safetyai_android.feature.ptt

import app.ptt.ConferenceInfo
import kotlinx.coroutines.flow.FlowCollector

class SpeakerFilterCollector(
    val downstream: FlowCollector<Any?>,
    val filter: PttViewModel,
    val mode: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                // Emits true only when the string equals the channel id exactly.
                downstream.emit((value as String) == filter.channelId)
            }
            else -> {
                // If the map has no entry for the channel, an empty `ConferenceInfo()` is emitted
                // instead of null.
                val info = (value as Map<*, *>)[filter.channelId] as ConferenceInfo?
                downstream.emit(info ?: ConferenceInfo())
            }
        }
    }
}
