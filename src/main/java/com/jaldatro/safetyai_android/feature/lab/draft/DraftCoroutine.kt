package com.jaldatro.safetyai_android.feature.lab.draft

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.flow.FlowCollector
import app.ptt.PttManager

// Holds the push-to-talk channel open while the pointer stays pressed.
internal fun pttPressHandler(
    ptt: PttManager,
    channel: String,
): suspend PressGestureScope.(Offset) -> Unit = {
    ptt.pressTalk(channel)
    try {
        tryAwaitRelease()
    } finally {
        ptt.releaseTalk(channel)
    }
}

/**
 * onRelease runs once tryAwaitRelease returns, whether the press ended in a release or was
 * cancelled, and also when the gesture coroutine itself is cancelled.
 */
internal fun pressReleaseHandler(
    onPress: () -> Unit,
    onRelease: () -> Unit,
): suspend PressGestureScope.(Offset) -> Unit = {
    onPress()
    try {
        tryAwaitRelease()
    } finally {
        onRelease()
    }
}

/**
 * The transform finishes before the emit, so a slow transform delays the collector.
 */
internal fun <T, R> emitMapped(transform: suspend (T) -> R): suspend FlowCollector<R>.(T) -> Unit =
    { value ->
        emit(transform(value))
    }
