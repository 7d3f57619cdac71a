package com.jaldatro.safetyai_android.feature.cctv

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import viewer.ViewerSession
import viewer.ViewerTarget

@Composable
internal fun ViewerReleaseEffect(session: ViewerSession, target: ViewerTarget, viewerId: String) {
    // When any key changes, the old target and viewer pair is released before the effect runs
    // again with the new keys.
    DisposableEffect(session, target, viewerId) {
        // Leaves the viewing session when this composable is disposed
        onDispose { session.release(target, viewerId) }
    }
}
