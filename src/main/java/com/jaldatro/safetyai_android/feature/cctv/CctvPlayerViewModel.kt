package com.jaldatro.safetyai_android.feature.cctv

import androidx.lifecycle.ViewModel
import app.stream.StreamAttacher
import app.webrtc.WebRtcManager

/**
 * Declares no members; it only holds the two constructor dependencies for the ViewModel's
 * lifetime.
 */
class CctvPlayerViewModel(
    private val player: WebRtcManager,
    private val intent: StreamAttacher,
) : ViewModel()
