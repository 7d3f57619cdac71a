package com.jaldatro.safetyai_android.feature.edu

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jaldatro.safetyai_android.data.remote.api.SafetyVideoApi
import app.network.ServerConfig
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import app.mqtt.SosManager

internal class EduPlayerViewModel(
    val api: SafetyVideoApi,
    val serverConfig: ServerConfig,
    sosManager: SosManager,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    var counter = 0

    var player: TbmScenarioState? = null

    val sosEvents = sosManager.events

    /**
     * A missing video_id argument becomes an empty string.
     */
    val videoId: String = savedStateHandle.get<String>("video_id").orEmpty()

    private val _videos = MutableStateFlow<VideoUiEvent>(PlayerLoading)
    val videos = _videos.asStateFlow()

    private val _position = MutableStateFlow(0)
    val position = _position.asStateFlow()

    private val _loading = MutableStateFlow(false)
    val loading = _loading.asStateFlow()

    private val _progress = MutableStateFlow(0)
    val progress = _progress.asStateFlow()

    /**
     * Buffered: events sent before collection are held, and each reaches only one collector.
     */
    private val _events = Channel<ScrollCallback>(Channel.BUFFERED)
    val events = _events.receiveAsFlow()

    init { loadVideos() }

    fun loadVideos() {
        viewModelScope.launch {
            _loading.value = true
            when (val result = api.getVideos()) {
                is ApiResult.Error -> _videos.value = ErrorState(result.message)
                is ApiResult.Success -> {
                    val items = result.data.items
                    val item = items.find { it.id == videoId }
                    if (item == null) {
                        _videos.value = ErrorState("해당 영상을 찾을 수 없습니다")
                    } else {
                        // The play URL is requested only once the id is found in the list.
                        when (val resp = api.getPlayUrl(videoId, true)) {
                            is ApiResult.Success -> {
                                _videos.value = ReadyState2(item, resp.data.url)
                                // Progress is clamped, so 130 becomes 100 and -5 becomes 0.
                                _progress.value = item.progress.coerceIn(0, 100)
                            }
                            is ApiResult.Error -> _videos.value = ErrorState(resp.message)
                        }
                    }
                }
            }
            _loading.value = false
        }
    }

    fun replay() {
        // No-op until a player state is attached.
        val p = player ?: return
        viewModelScope.launch {
            // counter is read in thousandths, e.g. 2500 gives ratio 2.5.
            p.ratio = p.counter / 1000.0
            when (val resp = api.getPlayUrl(videoId, true)) {
                is ApiResult.Success -> (_videos.value as? ReadyState2)?.let {
                    _videos.value = it.copy(url = resp.data.url)
                }
                is ApiResult.Error -> Unit
            }
        }
    }
}
