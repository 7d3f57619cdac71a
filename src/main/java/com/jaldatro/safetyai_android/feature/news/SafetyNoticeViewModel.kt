/*
 * Exposes a notice list and a loading flag as read-only StateFlows backed by mutable flows.
 * Construction starts a fetch in viewModelScope, and a successful call replaces the list with the
 * response items.
 */
package com.jaldatro.safetyai_android.feature.news

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.jaldatro.safetyai_android.data.remote.api.SafetyNoticeApi

import app.network.ApiSuccess
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import net.zenbevio.ApiHelper.safeApiCall

import uistate.NoticeListState

class SafetyNoticeViewModel(val api: SafetyNoticeApi) : ViewModel() {

    val mutableNotices = MutableStateFlow(NoticeListState.initial)
    val notices = mutableNotices.asStateFlow()

    val mutableLoading = MutableStateFlow(false)
    val loading = mutableLoading.asStateFlow()

    /**
     * The fetch starts during construction, so the list can update before anything collects it,
     * and StateFlow keeps the latest value for later collectors.
     */
    init { fetchNotices() }

    fun fetchNotices() {
        // A failed fetch keeps the list already shown (the empty state on the first load).
        viewModelScope.launch {
            val result = safeApiCall { api.feed() }
            if (result is ApiSuccess) mutableNotices.value = result.data.items
        }
    }

    // Refetches only when the flag actually changes
    fun setLoading(value: Boolean) {
        val loadingState = mutableLoading
        if (loadingState.value == value) {
            return
        }
        val newValue = value
        // The flag is stored before the fetch, and fetchNotices does not reset it, so switching
        // either way triggers a new fetch.
        loadingState.value = newValue
        fetchNotices()
    }
}
