/*
 * Does one of two jobs chosen by kind: kind 0 draws HistoryList over the stored list, and kind 1
 * searches a character sequence for the earliest of the stored keywords. The one-argument
 * constructor gives kind 1 and the two-argument one gives kind 0, ignoring its second argument.
 */
package com.jaldatro.safetyai_android.feature.sos

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import com.jaldatro.safetyai_android.core.mqtt.SosPayload

class SosFindAnyLambda : Function2<Any?, Any?, Any?> {
    @JvmField
    val kind: Int

    @JvmField
    val keywords: List<*>

    constructor(keywords: List<*>) {
        kind = 1
        this.keywords = keywords
    }

    constructor(keywords: List<*>, unused: Int) {
        kind = 0
        this.keywords = keywords
    }

    /**
     * Arguments are untyped, so kind decides how p1 and p2 are cast; a mismatched argument throws
     * ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val listContent: @Composable () -> Unit = { HistoryList(this.keywords as List<SosPayload>) }
                (listContent as (Composer, Int) -> Unit)(p1 as Composer, 1)
                return Unit
            }
            else -> {
                val input = p1 as CharSequence
                val startIndex = p2 as Int
                // First keyword found at or after startIndex, reported as (index, keyword length)
                var found: Pair<Int, String>? = null
                if (this.keywords.size == 1) {
                    val k = this.keywords.first() as String
                    val i = input.indexOf(k, startIndex, false)
                    if (i >= 0) found = i to k
                } else {
                    val start = if (startIndex < 0) 0 else startIndex
                    // The upper bound is input.length inclusive, so an empty keyword still matches
                    // at the end, and at each index the first keyword in list order wins. Example:
                    // input "a,b;c" with keywords [";", ","] from start 0 stops at index 1 with
                    // ",".
                    for (i in start..input.length) {
                        val k = this.keywords.firstOrNull { input.startsWith(it as String, i) } as String?
                        if (k != null) {
                            found = i to k
                            break
                        }
                    }
                }
                // Gives (index, keyword length), e.g. (1, 1) for the example above, or null when
                // no keyword occurs.
                return found?.let { it.first to it.second.length }
            }
        }
    }
}
