/*
 * Shows one live video tile for a stream target, played over WebRTC through a WhepPlayer. A
 * heartbeat loop asks the view model's attacher for a stream path every 15 s; the last good path
 * decides which session plays, and an attach with no path marks the tile stalled. Sessions live in
 * the holder's shared map under its lock, after the shared PeerConnectionFactory is built once,
 * and each tile brackets its use of a session with take and release. The session's track is sunk
 * into a per-key SurfaceViewRenderer, an overlay shows error, stall or connection status, and
 * onStall fires on stall or FAILED.
 */
@file:JvmName("WhepVideoTileKt")

package com.jaldatro.safetyai_android.feature.cctv

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import org.webrtc.DefaultVideoDecoderFactory
import org.webrtc.DefaultVideoEncoderFactory
import org.webrtc.PeerConnectionFactory
import org.webrtc.RendererCommon
import org.webrtc.SurfaceViewRenderer
import org.webrtc.VideoTrack
import app.stream.StreamTarget
import app.webrtc.ConnectionState
import app.webrtc.WhepPlayer
import kotlinx.coroutines.delay
import java.util.UUID

@Composable
fun WhepVideoTile(
    target: StreamTarget,
    modifier: Modifier,
    attachKey: String?,
    title: String? = target.baseKey,
    onStall: (() -> Unit)? = null
) {
    // Most remembered values below are keyed on baseKey, so switching target resets path, stall
    // flags, owner id and renderer.
    val key = target.baseKey
    val vm = hiltViewModel<WhepPlayerHolder>()
    val holder = vm.webRtc
    val pathAttach = vm.attacher
    val eglBase = remember {
        holder.eglBase.eglBaseContext
    }
    // A random owner id passed to both attach and release, so the attacher can tell this tile
    // apart from others on the same target.
    val ownerId = remember(key) {
        "and-${UUID.randomUUID()}"
    }
    val stablePath = remember(key) {
        mutableStateOf<String?>(null)
    }
    val stableAttached = remember(key) {
        mutableStateOf(false)
    }
    val lastKnownPath = remember(key) {
        // Seeded from the attacher's resolvedKeys, so a path resolved earlier can start playing
        // before this tile's first attach returns.
        mutableStateOf<String?>(pathAttach.resolvedKeys[key])
    }
    val isStalled = remember(key) {
        mutableStateOf(false)
    }
    LaunchedEffect(key, attachKey) {
        // Heartbeat every 15 s while applied or retryable: a retryable failure gives a null path
        // (stall), a permanent miss plays baseKey and ends the heartbeat.
        do {
            val result = pathAttach.attach(target, ownerId, attachKey)
            // An applied result gives its streamKey, and a result that is neither applied nor
            // retryable also gives streamKey. A result that is not applied but retryable gives
            // null.
            stablePath.value = if (result.applied || !result.retry) result.streamKey else null
            // Marks that at least one attach has finished, so a null path before the first reply
            // is not treated as a stall.
            stableAttached.value = true
            if (!result.applied && !result.retry) break
            delay(15_000L)
        } while (true)
    }
    // A null path leaves lastKnownPath unchanged, so a stall keeps the existing player alive while
    // the stall message shows.
    LaunchedEffect(stablePath.value, stableAttached.value) {
        val path = stablePath.value
        if (path != null) {
            lastKnownPath.value = path
            isStalled.value = false
        } else {
            isStalled.value = stableAttached.value
        }
    }
    // Releases this owner's claim when the tile leaves composition or its key changes.
    DisposableEffect(key) {
        onDispose {
            pathAttach.release(target, ownerId)
        }
    }
    val ctx = LocalContext.current
    // One renderer per key; if creation or EGL init throws, the error is logged and null makes the
    // tile show its error text instead of video.
    val renderer = remember(key) {
        runCatching {
            SurfaceViewRenderer(ctx).apply {
                init(eglBase, null)
                setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT)
                setEnableHardwareScaler(true)
            }
        }.onFailure { cause ->
            Log.e("WhepVideoTile", "EGL 초기화 실패 — 이 타일만 포기한다 ($key): ${cause.message}")
        }.getOrNull()
    }
    // Recomputed only when the last known path or the renderer changes; without both, no player is
    // made.
    val player = remember(lastKnownPath.value, renderer) {
        val handle = lastKnownPath.value
        if (renderer != null && handle != null) {
            // The shared peer connection factory is created once, on first use.
            synchronized(holder) {
                // Checked under the holder's monitor so two tiles entering together do not both
                // initialise the native library and build the factory.
                if (!holder.started) {
                    PeerConnectionFactory.initialize(
                        PeerConnectionFactory.InitializationOptions.builder(holder.context)
                            .setNativeLibraryName("mediasoupclient_so")
                            .setEnableInternalTracer(false)
                            .createInitializationOptions()
                    )
                    val encoderFactory = DefaultVideoEncoderFactory(holder.eglBase.eglBaseContext, true, true)
                    val decoderFactory = DefaultVideoDecoderFactory(holder.eglBase.eglBaseContext)
                    holder.factory = PeerConnectionFactory.builder()
                        .setVideoEncoderFactory(encoderFactory)
                        .setVideoDecoderFactory(decoderFactory)
                        .createPeerConnectionFactory()
                    holder.started = true
                    Log.d("WhepPlayer", "WhepPlayer initialized")
                }
            }
            // Reuse the open connection for this path (cancelling its pending release) or open a new one.
            synchronized(holder.lock) {
                // Cancels any release queued for this path before its session is looked up for
                // reuse.
                holder.pendingReleases.remove(handle)?.cancel()
                var connection = holder.sessions[handle]
                // A missing or CLOSED session is replaced; any other state, even FAILED, is shared
                // as it is.
                if (connection == null || connection.state.value == ConnectionState.CLOSED) {
                    connection = WhepPlayer(handle, holder.factory!!, holder.mediaMtxApi)
                    holder.sessions[handle] = connection
                }
                connection
            }
        } else null
    }
    // Fallback flows collected while there is no connection.
    val idleState = remember { MutableStateFlow(ConnectionState.IDLE) }
    val noTrack = remember { MutableStateFlow<VideoTrack?>(null) }
    // Without a player, the collectors read these fixed flows, so state stays IDLE and track stays
    // null.
    val state = (player?.state ?: idleState).collectAsState()
    val track = (player?.track ?: noTrack).collectAsState()
    LaunchedEffect(player) {
        player?.connect()
    }
    DisposableEffect(player) {
        // take and release bracket this tile's use of the player, paired on every player change
        // and when the tile leaves composition.
        if (player != null) holder.take(player)
        onDispose {
            val videoTrack = track.value
            // The sink is detached before the player is released, so the renderer stops receiving
            // frames from a track it no longer shows.
            if (renderer != null && videoTrack != null) videoTrack.removeSink(renderer)
            if (player != null) holder.release(player)
        }
    }
    DisposableEffect(key) {
        onDispose {
            renderer?.release()
        }
    }
    LaunchedEffect(track.value, renderer) {
        val addedVideoTrack = track.value ?: return@LaunchedEffect
        val addedRenderer = renderer ?: return@LaunchedEffect
        // Runs again when a new track arrives; a null track or a null renderer skips attaching.
        addedVideoTrack.addSink(addedRenderer)
    }
    LaunchedEffect(isStalled.value, state.value, key) {
        // Fires on entering a stall or FAILED, and again whenever the stall flag, state or key
        // changes while either still holds.
        if (isStalled.value || state.value == ConnectionState.FAILED) onStall?.invoke()
    }
    Box(
        modifier = modifier.background(Color.Black),
        contentAlignment = Alignment.Center
    ) {
        if (renderer != null) AndroidView(
            factory = { renderer },
            modifier = Modifier.fillMaxSize()
        )
        // Overlay priority runs renderer error first, then stall, then waiting for a path, then
        // connection status.
        if (renderer == null) {
            Text(
                "이 자리는 지금 영상을 담지 못합니다 — 화면을 다시 열어 보십시오",
                modifier = Modifier.padding(6.dp),
                color = Color(0xFFFFB4A9),
                fontSize = 11.sp,
                textAlign = TextAlign.Center
            )
        } else if (isStalled.value) {
            Text(
                "보드가 응답하지 않습니다",
                modifier = Modifier.padding(6.dp),
                color = Color(0xFFFFB4A9),
                fontSize = 11.sp,
                textAlign = TextAlign.Center
            )
        } else if (player == null) {
            Box(contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = Color.White)
            }
        } else if (state.value != ConnectionState.IDLE && state.value != ConnectionState.CONNECTING) {
            if (state.value == ConnectionState.FAILED) Text("연결 실패", color = Color.Red, fontSize = 12.sp)
        } else {
            CircularProgressIndicator(color = Color.White)
        }
        if (title != null) Text(
            title,
            modifier = Modifier.align(Alignment.BottomStart).padding(4.dp),
            color = Color.White,
            fontSize = 11.sp
        )
    }
}
