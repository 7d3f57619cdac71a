/*
 * On each change in recording configurations, derives two flags from the list. Each flag goes into
 * the matching MutableStateFlow on the owner only when it differs from the flow's current value.
 * The silenced flag is true only when the list is non-empty and every configuration reports
 * isClientSilenced. Each change writes one SIPFLOW log line before its flow is updated, so
 * repeated callbacks with an unchanged state log nothing.
 */
package app.ptt;

import android.media.AudioManager;
import android.media.AudioRecordingConfiguration;
import android.util.Log;

import java.util.Iterator;
import java.util.List;

import app.flow.SipFlow;
import kotlinx.coroutines.flow.MutableStateFlow;

/** 마이크 녹음 여부와 무음 처리 여부를 추적해 상태 흐름에 반영하고 로그를 남긴다. */
public final class RecordingCallback extends AudioManager.AudioRecordingCallback {
    public final ContextStateHolder owner;
    public RecordingCallback(ContextStateHolder micWatch) {
        super();
        this.owner = micWatch;
    }
    @Override // android.media.AudioManager.AudioRecordingCallback
    public final void onRecordingConfigChanged(List list) {
        boolean isClientSilenced;
        // A null list is handled as an empty one, so both flags come out false.
        if (list == null) {
            list = java.util.Collections.emptyList();
        }
        // recording is true when at least one recording is active.
        boolean recording = list.isEmpty() ^ true;
        if (!list.isEmpty()) {
            Iterator iterator = list.iterator();
            // The loop stops at the first configuration that is not silenced, and reaching the end
            // means all were silenced; for example, one silenced and one unsilenced recording give
            // false.
            while (true) {
                if (!iterator.hasNext()) {
                    isClientSilenced = true;
                    break;
                }
                if (!((AudioRecordingConfiguration) iterator.next()).isClientSilenced()) {
                    isClientSilenced = false;
                    break;
                }
            }
        } else {
            // An empty list counts as not silenced, rather than as all of its configurations being
            // silenced.
            isClientSilenced = false;
        }
        // The flow must hold a non-null Boolean, because its value is cast and unboxed here.
        if (recording != ((Boolean) this.owner.getMutableRecording().getValue()).booleanValue()) {
            // 기준 시각이 없으면 경과 시간은 0 으로 찍는다.
            Log.i("SIPFLOW", String.format("[%5d ms] %-22s %s",
                    new Object[]{SipFlow.startMs == 0L ? 0L : System.currentTimeMillis() - SipFlow.startMs, "M 마이크",
                    recording ? "잡음" : "놓음"}));
            MutableStateFlow mutableStateFlow = this.owner.getMutableRecording();
            Boolean valueOf = Boolean.valueOf(recording);
            mutableStateFlow.getClass();
            mutableStateFlow.setValue(valueOf);
        }
        // silenced receives the silenced flag, while mutableRecording above receives the recording
        // flag.
        if (isClientSilenced != ((Boolean) this.owner.getSilenced().getValue()).booleanValue()) {
            // Switching silenced on logs at warning level, and switching it off logs at info
            // level.
            if (isClientSilenced) {
                Log.w("SIPFLOW", String.format("[%5d ms] %-22s %s",
                        SipFlow.startMs == 0L ? 0L : System.currentTimeMillis() - SipFlow.startMs, "M 마이크 무음",
                        "마이크가 무음 처리됐다 — 발언해도 소리가 안 나간다"));
            } else {
                Log.i("SIPFLOW", String.format("[%5d ms] %-22s %s",
                        new Object[]{SipFlow.startMs == 0L ? 0L : System.currentTimeMillis() - SipFlow.startMs, "M 마이크",
                        "무음 해제 — 정상"}));
            }
            MutableStateFlow mutableStateFlow2 = this.owner.getSilenced();
            Boolean valueOf2 = Boolean.valueOf(isClientSilenced);
            mutableStateFlow2.getClass();
            mutableStateFlow2.setValue(valueOf2);
        }
    }
}
