/*
 * Turns a shared stream of lab record responses into a stream of their ids. The flow wraps each
 * downstream collector in an adapter that forwards value?.id, so a null record becomes a null id.
 * Because the source is a SharedFlow, collection does not complete on its own.
 */
package com.jaldatro.safetyai_android.feature.lab.draft

import com.jaldatro.safetyai_android.data.remote.dto.LabRecordResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow

private class LabRecordIdCollector(
    private val upstream: FlowCollector<String?>,
) : FlowCollector<LabRecordResponse?> {
    override suspend fun emit(value: LabRecordResponse?) {
        upstream.emit(value?.id)
    }
}

// Emits the id of each record from the shared flow.
private class LabRecordIdFlow(
    private val records: SharedFlow<LabRecordResponse?>,
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        records.collect(LabRecordIdCollector(collector))
    }
}
