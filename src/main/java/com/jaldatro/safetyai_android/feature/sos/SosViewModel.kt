package com.jaldatro.safetyai_android.feature.sos

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.database2.SosQueueDao
import app.mqtt.SosManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Exposes SOS state to the UI as read-only StateFlows. Each flow starts empty, as null or an empty
 * list, until something writes to it.
 */
class SosViewModel(
    private val sosManager: SosManager,
    sosQueueDao: SosQueueDao
) : ViewModel() {
    private val _pendingAlert = MutableStateFlow<AlertEntity?>(null)
    val pendingAlertFlow = _pendingAlert.asStateFlow()

    private val _sosStatus = MutableStateFlow<List<SosQueueEntity>>(emptyList())
    val sosStatusFlow = _sosStatus.asStateFlow()

    private val _lastSosResult = MutableStateFlow<String?>(null)
    val lastSosResultFlow = _lastSosResult.asStateFlow()

    init {
        viewModelScope.launch { sosManager.payloadFlow.collect { re -> } }
        viewModelScope.launch { sosManager.alertFlow.collect { alert -> } }
    }

}
