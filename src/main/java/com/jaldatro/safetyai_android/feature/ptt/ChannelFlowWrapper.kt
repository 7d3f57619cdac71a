/*
 * Turns an upstream flow into a Flow<Any?> whose collect wraps the downstream collector by mode: 0
 * and 1 use SpeakerFilterCollector over the PttViewModel2 source, any other mode uses
 * AuthFlowCollector.
 */
package com.jaldatro.safetyai_android.feature.ptt

import com.jaldatro.safetyai_android.feature.auth.AuthFlowCollector
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Several upstream flow transforms sharing one collect entry point, selected by [mode].
 */
@Suppress("UNCHECKED_CAST")
class ChannelFlowWrapper(
    upstream: lf.q_2<*>,
    private val source: Any?,
    private val mode: Int,
) : Flow<Any?> {
    /**
     * The unchecked cast is applied once here, so every branch collects the same upstream.
     */
    private val upstream: Flow<Any?> = upstream as Flow<Any?>

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (mode) {
            0 -> upstream.collect(SpeakerFilterCollector(collector, source as PttViewModel2, 0))
            1 -> upstream.collect(SpeakerFilterCollector(collector, source as PttViewModel2, 1))
            else -> {
                // A fresh flag is made on each collect, so separate collections never share it.
                val ref = Ref.BooleanRef()
                (upstream as lf.j_2<Any?>).collect(AuthFlowCollector(ref, collector, source as kf.k0_2, 1))
            }
        }
    }
}
