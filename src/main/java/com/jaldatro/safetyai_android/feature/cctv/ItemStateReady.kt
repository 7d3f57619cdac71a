/*
 * When the composable leaves composition, or when session, target or viewerId changes,
 * session.release is called with the previous values, ending that viewer's hold on the stream
 * target.
 */
package com.jaldatro.safetyai_android.feature.cctv

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import app.stream.StreamAttacher
import app.stream.StreamTarget

@Composable
internal fun ViewerReleaseEffect(session: StreamAttacher, target: StreamTarget, viewerId: String) {
    DisposableEffect(session, target, viewerId) {
        // Leaves the viewing session when this composable is disposed
        onDispose { session.release(target, viewerId) }
    }
}
