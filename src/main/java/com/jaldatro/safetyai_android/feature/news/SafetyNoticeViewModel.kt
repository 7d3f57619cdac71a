package com.jaldatro.safetyai_android.feature.news

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.jaldatro.safetyai_android.data.remote.api.SafetyNoticeApi

import coroutines.Launcher

import flow.ReadOnlyFlow
import flow.StateFlows

import uistate.NoticeListState

class SafetyNoticeViewModel(val api: SafetyNoticeApi) : ViewModel() {

    val mutableNotices = StateFlows.create(NoticeListState.initial)
    val notices = ReadOnlyFlow(mutableNotices)

    val mutableLoading = StateFlows.create(false)
    val loading = ReadOnlyFlow(mutableLoading)

    /**
     * Notices start loading as soon as the view model is created.
     */
    init { fetchNotices() }

    fun fetchNotices() {
        Launcher.launch(
            viewModelScope,
            null,
            com.jaldatro.safetyai_android.feature.lab.LabCoroutineBlock(this, null, 10),
            3
        )
    }

    // Refetches only when the flag actually changes
    fun setLoading(value: Boolean) {
        val loadingState = mutableLoading
        // An equal value returns early, so repeated calls neither update the flag nor refetch.
        if ((loadingState.getValue() as Boolean) == value) {
            return
        }
        val newValue = value
        // The flag is updated before the fetch starts.
        loadingState.update(null, newValue)
        fetchNotices()
    }
}
