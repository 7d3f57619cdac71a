/*
 * Casts one untyped argument to the type the wrapped callback expects, chosen by kind, and passes
 * it on. An argument of the wrong type fails with a ClassCastException.
 */
package com.jaldatro.safetyai_android.feature.chat

import com.jaldatro.safetyai_android.data.remote.dto.ChatMediaResponse

/** Forwards its argument to [callback]; [kind] selects how the argument is adapted. */
class CallbackWrapper(
    private val kind: Int,
    private val callback: (Any?) -> Any?,
) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        when (kind) {
            0, 1, 2 -> callback(input as ChatMediaResponse)
            3 -> {
                val text = input as String
                // Blank text, including the empty string, reaches the callback as null.
                callback(if (text.isBlank()) null else text)
            }
            4 -> callback(input as Boolean)
            else -> {
                val snapshot = callback(input as g1.j_2) as g1.f_2
                // The update of g1.l_2.d runs under a lock on g1.l_2.c, so no other block holding
                // that lock can run between the read and the write.
                synchronized(g1.l_2.c) {
                    g1.l_2.d = g1.l_2.d.i(snapshot.g())
                }
                // Only this branch returns the callback's result; the listed kinds return Unit.
                return snapshot
            }
        }
        return Unit
    }
}
