/*
 * Drives the video player screen: it loads the video list, picks the entry whose id matches the
 * saved video_id, fetches a play URL and publishes the result as a VideoPlayerState. During
 * playback, onTick adds up continuous watch time in a shared ProgressSnapshot, which
 * PlayerListener and replay also change. reportProgress sends that snapshot to the server and
 * updates the percentage. loadVideos must succeed first, because ticks, replay and reports all
 * return early while player is null.
 */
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
import app.network.ApiSuccess
import app.network.ErrorResponse
import com.jaldatro.safetyai_android.data.remote.dto.VideoProgressRequest
import kotlin.math.roundToInt
import net.zenbevio.ApiHelper.safeApiCall

internal class EduPlayerViewModel(
    val api: SafetyVideoApi,
    val serverConfig: ServerConfig,
    sosManager: SosManager,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * Holds the last position in milliseconds given to onTick; replay turns it into seconds.
     */
    var counter = 0

    /** Watch progress of the open video: progress = watched seconds, count = position, ratio = last tick (s). */
    var player: ProgressSnapshot? = null

    val sosEvents = sosManager.alertFlow

    val videoId: String = savedStateHandle.get<String>("video_id").orEmpty()

    private val _videos = MutableStateFlow<VideoPlayerState>(PlayerLoading)
    val videos = _videos.asStateFlow()

    private val _position = MutableStateFlow(0)
    val position = _position.asStateFlow()

    private val _loading = MutableStateFlow(false)
    val loading = _loading.asStateFlow()

    private val _progress = MutableStateFlow(0)
    val progress = _progress.asStateFlow()

    /**
     * Buffered, so send does not wait for a collector; receiveAsFlow gives each message to only
     * one collector.
     */
    private val _events = Channel<String>(Channel.BUFFERED)
    val events = _events.receiveAsFlow()

    init { loadVideos() }

    fun loadVideos() {
        viewModelScope.launch {
            _loading.value = true
            when (val result = safeApiCall { api.getVideos() }) {
                is ErrorResponse -> _videos.value = ErrorState(result.message)
                is ApiSuccess -> {
                    val items = result.data
                    val item = items.find { it.id == videoId }
                    if (item == null) {
                        _videos.value = ErrorState("해당 영상을 찾을 수 없습니다")
                    } else {
                        when (val resp = safeApiCall { api.getPlayUrl(videoId, true) }) {
                            is ApiSuccess -> {
                                _videos.value = ReadyState2(item, resp.data.url)
                                // The server's fraction becomes a whole percent, e.g. 0.456
                                // becomes 45, clamped to 0..100.
                                _progress.value = (item.progress * 100).toInt().coerceIn(0, 100)
                                _position.value = item.myLastPosSec
                                // Seeds watched time from the server; ratio -1.0 makes the first
                                // tick record only a starting point and add nothing.
                                player = ProgressSnapshot().apply { progress = item.myWatchedSec.toDouble(); count = item.myLastPosSec; ratio = -1.0 }
                            }
                            is ErrorResponse -> _videos.value = ErrorState(resp.message)
                            else -> _videos.value = ErrorState(NETWORK_ERROR)
                        }
                    }
                }
                else -> _videos.value = ErrorState(NETWORK_ERROR)
            }
            _loading.value = false
        }
    }

    fun replay() {
        val p = player ?: return
        viewModelScope.launch {
            p.ratio = counter / 1000.0
            // Only the URL is replaced, and only while the screen is still ready; on failure the
            // old URL stays.
            when (val resp = safeApiCall { api.getPlayUrl(videoId, true) }) {
                is ApiSuccess -> (_videos.value as? ReadyState2)?.let {
                    _videos.value = it.copy(url = resp.data.url)
                }
                else -> Unit
            }
        }
    }

    /** Set once the completion notice has been sent, so it is sent only once. */
    private var completedNotified = false

    /**
     * Called about once a second with the player's position. Only continuous playback counts as
     * watched time: a seek sets ratio to -1.0 (PlayerListener), so the next tick starts anew.
     */
    fun onTick(positionMs: Long, playing: Boolean) {
        val p = player ?: return
        counter = positionMs.toInt()
        val sec = positionMs / 1000.0
        // Example: with ratio 10.0, a tick at 11.0 while playing adds 1.0 s. A jump to 13.5 (gap
        // 3.5 > 2) adds nothing but still moves ratio, so counting resumes from 13.5.
        if (playing && p.ratio >= 0.0 && sec > p.ratio && sec - p.ratio <= 2.0) {
            p.progress += sec - p.ratio
        }
        // Pausing stores -1.0, so the first tick after resuming starts a new segment instead of
        // counting the paused gap.
        p.ratio = if (playing) sec else -1.0
        p.count = sec.toInt()
        _position.value = p.count
    }

    /**
     * POSTs the position and watched seconds. The server's watched seconds only raise the local
     * count; the completion notice goes out once, when the video first counts as completed.
     */
    fun reportProgress() {
        val progress = player ?: return
        // Nothing is sent before the ready state exists, because the duration and completion flag
        // come from its video.
        val video = (_videos.value as? ReadyState2)?.video ?: return
        viewModelScope.launch {
            val result = safeApiCall {
                api.reportProgress(videoId, VideoProgressRequest(progress.count, progress.progress.roundToInt()))
            }
            if (result is ApiSuccess) {
                val response = result.data
                val watched = response.watchedSec.toDouble()
                // The server can raise the local watched time but never lower it.
                if (watched > progress.progress) {
                    progress.progress = watched
                }
                // Integer percent: 90 s watched of 300 s gives 30. A null duration divides by 1,
                // so any watched time above zero is clamped to 100.
                _progress.value = (response.watchedSec * 100 / (video.durationSec ?: 0).coerceAtLeast(1)).coerceIn(0, 100)
                // No notice is sent if the video was already completed at load time, and
                // completedNotified stops repeats within this ViewModel.
                if (response.completed && !video.myCompleted && !completedNotified) {
                    completedNotified = true
                    _events.send("이수 조건을 채웠습니다.")
                }
            }
        }
    }
}

/** Shown when the server cannot be reached. */
internal const val NETWORK_ERROR = "네트워크에 연결할 수 없습니다."
