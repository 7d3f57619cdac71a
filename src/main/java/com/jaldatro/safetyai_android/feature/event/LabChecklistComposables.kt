/*
 * Plays a progressive media stream from an HTTP URL with custom request headers in an ExoPlayer
 * shown inside a PlayerView through AndroidView, and lays a text message over the video when
 * playback reports an error. The player and error state are both keyed on the URL, and the player
 * is released when the composable leaves or the URL changes.
 */
package com.jaldatro.safetyai_android.feature.event

import android.widget.FrameLayout
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.extractor.DefaultExtractorsFactory
import androidx.media3.ui.PlayerView

@Composable
internal fun ExoPlayerView(url: String, headers: Map<String, String>, modifier: Modifier) {
    val context = LocalContext.current
    // Keyed on url, so switching to a new URL clears any earlier error message.
    var playbackError: String? by remember(url) { mutableStateOf(null) }
    val onPlaybackError: (String) -> Unit = { playbackError = it }
    // Rebuilt only when url changes; a change to headers alone keeps the old player and the
    // headers it was built with.
    val player = remember(url) {
        val exoPlayer = ExoPlayer.Builder(context).build()
        // The headers go on every HTTP request, and redirects may switch protocol, for example
        // from http to https.
        val httpFactory = DefaultHttpDataSource.Factory()
            .setDefaultRequestProperties(headers)
            .setAllowCrossProtocolRedirects(true)
        val mediaSource = ProgressiveMediaSource.Factory(httpFactory, DefaultExtractorsFactory())
            .createMediaSource(MediaItem.fromUri(url))
        exoPlayer.apply {
            setMediaSources(listOf(mediaSource))
            prepare()
            playWhenReady = true
            addListener(PlaybackErrorListener(onPlaybackError))
        }
    }
    // When url changes, the old player is released as its effect is disposed, so only one player
    // is held at a time.
    DisposableEffect(player) { onDispose { player.release() } }
    Box(modifier = modifier) {
        AndroidView(
            factory = { ctx ->
                PlayerView(ctx).apply {
                    this.player = player
                    useController = true
                    layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT,
                    )
                }
            },
            update = { view -> view.player = player },
            modifier = Modifier.fillMaxSize(),
        )
        // Error message is shown over the video when playback fails
        playbackError?.let { err ->
            Text(
                text = err,
                color = Color(0xFFFFB4A9),
                fontSize = 12.sp,
                modifier = Modifier.padding(12.dp),
                textAlign = TextAlign.Center,
            )
        }
    }
}
