package com.jaldatro.safetyai_android.feature.ptt

import androidx.compose.ui.graphics.Color
import com.jaldatro.safetyai_android.R

/** The PTT button's state on the channel screen, with its colour and label (QUEUED's label takes the queue position). */
enum class PttState(val color: Color, val labelRes: Int) {
    IDLE(Color(0xFF1E6BD6), R.string.ptt_state_idle),
    REQUESTING(Color(0xFFD99A0B), R.string.ptt_state_requesting),
    QUEUED(Color(0xFF8A6208), R.string.ptt_state_queued),
    SPEAKING(Color(0xFF2E9E4F), R.string.ptt_speaking),
    RELEASED(Color(0xFF1E6B36), R.string.ptt_state_released),
    RECEIVE_ONLY(Color(0xFFD99A0B), R.string.ptt_state_receive_only),
    DISCONNECTED(Color(0xFF7A828C), R.string.ptt_state_disconnected),
}
