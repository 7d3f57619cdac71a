package com.jaldatro.safetyai_android.feature.sos;

import app.suspend.a0_2;

import com.jaldatro.safetyai_android.core.mqtt.SosAlert;
import com.jaldatro.safetyai_android.core.mqtt.SosPayload;

import he.s_2;

import app.collections.p_2;

import kf.o0_2;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;

/**
 * When classId is 0, it expects SosAlert items and writes lastSosResult. Any other value expects
 * SosPayload items. An item of the wrong type throws ClassCastException.
 */
public final class SosEventCollector implements kf.h_2 {
    public final j_2 viewModel;

    // Selects which of the merged bodies the collector runs.
    public final int classId;

    public SosEventCollector(j_2 sosViewModel, int i) {
        this.classId = i;
        this.viewModel = sosViewModel;
    }

    @Override
    public final Object c(Object obj, Continuation continuation) {
        switch (classId) {
            case 0:
                SosAlert sosAlert = (SosAlert) obj;
                this.viewModel.lastSosResult.j(sosAlert);
                return s_2.a;
            default:
                SosPayload sosPayload = (SosPayload) obj;
                j_2 sosViewModel = this.viewModel;
                // pendingAlert is written before sosStatus, so observers can see the payload in
                // pendingAlert first.
                sosViewModel.pendingAlert.j(sosPayload);
                o0_2 mutableStateFlow = sosViewModel.sosStatus;
                // The next sosStatus value is built from the current value plus this payload.
                ArrayList merged = p_2.I0((Iterable) mutableStateFlow.getValue(), a0_2.I(sosPayload));
                mutableStateFlow.getClass();
                mutableStateFlow.k(null, merged);
                return s_2.a;
        }
    }
}
