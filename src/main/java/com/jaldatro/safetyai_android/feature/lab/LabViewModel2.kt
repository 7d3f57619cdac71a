package com.jaldatro.safetyai_android.feature.lab

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jaldatro.safetyai_android.data.remote.api.LabApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class LabViewModel2(private val labApi: LabApi) : ViewModel() {

    /**
     * Starts at Initial; only this class writes it, while callers see the read-only state.
     */
    private val mutableState = MutableStateFlow<LabState>(LabState.Initial)

    val state: StateFlow<LabState> = mutableState.asStateFlow()

    /**
     * The query starts as an empty string.
     */
    private val queryState = MutableStateFlow("")

    val query: StateFlow<String> = queryState.asStateFlow()

    init {
        // Runs once at construction.
        load()
    }

    /** 목록 갱신. */
    fun load() {
        // Runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
        }
    }

}
