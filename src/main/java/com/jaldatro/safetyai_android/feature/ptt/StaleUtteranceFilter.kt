/*
 * A function object that returns true for items that should be dropped as stale. The constructor
 * used sets kind and fixes the mode. Mode 0 checks utterances against a list of recent start times
 * and a ten-minute age. Mode 1 checks map entries whose value is a timestamp against a five-minute
 * age. nowMillis is captured once, so every item in one pass is measured against the same moment.
 */
package com.jaldatro.safetyai_android.feature.ptt

import com.jaldatro.safetyai_android.data.remote.dto.UtteranceResponse
import tracking.RecentEntryTracker
import kotlin.math.abs

class StaleUtteranceFilter : (Any?) -> Boolean {
    private val kind: Int
    private val nowMillis: Long
    private val source: Any

    constructor(nowMillis: Long, owner: RecentEntryTracker) {
        kind = 1
        this.nowMillis = nowMillis
        source = owner
    }

    constructor(owner: PttViewModel, recentStarts: ArrayList<Long>, nowMillis: Long) {
        kind = 0
        source = recentStarts
        this.nowMillis = nowMillis
    }

    /**
     * The input is cast to the type the mode expects, and any other type throws
     * ClassCastException.
     */
    override fun invoke(utterance: Any?): Boolean {
        when (kind) {
            0 -> {
                // Drops utterances without a start time, close to a known start, or older than ten minutes
                val startedAt = PttViewModel.parseToEpochMillis((utterance as UtteranceResponse).startedAt) ?: return true
                @Suppress("UNCHECKED_CAST")
                if ((source as ArrayList<Long>).any { abs(it - startedAt) <= 4_000 }) return true
                // This is a strict comparison, so an utterance exactly 600_000 ms old is kept.
                return nowMillis - startedAt > 600_000
            }
            else -> {
                // Entries whose timestamp is older than five minutes
                val seenAt = ((utterance as Map.Entry<*, *>).value as Number).toLong()
                // The entry's value may be any Number and is converted with toLong. An age of
                // exactly 300_000 ms is kept.
                return nowMillis - seenAt > 300_000
            }
        }
    }
}
