/*
 * Loads the safety video list into a state flow when the ViewModel is created and on each
 * loadVideos call, and raises the loading flag while the request runs. A successful response
 * becomes a ReadyState holding a copy of the list. An error response or a thrown exception becomes
 * ErrorMessage, with fixed fallback text when there is no message.
 */
package com.jaldatro.safetyai_android.feature.edu

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jaldatro.safetyai_android.data.remote.api.SafetyVideoApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.network.ApiSuccess
import app.network.ErrorResponse
import net.zenbevio.ApiHelper.safeApiCall

internal class EduListViewModel(private val api: SafetyVideoApi) : ViewModel() {
    private val _videos = MutableStateFlow<VideoListState>(Loading)
    val videos = _videos.asStateFlow()

    private val _loading = MutableStateFlow(false)
    val loading = _loading.asStateFlow()

    private val _refreshing = MutableStateFlow(false)
    val refreshing = _refreshing.asStateFlow()

    init { loadVideos() }

    fun loadVideos() {
        viewModelScope.launch {
            _loading.value = true
            runCatching {
                safeApiCall { api.getVideos() }
            }.onSuccess { response ->
                val ready = (response as? ApiSuccess)?.data
                // A non-success response, or a success without data, falls through to the error
                // branch.
                if (ready != null) {
                    _videos.value = ReadyState(ArrayList(ready))
                } else {
                    val msg = (response as? ErrorResponse)?.message ?: "목록을 가져오지 못했습니다"
                    _videos.value = ErrorMessage(msg)
                }
            }.onFailure { e ->
                _videos.value = ErrorMessage(e.message ?: "알 수 없는 오류")
            }
            // Both flags are cleared after either outcome, so the spinner also stops on failure.
            _loading.value = false
            _refreshing.value = false
        }
    }
}
