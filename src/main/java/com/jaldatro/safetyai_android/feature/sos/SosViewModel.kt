/*
 * Keeps SOS state for the UI in three mutable state flows, each with a read-only view. The init
 * block collects two SosManager flows into these for the view model's lifetime. Every handler or
 * dismiss call only resets one flow to null: handlers clear the pending payload, and dismissAlert
 * clears the last alert.
 */
package com.jaldatro.safetyai_android.feature.sos

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.database2.SosQueueDao
import app.mqtt.SosManager
import com.jaldatro.safetyai_android.core.mqtt.SosAlert
import com.jaldatro.safetyai_android.core.mqtt.SosPayload
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class SosViewModel(
    private val sosManager: SosManager,
    sosQueueDao: SosQueueDao
) : ViewModel() {
    /**
     * The mutable flow is a public field; sosPayload exposes the same state read-only.
     */
    @JvmField val pendingAlert = MutableStateFlow<SosPayload?>(null)
    val sosPayload = pendingAlert.asStateFlow()

    @JvmField val sosStatus = MutableStateFlow<List<SosPayload>>(emptyList())
    val status = sosStatus.asStateFlow()

    @JvmField val lastSosResult = MutableStateFlow<SosAlert?>(null)
    val sosAlert = lastSosResult.asStateFlow()

    init {
        // Each flow is collected in its own coroutine, so neither blocks the other. Both stop when
        // viewModelScope is cancelled.
        viewModelScope.launch { sosManager.payloadFlow.collect(SosEventCollector(this@SosViewModel, 1)) }
        viewModelScope.launch { sosManager.alertFlow.collect(SosEventCollector(this@SosViewModel, 0)) }
    }

    /** Closes the app-wide alert (acknowledge, listen on the radio, after dialing 119). */
    fun dismissAlert() {
        lastSosResult.value = null
    }

    // Each response closes the full-screen SOS view; the event stays in the history (status).
    fun handleDispatch() {
        pendingAlert.value = null
    }

    fun handleRadioConnect() {
        pendingAlert.value = null
    }

    fun handleCall119() {
        pendingAlert.value = null
    }

    fun handleFalseAlarm() {
        pendingAlert.value = null
    }

}
