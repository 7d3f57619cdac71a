package com.jaldatro.safetyai_android.feature.ptt

/** The channel screen's session: whether my mic is muted, and which utterance is playing (null when none). */
data class PttSessionState(val isMicMuted: Boolean, val playingUtteranceId: String?)
