/*
 * Flow collector that copies emitted SOS values into SosViewModel state. With classId 0 it stores
 * each SosAlert as lastSosResult. With any other classId it stores each SosPayload as pendingAlert
 * and appends it to the sosStatus list. emit does not suspend and always returns Unit.
 */
package com.jaldatro.safetyai_android.feature.sos;

import com.jaldatro.safetyai_android.core.mqtt.SosAlert;
import com.jaldatro.safetyai_android.core.mqtt.SosPayload;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

import java.util.List;

import kotlin.coroutines.Continuation;

public final class SosEventCollector implements FlowCollector<Object> {
    public final SosViewModel viewModel;

    // Selects which of the merged bodies the collector runs.
    public final int classId;

    public SosEventCollector(SosViewModel sosViewModel, int i) {
        this.classId = i;
        this.viewModel = sosViewModel;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        switch (classId) {
            case 0:
                SosAlert sosAlert = (SosAlert) obj;
                this.viewModel.lastSosResult.setValue(sosAlert);
                return Unit.INSTANCE;
            default:
                SosPayload sosPayload = (SosPayload) obj;
                SosViewModel sosViewModel = this.viewModel;
                sosViewModel.pendingAlert.setValue(sosPayload);
                MutableStateFlow mutableStateFlow = sosViewModel.sosStatus;
                // Builds a new list instead of mutating the current one, so the flow gets a value
                // unequal to the old one. For example, [a, b] plus c gives [a, b, c], and a
                // repeated payload is appended again.
                List merged = CollectionsKt.plus((Iterable) mutableStateFlow.getValue(), (Iterable) CollectionsKt.listOf(sosPayload));
                mutableStateFlow.getClass();
                mutableStateFlow.setValue(merged);
                return Unit.INSTANCE;
        }
    }
}
