/*
 * Merges several flows into one that emits an array of every flow's latest value, once each has
 * emitted, and again whenever any of them changes.
 */
package com.jaldatro.safetyai_android.feature.lab.draft

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

private class LabRecordFlow(private val flows: Array<Flow<Any?>>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        combine(*flows) { values -> values }.collect(collector)
    }
}
