/*
 * Player screen ready state: the chosen video and its play URL, which replay swaps through copy.
 */
package com.jaldatro.safetyai_android.feature.edu

import com.jaldatro.safetyai_android.data.remote.dto.SafetyVideoResponse

internal data class ReadyState2(val video: SafetyVideoResponse, val url: String) : VideoPlayerState {
    override fun toString(): String = "Ready(video=$video, url=$url)"
}
