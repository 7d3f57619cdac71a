package com.jaldatro.safetyai_android.feature.lab

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jaldatro.safetyai_android.data.remote.api.LabApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** Holds one lab zone and its selected tab. */
class LabDetailViewModel(
    private val labApi: LabApi,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /** Id of the open lab zone, read from navigation state. */
    val zoneId: String = savedStateHandle["zone_id"] ?: ""
    /**
     * Stays null if no zone has this id, which includes the empty id.
     */
    private val _zone = MutableStateFlow<LabZone?>(null)
    val zone: StateFlow<LabZone?> = _zone.asStateFlow()
    /**
     * A missing or unknown saved tab label falls back to DOCS.
     */
    private val _tab = MutableStateFlow(
        savedStateHandle.get<String>("tab").let { tabKey -> LabTab.entries.firstOrNull { it.label == tabKey } }
            ?: LabTab.DOCS
    )
    val tab: StateFlow<LabTab> = _tab.asStateFlow()
    /** Failure of the last lab list request, or null when it succeeded. */
    private val _loadError = MutableStateFlow<Throwable?>(null)
    val loadError: StateFlow<Throwable?> = _loadError.asStateFlow()

    init {
        viewModelScope.launch {
            // If several zones share the id, the first one wins.
            val result = runCatching { labApi.getMyLabs() }
            _loadError.value = result.exceptionOrNull()
            result.onSuccess { labs -> _zone.value = labs.firstOrNull { it.id == zoneId } }
        }
    }

    /** The item picked on the zone screen (cleared on reload). */
    var selectedId: String? = null

    fun selectTab(tab: LabTab) {
        _tab.value = tab
    }

    /** Reads the zone [zoneId] again from my labs. */
    fun load(zoneId: String) {
        viewModelScope.launch {
            val result = runCatching { labApi.getMyLabs() }
            _loadError.value = result.exceptionOrNull()
            result.onSuccess { labs -> _zone.value = labs.firstOrNull { it.id == zoneId } }
        }
    }
}
