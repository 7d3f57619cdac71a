/*
 * Shows a WebRTC surface renderer inside Compose and releases it when the composable leaves.
 */
package com.jaldatro.safetyai_android.feature.cctv

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import org.webrtc.SurfaceViewRenderer

// 하나의 SurfaceViewRenderer 를 AndroidView 로 보여주고, 언마운트 시 정리한다.
@Composable
private fun RtcPreview(
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // Remembered so that recomposition reuses one native view.
    val renderer = remember { SurfaceViewRenderer(context) }

    DisposableEffect(renderer) {
        onDispose {
            // Runs on disposal or when the renderer key changes.
            renderer.release()
        }
    }

    AndroidView(
        modifier = modifier,
        factory = { renderer },
    )
}
