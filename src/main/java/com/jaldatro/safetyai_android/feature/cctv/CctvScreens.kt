/*
 * Shows a list of work plans and, for a chosen plan, a grid of its cameras. Each grid tile plays a
 * live stream only when its derived key is among the ready stream paths, and otherwise shows an
 * offline placeholder. The tile can also carry a banner for the latest event matched to that
 * camera. Double-tapping a tile sets the monitor screen's fullscreenTarget state, which replaces
 * the grid with a single full-size view and hides the system bars until a second double tap clears
 * it. cameraKey and parseChannel turn camera records into the stream keys used for playback,
 * labels and liveness checks.
 */
package com.jaldatro.safetyai_android.feature.cctv

import android.app.Activity
import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.GridView
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.VideocamOff
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.hilt.navigation.compose.hiltViewModel
import com.jaldatro.safetyai_android.data.remote.dto.AssignedCamera
import com.jaldatro.safetyai_android.data.remote.dto.EventResponse
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanDetailResponse
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanResponse
import app.stream.StreamTarget
import theme.SafetyColors
import app.ui.common.WorkPlanStatus
import components.ErrorState
import uistate.LabUiState
import java.util.regex.Pattern

/**
 * Draws one camera tile. With showBadge false the tile forces full width, a 16:9 ratio and 10dp
 * corners on top of the caller's modifier; with showBadge true it uses the caller's modifier as
 * given and 4dp corners. A double tap calls onClick, and the tap detector is keyed on
 * target.baseKey, so it restarts when the tile is bound to a different stream. isAlert defaults to
 * true and CctvMonitorScreen never passes it, so the label and key overlays always appear there.
 */
@Composable
fun MonitorCameraTile(
    target: StreamTarget,
    label: String,
    isLive: Boolean,
    isAlert: Boolean = true,
    response: EventResponse?,
    showBadge: Boolean = false,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    Box(
        modifier = (if (showBadge) modifier else modifier.fillMaxWidth().aspectRatio(16f / 9f))
            .clip(RoundedCornerShape(if (showBadge) 4.dp else 10.dp))
            .background(Color(0xFF101418))
            .pointerInput(target.baseKey) { detectTapGestures(onDoubleTap = { onClick() }) }
    ) {
        // Live tiles open the video with the "low" argument, and offline tiles show an icon with a
        // text placeholder instead.
        if (isLive) {
            WhepVideoTile(target, Modifier.fillMaxSize(), "low", null)
        } else {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Icon(
                    imageVector = Icons.Filled.VideocamOff,
                    contentDescription = null,
                    modifier = Modifier.size(28.dp),
                    tint = SafetyColors.textSecondary
                )
                Spacer(modifier = Modifier.height(4.dp))
                Text(text = "오프라인", color = SafetyColors.textTertiary, fontSize = 11.sp)
            }
        }
        // The event banner appears only when an event was matched to this tile, and it is drawn
        // over the video at the top.
        if (response != null) {
            // CRITICAL maps to danger, HIGH and MEDIUM both map to warning, and LOW maps to
            // caution; any other string, including an unexpected casing, falls back to primary.
            val severityColor = when (response.severity) {
                "CRITICAL" -> SafetyColors.danger
                "HIGH" -> SafetyColors.warning
                "MEDIUM" -> SafetyColors.warning
                "LOW" -> SafetyColors.caution
                else -> SafetyColors.primary
            }
            Row(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .fillMaxWidth()
                    .padding(4.dp)
                    .clip(RoundedCornerShape(6.dp))
                    .background(severityColor.copy(alpha = 0.92f))
                    .padding(horizontal = 7.dp, vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(text = "⚠", color = Color.White, fontSize = 13.sp)
                Spacer(modifier = Modifier.width(5.dp))
                // weight(1f) gives the event name the width left after the icon, lets it wrap to
                // two lines and then ellipsizes it.
                Text(
                    text = response.displayName,
                    modifier = Modifier.weight(1f),
                    color = Color.White,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 15.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
            }
        }
        // The stream label sits at the top start, and the red dot appears before it only while the
        // stream is live.
        if (isAlert) {
            Row(
                modifier = Modifier.align(Alignment.TopStart).padding(6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Red dot marks a live stream
                if (isLive) {
                    Box(
                        modifier = Modifier
                            .size(7.dp)
                            .clip(CircleShape)
                            .background(SafetyColors.danger)
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                }
                Text(
                    text = label,
                    modifier = Modifier
                        .background(Color.Black.copy(alpha = 0.5f), RoundedCornerShape(4.dp))
                        .padding(horizontal = 6.dp, vertical = 2.dp),
                    color = Color.White,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
        // The raw base key is shown small and dimmed in the bottom corner, so the exact stream key
        // stays visible even when the label is long.
        if (isAlert) {
            Text(
                text = target.baseKey,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(4.dp)
                    .background(Color.Black.copy(alpha = 0.4f), RoundedCornerShape(3.dp))
                    .padding(horizontal = 4.dp, vertical = 1.dp),
                color = Color.White.copy(alpha = 0.6f),
                fontSize = 9.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}

fun parseChannel(rtspUrl: String?): Int? {
    if (rtspUrl.isNullOrBlank()) return null
    Pattern.compile("channel=(\\d+)").matcher(rtspUrl).let {
        if (it.find()) it.group(1)?.toIntOrNull()?.let { channel -> return channel }
    }
    Pattern.compile("/media/(\\d+)/").matcher(rtspUrl).let {
        if (it.find()) it.group(1)?.toIntOrNull()?.let { channel -> return channel }
    }
    return null
}

/**
 * Picks a stream key for a camera in this order: a non-blank streamKey, then
 * "<defaultGroupId>-chN", then a known key group that fits, then a bare "chN". N comes from the
 * URL or, failing that, from the 1-based grid position, so index 0 with no parsable URL gives ch1.
 */
fun cameraKey(
    camera: AssignedCamera,
    defaultGroupId: String?,
    streamKeys: Set<String>,
    index: Int,
    cameraCount: Int
): String {
    camera.streamKey?.takeIf { it.isNotBlank() }?.let { return it }
    val ch = parseChannel(camera.rtspUrl) ?: (index + 1)
    if (!defaultGroupId.isNullOrBlank()) return "$defaultGroupId-ch$ch"

    // Group known stream keys by the prefix in front of "-ch"
    val grouped = streamKeys.groupBy { it.substringBeforeLast("-ch", it) }
    // This picks the first group whose size equals the number of cameras and that has a key ending
    // in "-chN". In the example, cameraCount 2 with ch 1 picks siteA and returns "siteA-ch1". When
    // several groups qualify, the result depends on the set's iteration order.
    val bestGroup = grouped.entries.firstOrNull { (_, keys) ->
        keys.size == cameraCount && keys.isNotEmpty() && keys.any { it.endsWith("-ch$ch") }
    }?.key
    if (bestGroup != null) return "$bestGroup-ch$ch"

    // As a fallback, this takes the largest group that holds the channel, and ties go to the first
    // such group. In the example, cameraCount 3 matches no group by size, so siteA (2 keys) beats
    // siteB (1 key) and gives "siteA-ch1". When no group holds the channel the result is "chN".
    return grouped.entries
        .filter { (_, keys) -> keys.any { it.endsWith("-ch$ch") } }
        .maxByOrNull { (_, keys) -> keys.size }
        ?.key?.let { "$it-ch$ch" } ?: "ch$ch"
}

/**
 * Lists work plans and reports a click on a plan through onWorkPlanClick. The back arrow appears
 * only when onBack is non-null.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CctvScreens(
    onWorkPlanClick: (WorkPlanResponse) -> Unit,
    onBack: (() -> Unit)?,
    viewModel: CctvViewModel = hiltViewModel()
) {
    val workPlans by viewModel.workPlans.collectAsState()
    val loadState by viewModel.workPlansState.collectAsState()

    Scaffold(
        topBar = {
            TopAppBar(
                title = {},
                navigationIcon = {
                    if (onBack != null) {
                        IconButton(onClick = onBack) {
                            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                        }
                    }
                }
            )
        }
    ) { padding ->
        // A failed load shows the error with a retry that reloads the list (loadWorkPlans).
        when (val state = loadState) {
            is LabUiState.Error -> ErrorState(
                "오류가 발생했습니다",
                state.message,
                onRetry = viewModel::loadWorkPlans,
                modifier = Modifier.padding(padding),
            )
            is LabUiState.NetworkError -> ErrorState(
                "네트워크 연결 없음",
                onRetry = viewModel::loadWorkPlans,
                modifier = Modifier.padding(padding),
            )
            else -> LazyColumn(modifier = Modifier.fillMaxSize().padding(padding)) {
                // Any state other than the two error states, including loading, renders the
                // current workPlans list, which may be empty.
                items(workPlans) { plan ->
                    WorkPlanItem(response = plan, onClick = { onWorkPlanClick(plan) })
                }
            }
        }
    }
}

/**
 * Loads one work plan and shows its cameras as a grid, or one camera fullscreen. gridColumns is
 * saveable, but the fullscreen target and label use plain remember and so are not saved the same
 * way.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CctvMonitorScreen(
    workPlanId: String?,
    onBack: () -> Unit,
    viewModel: CctvViewModel = hiltViewModel()
) {
    val workPlanDetail by viewModel.workPlanDetail.collectAsState()
    val cameras by viewModel.cameras.collectAsState()
    val liveStreamKeys by viewModel.readyPathsFlow.collectAsState()
    val latestEvents by viewModel.latestEventsByCameraFlow.collectAsState()
    var gridColumns by rememberSaveable { mutableStateOf(2) }
    var fullscreenTarget by remember { mutableStateOf<StreamTarget?>(null) }
    var fullscreenLabel by remember { mutableStateOf("") }

    // The effect runs again whenever workPlanId changes, and a null id is passed to loadWorkPlan
    // unchanged.
    LaunchedEffect(workPlanId) {
        viewModel.loadWorkPlan(workPlanId)
    }

    val configuration = LocalConfiguration.current
    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    // Landscape always uses 2 columns and ignores the toggle, whose button is hidden there because
    // the top bar shows only in portrait.
    val columns = if (isLandscape) 2 else gridColumns

    // The system bars stay hidden only while a camera is fullscreen.
    FullscreenSystemBarsEffect(enabled = fullscreenTarget != null)

    Scaffold(
        topBar = {
            if (!isLandscape && fullscreenTarget == null) {
                TopAppBar(
                    title = { Text(text = workPlanDetail?.siteName ?: "") },
                    navigationIcon = {
                        IconButton(onClick = onBack) {
                            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                        }
                    },
                    actions = {
                        IconButton(onClick = { gridColumns = if (gridColumns == 1) 2 else 1 }) {
                            Icon(Icons.Filled.GridView, contentDescription = null)
                        }
                    }
                )
            }
        }
    ) { padding ->
        val target = fullscreenTarget
        // The fullscreen view replaces the grid and ignores the Scaffold padding, so with no top
        // bar the video covers the whole screen.
        if (target != null) {
            FullscreenCamera(target, fullscreenLabel) { fullscreenTarget = null }
        } else {
            Column(modifier = Modifier.fillMaxSize().padding(padding)) {
                // The header row appears only once the plan detail has loaded.
                workPlanDetail?.let { WorkPlanDetail(it, cameras.size) }
                LazyVerticalGrid(
                    columns = GridCells.Fixed(columns),
                    modifier = Modifier.fillMaxSize()
                ) {
                    itemsIndexed(cameras) { index, camera ->
                        val key = cameraKey(camera, null, liveStreamKeys, index, cameras.size)
                        val tileTarget = StreamTarget(key, null, null)
                        MonitorCameraTile(
                            target = tileTarget,
                            label = key,
                            isLive = key in liveStreamKeys,
                            response = latestEvents[camera.cameraId] ?: latestEvents[key],
                            showBadge = isLandscape,
                            modifier = if (isLandscape) Modifier.fillMaxWidth().aspectRatio(16f / 9f) else Modifier,
                            onClick = {
                                fullscreenTarget = tileTarget
                                fullscreenLabel = key
                            }
                        )
                    }
                }
            }
        }
    }
}

/**
 * Hides the status and navigation bars while enabled is true and restores them when it turns false
 * or the caller leaves composition.
 */
@Composable
fun FullscreenSystemBarsEffect(enabled: Boolean) {
    // Returning before DisposableEffect drops the effect from composition when enabled becomes
    // false, and that runs onDispose to show the bars again.
    if (!enabled) return
    // When the context is not an Activity, nothing happens.
    val activity = LocalContext.current as? Activity ?: return
    DisposableEffect(Unit) {
        val controller = WindowCompat.getInsetsController(activity.window, activity.window.decorView)
        controller.hide(WindowInsetsCompat.Type.systemBars())
        // A swipe brings the bars back briefly without leaving fullscreen.
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        onDispose {
            controller.show(WindowInsetsCompat.Type.systemBars())
        }
    }
}

/**
 * Shows one stream full size on black, and a double tap calls onExit. Unlike the grid tile, this
 * view always draws the red dot and does not check liveness.
 */
@Composable
fun FullscreenCamera(target: StreamTarget, label: String, onExit: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
            .pointerInput(target.baseKey) { detectTapGestures(onDoubleTap = { onExit() }) }
    ) {
        // The fullscreen view passes "high" where grid tiles pass "low".
        WhepVideoTile(target, Modifier.fillMaxSize(), "high", null)
        Row(
            modifier = Modifier.align(Alignment.TopStart).padding(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .size(8.dp)
                    .clip(CircleShape)
                    .background(SafetyColors.danger)
            )
            Spacer(modifier = Modifier.width(6.dp))
            Text(
                text = label,
                modifier = Modifier
                    .background(Color.Black.copy(alpha = 0.5f), RoundedCornerShape(6.dp))
                    .padding(horizontal = 10.dp, vertical = 4.dp),
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
        // A hint at the bottom says that another double tap returns to the grid.
        Text(
            text = "다시 더블 탭하여 복귀",
            modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = 20.dp),
            color = Color.White.copy(alpha = 0.6f),
            fontSize = 11.sp
        )
    }
}

/**
 * Shows a one-line header with the site, the camera count and the supervisor. The site name and
 * its trailing spacer are skipped when siteName is null, and the weighted spacer pushes the
 * supervisor to the far end.
 */
@Composable
fun WorkPlanDetail(response: WorkPlanDetailResponse, cameraCount: Int) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(SafetyColors.surfaceVariant)
            .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = Icons.Filled.LocationOn,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = SafetyColors.primary
        )
        Spacer(modifier = Modifier.width(8.dp))
        response.siteName?.let {
            Text(
                text = it,
                color = SafetyColors.textPrimary,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.labelLarge
            )
            Spacer(modifier = Modifier.width(8.dp))
        }
        Text(
            text = "카메라 ${cameraCount}대",
            color = SafetyColors.textSecondary,
            style = MaterialTheme.typography.labelMedium
        )
        Spacer(modifier = Modifier.weight(1f))
        response.supervisorName?.let {
            Text(
                text = "감독 $it",
                color = SafetyColors.textTertiary,
                style = MaterialTheme.typography.labelSmall
            )
        }
    }
}

/**
 * Shows a work plan as a clickable card whose status color and label come from
 * WorkPlanStatus.from(response.status).
 */
@Composable
fun WorkPlanItem(response: WorkPlanResponse, onClick: () -> Unit) {
    val statusColor = WorkPlanStatus.from(response.status).color
    val statusLabel = WorkPlanStatus.from(response.status).label
    Card(
        modifier = Modifier.fillMaxWidth().clickable { onClick() },
        shape = RoundedCornerShape(12.dp),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        // Title, site · type, period · workers, supervisor, and the status chip.
        WorkPlanCardContent(statusColor, response, statusLabel)
    }
}
