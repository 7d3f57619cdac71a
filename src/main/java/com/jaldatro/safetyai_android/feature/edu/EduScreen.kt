/*
 * Screens for safety education videos: a list route and a player route. EducationScreen renders
 * EduListViewModel's state, filters the ready list locally with two saveable chips, and navigates
 * to the player route on tap. playerScreen renders EduPlayerViewModel's single-video state, its
 * watch percentage and toasts from its event flow. VideoPlayer owns one ExoPlayer while in
 * composition. It loads the URL, seeks to a start point, ticks the position to the view model
 * every second, reports progress every tenth tick and once more on disposal, then releases the
 * player.
 */
package com.jaldatro.safetyai_android.feature.edu

import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.jaldatro.safetyai_android.data.remote.dto.SafetyVideoResponse
import kotlinx.coroutines.delay

/** Video list state while the list loads. */
internal object Loading : VideoListState {
    /**
     * Overriding toString makes logs show a readable name instead of the default class name with
     * hash.
     */
    override fun toString(): String = "Loading"
}

/** Player state while the video and its play URL load. */
internal object PlayerLoading : VideoPlayerState {
    /**
     * Returns the same text as the list's Loading, so the two cannot be told apart by toString
     * alone.
     */
    override fun toString(): String = "Loading"
}

/** Title of the video list's top bar. */
val listTopBarTitle: @Composable () -> Unit = { Text("안전 교육") }

/** Route edu_list: the safety videos; a tap opens edu_player/{video_id}. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EducationScreen(onBack: () -> Unit, onNavigate: (String) -> Unit) {
    val viewModel: EduListViewModel = hiltViewModel()
    val state by viewModel.videos.collectAsState()
    // rememberSaveable keeps both filter choices across configuration changes and process
    // recreation. They stay screen-local and are never sent to the view model, so a reload keeps
    // the current filtering.
    var requiredOnly by rememberSaveable { mutableStateOf(false) }
    var unfinishedOnly by rememberSaveable { mutableStateOf(false) }
    Scaffold(
        topBar = {
            TopAppBar(
                title = listTopBarTitle,
                navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "뒤로") } },
                actions = { IconButton(onClick = { viewModel.loadVideos() }) { Icon(Icons.Filled.Refresh, "새로고침") } },
            )
        },
    ) { padding ->
        Box(Modifier.padding(padding).fillMaxSize()) {
            // Any state other than ReadyState or ErrorMessage, including Loading, falls to the
            // spinner branch.
            when (val s = state) {
                is ReadyState -> Column {
                    // 필수만 keeps the required videos, 미이수만 those not yet completed; both together keep both rules.
                    val videos = s.videos.filterIsInstance<SafetyVideoResponse>()
                        .filter { (!requiredOnly || it.required) && (!unfinishedOnly || !it.myCompleted) }
                    // The chips sit above the empty-state check, so they stay visible and can be
                    // switched off even when filtering hides every video.
                    Row(Modifier.padding(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        FilterChip(selected = requiredOnly, onClick = { requiredOnly = !requiredOnly }, label = { Text("필수만") })
                        FilterChip(selected = unfinishedOnly, onClick = { unfinishedOnly = !unfinishedOnly }, label = { Text("미이수만") })
                    }
                    // The same message covers a server list that is empty and one the filters
                    // empty, for example 필수만 switched on when no video is required.
                    if (videos.isEmpty()) {
                        Text("등록된 교육 영상이 없습니다", Modifier.padding(16.dp))
                    } else {
                        LazyColumn(contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                            // The route is built by concatenation as edu_player/ plus the id,
                            // matching the {video_id} argument of the player route. items is given
                            // no key, so rows are identified by position.
                            items(videos) { video -> videoItem(video) { onNavigate("edu_player/" + video.id) } }
                        }
                    }
                }
                is ErrorMessage -> Column(Modifier.align(Alignment.Center), horizontalAlignment = Alignment.CenterHorizontally) {
                    // The retry button calls the same loadVideos as the top bar's refresh action.
                    Text(s.message, color = MaterialTheme.colorScheme.error)
                    Button(onClick = { viewModel.loadVideos() }) { Text("다시 시도") }
                }
                else -> CircularProgressIndicator(Modifier.align(Alignment.Center))
            }
        }
    }
}

/** One video card: title, category and length, required mark and the watched share. */
@Composable
fun videoItem(video: SafetyVideoResponse, onClick: () -> Unit) {
    // The clickable modifier covers the whole card, not just the title.
    Card(Modifier.fillMaxWidth().clickable(onClick = onClick)) {
        Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                // The three flags are checked independently, so a video can show all three marks
                // at once.
                if (video.required) Text("필수", color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.labelMedium)
                if (video.myCompleted) Text("✓ 이수", color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.labelMedium)
                if (video.isProcessing) Text("처리 중", style = MaterialTheme.typography.labelMedium)
            }
            Text(video.title, style = MaterialTheme.typography.titleMedium)
            // Category and duration are joined with a middle dot, and whichever is null is
            // skipped. durationSec 125 gives 2분 5초 by integer division and remainder. With both
            // null the line is empty.
            Text(
                listOfNotNull(video.category, video.durationSec?.let { "${it / 60}분 ${it % 60}초" }).joinToString(" · "),
                style = MaterialTheme.typography.bodySmall,
            )
            // video.progress goes to the bar unscaled, while the player screen divides its
            // percentage by 100 before drawing.
            LinearProgressIndicator(progress = { video.progress }, modifier = Modifier.fillMaxWidth())
        }
    }
}

/** Route edu_player/{video_id}: the player of one video (the view model reads video_id). */
@Composable
fun EduApprovalScreen(onBack: () -> Unit) {
    // hiltViewModel resolves EduPlayerViewModel from the parameter type of playerScreen.
    playerScreen(onBack, hiltViewModel())
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun playerScreen(onBack: () -> Unit, viewModel: EduPlayerViewModel) {
    // In the player view model, videos holds the single-video states ReadyState2 and ErrorState
    // rather than a list.
    val state by viewModel.videos.collectAsState()
    val progress by viewModel.progress.collectAsState()
    val context = LocalContext.current
    // Keyed on the view model, so one collector runs per view model and is cancelled when the
    // screen leaves composition. Each emitted event becomes a short toast.
    LaunchedEffect(viewModel) {
        viewModel.events.collect { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() }
    }
    // The top bar title falls back to generic text until the state is ReadyState2.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text((state as? ReadyState2)?.video?.title ?: "안전 교육") },
                navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "뒤로") } },
            )
        },
    ) { padding ->
        Column(Modifier.padding(padding).fillMaxSize(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            when (val s = state) {
                is ReadyState2 -> {
                    // The last saved position is passed in seconds. VideoPlayer decides whether it
                    // or the view model's counter sets the start.
                    VideoPlayer(s.url, s.video.myLastPosSec, viewModel)
                    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                        s.video.description?.let { Text(it, style = MaterialTheme.typography.bodyMedium) }
                        // progress is a percentage, so 45 becomes 0.45 on the bar. The text beside
                        // it shows the same number next to the required seconds.
                        LinearProgressIndicator(progress = { progress / 100f }, modifier = Modifier.fillMaxWidth())
                        Text("시청 진도 $progress% (이수 기준 ${s.video.requiredSec}초)", style = MaterialTheme.typography.bodySmall)
                    }
                }
                is ErrorState -> Column(Modifier.padding(16.dp)) {
                    Text(s.message, color = MaterialTheme.colorScheme.error)
                    // Retry reloads through the same loadVideos entry point as the first load.
                    Button(onClick = { viewModel.loadVideos() }) { Text("다시 시도") }
                }
                else -> Box(Modifier.fillMaxWidth().padding(32.dp), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
            }
        }
    }
}

/**
 * ExoPlayer on [url], starting at [startSec] (or where the last play URL left off). Watch time is
 * counted once a second and reported every ten seconds and on leaving; the player pauses when the
 * screen is paused and is released on leaving.
 */
@Composable
internal fun VideoPlayer(url: String, startSec: Int, viewModel: EduPlayerViewModel) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // remember without keys keeps one player for the whole time VideoPlayer is composed. A new url
    // reuses this player through the LaunchedEffect below instead of building another.
    val player = remember { ExoPlayer.Builder(context).build() }
    var error by remember { mutableStateOf<String?>(null) }
    // Runs on first composition and again whenever url changes, cancelling the previous run. Any
    // error from the previous media is cleared first.
    LaunchedEffect(url) {
        error = null
        player.setMediaItem(MediaItem.fromUri(url))
        player.prepare()
        // A positive viewModel.counter goes straight to seekTo, which takes milliseconds.
        // Otherwise startSec is converted, so 90 seconds becomes 90000 ms.
        player.seekTo(if (viewModel.counter > 0) viewModel.counter.toLong() else startSec * 1000L)
        player.playWhenReady = true
    }
    // Keyed on player and lifecycle owner, so the listener and lifecycle observer are attached
    // once and removed before the player is released.
    DisposableEffect(player, lifecycleOwner) {
        // The listener receives a callback that sets the error text drawn under the video.
        val listener = PlayerListener({ error = it }, viewModel)
        val observer = LifecycleCallback(0, player, viewModel)
        player.addListener(listener)
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
            player.removeListener(listener)
            // The final position is read and sent as a non-playing tick, and progress is reported,
            // before release() runs. This order keeps the last watched stretch from being lost on
            // leaving.
            viewModel.onTick(player.currentPosition, false)
            viewModel.reportProgress()
            player.release()
        }
    }
    DisposableEffect(context) { UrlOpener(context, 0)(this) as androidx.compose.runtime.DisposableEffectResult }
    // The loop lasts until the effect is cancelled when VideoPlayer leaves composition. Each
    // second it sends the position and playing flag. On every tenth tick, at about 10 s, 20 s and
    // so on, it also reports progress.
    LaunchedEffect(player) {
        var ticks = 0
        while (true) {
            delay(1000)
            viewModel.onTick(player.currentPosition, player.isPlaying)
            if (++ticks % 10 == 0) viewModel.reportProgress()
        }
    }
    // The view fills the width at a 16:9 ratio, so a 360 dp wide screen gives about 202 dp of
    // height.
    AndroidView(
        factory = { PlayerViewFactory(player, 0)(it) as PlayerView },
        modifier = Modifier.fillMaxWidth().aspectRatio(16f / 9f),
    )
    // The error line appears below the video only while the listener has set a message. It is
    // cleared when a new url loads.
    error?.let { Text(it, color = MaterialTheme.colorScheme.error, modifier = Modifier.padding(horizontal = 16.dp)) }
}
