/*
 * Holds a WebRtcManager and a StreamAttacher together as one lifecycle-scoped ViewModel.
 */
package com.jaldatro.safetyai_android.feature.cctv

import androidx.lifecycle.ViewModel
import app.stream.StreamAttacher
import app.webrtc.WebRtcManager

class WhepPlayerHolder(
    val webRtc: WebRtcManager,
    val attacher: StreamAttacher,
) : ViewModel()
