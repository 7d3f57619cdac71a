/*
 * Draws the home screen as one three-column lazy grid: a header and a weather card across the full
 * width, one tile per entry of homeTiles, then the active work plans. The UI state comes from
 * viewModel.state, and any change rebuilds the tile list, dropping any tile whose role flag is
 * false. pendingStopId is shared between each tile's click handler and the reason dialog, which
 * stays open while it holds a plan id. While welneVanState holds a photo, a dialog is shown that
 * has no dismiss action and no buttons, so it closes only when that state returns to null.
 */
package com.jaldatro.safetyai_android.feature.home

import android.widget.Toast
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ExitToApp
import androidx.compose.material.icons.filled.Assignment
import androidx.compose.material.icons.filled.Campaign
import androidx.compose.material.icons.filled.Chat
import androidx.compose.material.icons.filled.Checklist
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Groups
import androidx.compose.material.icons.filled.Hearing
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.Newspaper
import androidx.compose.material.icons.filled.NotificationsActive
import androidx.compose.material.icons.filled.PanTool
import androidx.compose.material.icons.filled.School
import androidx.compose.material.icons.filled.Science
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.SmartToy
import androidx.compose.material.icons.filled.Timeline
import androidx.compose.material.icons.filled.Videocam
import androidx.compose.material.icons.filled.VideoCall
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import com.jaldatro.safetyai_android.R
import com.jaldatro.safetyai_android.data.remote.dto.CurrentWeather
import kotlinx.coroutines.launch
import theme.AppColors

/**
 * The "home" route: who is signed in, the weather, the tiles with their badge counts and the
 * active work plans. A tile's click goes to [onTileAction] (the shell maps it to a route); a tap
 * on the WORK_STOP tile asks for a reason and sends a work-stop request with an evidence photo,
 * holding it sends an SOS. [onLoginSuccess] logs out, [onNavigateToSettings] opens the app info.
 */
@Composable
fun HomeContent(
    onTileAction: (TileAction) -> Unit,
    onLoginSuccess: () -> Unit,
    onNavigateToSettings: () -> Unit,
    viewModel: HomeViewModel,
) {
    val context = LocalContext.current
    val state = viewModel.state.collectAsState()
    val mediaState = viewModel.welneVanState.collectAsState()
    // Plan id of a work stop waiting for its reason; null while no prompt is open.
    val pendingStopId = remember { mutableStateOf<String?>(null) }
    // Keyed on the view model, so refresh runs once per view model instance and not again on
    // recomposition; passing a different view model refreshes again.
    LaunchedEffect(viewModel) { viewModel.refresh() }
    LaunchedEffect(viewModel) {
        // Each emitted event becomes a short toast; the collector lives as long as this
        // composition and is cancelled when the screen leaves it.
        viewModel.events.collect { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() }
    }
    // Read during composition, so every state emission recomposes the grid and recomputes the
    // tiles and their badge counts.
    val s = state.value
    val tiles = homeTiles(s)
    // Full-width rows use GridItemSpan(maxLineSpan) so they take all three columns instead of one
    // cell.
    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(12.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        item(span = { GridItemSpan(maxLineSpan) }) {
            HomeHeader(s, onNavigateToSettings, onLoginSuccess)
        }
        item(span = { GridItemSpan(maxLineSpan) }) { WeatherCard(s.weather) }
        // Each TileAction appears at most once in homeTiles, so the action name is a unique key; a
        // duplicate key would make the lazy grid throw.
        items(tiles, key = { it.action.name }) { tile ->
            val onClick = remember(tile, onTileAction) { HomeRefreshAction(tile, { action: Any? -> onTileAction(action as TileAction) }, state, pendingStopId) }
            // The third lambda is onHold, which only tiles with holdMs above 0 can fire; in
            // homeTiles that is only WORK_STOP, with 1500 ms.
            HomeTile(tile, onClick = { onClick() }) {
                // Launched in viewModelScope rather than a composition scope, so the SOS keeps
                // running if the home screen leaves composition.
                viewModel.viewModelScope.launch { SosStopContinuation(viewModel).sendSos() }
            }
        }
        // The heading is added only when there is at least one plan; with no plans the items call
        // below adds nothing.
        if (s.activePlans.isNotEmpty()) {
            item(span = { GridItemSpan(maxLineSpan) }) {
                Text("진행 중인 작업", style = MaterialTheme.typography.titleMedium, modifier = Modifier.padding(top = 8.dp))
            }
        }
        // Plan ids share the grid's key space with the tile action names, so they must be unique
        // among themselves and differ from every action name. Any card opens the same WORK_STATUS
        // route, whichever plan it shows.
        items(s.activePlans, key = { it.id }, span = { GridItemSpan(maxLineSpan) }) { plan ->
            Card(Modifier.fillMaxWidth().clickable { onTileAction(TileAction.WORK_STATUS) }) {
                Column(Modifier.padding(12.dp)) {
                    Text(plan.title, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
                    // Raw status strings are turned into a display label by WorkPlanStatus.from.
                    Text(app.ui.common.WorkPlanStatus.from(plan.status).label, color = AppColors.textSecondary, style = MaterialTheme.typography.bodySmall)
                }
            }
        }
    }
    // Reason prompt for a work stop; the request itself is HomeViewModel.requestWelneVan.
    val stopId = pendingStopId.value
    // stopId is a captured non-null copy, so the confirm lambda still sends this id after
    // pendingStopId is cleared.
    if (stopId != null) {
        // This remember sits inside the if, so its state is dropped when the dialog closes, and
        // each new prompt starts with an empty reason.
        val reason = remember { mutableStateOf("") }
        // Confirm copies the reason, starts the request and clears pendingStopId at once, so the
        // dialog closes without waiting for the request; dismissing or cancelling only clears the
        // id and sends nothing.
        AlertDialog(
            onDismissRequest = { pendingStopId.value = null },
            title = { Text("작업 중지 요청") },
            text = { OutlinedTextField(reason.value, { reason.value = it }, label = { Text("사유") }) },
            confirmButton = {
                TextButton(onClick = {
                    val text = reason.value
                    viewModel.viewModelScope.launch { viewModel.requestWelneVan(stopId, text) }
                    pendingStopId.value = null
                }) { Text(androidx.compose.ui.res.stringResource(R.string.confirm)) }
            },
            dismissButton = {
                TextButton(onClick = { pendingStopId.value = null }) { Text(androidx.compose.ui.res.stringResource(R.string.cancel)) }
            },
        )
    }
    // Evidence photo of a work stop: shown while the camera captures and the photo uploads.
    mediaState.value?.let { photo ->
        AlertDialog(
            onDismissRequest = {},
            confirmButton = {},
            title = { HomeReportDialogTitle(photo) },
            text = { HomeReportDialogContent(photo) },
        )
    }
}

/** The tiles the signed-in role may use, each with its badge count. */
private fun homeTiles(s: HomeUiState): List<Tile> = listOfNotNull(
    Tile(TileAction.PTT, "무전", Icons.Filled.Mic),
    Tile(TileAction.TBM, "TBM", Icons.Filled.Groups, badge = s.tbmPendingCount),
    if (s.canSeeWorkStatus) Tile(TileAction.WORK_STATUS, "작업 현황", Icons.Filled.Timeline, badge = s.todayWorkCount) else null,
    Tile(TileAction.CCTV, "CCTV", Icons.Filled.Videocam),
    Tile(TileAction.VIDEO_PUSH, "영상 송출", Icons.Filled.VideoCall),
    Tile(TileAction.EVENTS, "이벤트", Icons.Filled.NotificationsActive, badge = s.eventCount),
    Tile(TileAction.ECHO_TEST, "에코 테스트", Icons.Filled.Hearing, badge = s.echoPendingCount),
    if (s.canCreateWorkPlan) Tile(TileAction.WORK_PLAN_CREATE, "작업계획 작성", Icons.Filled.Edit) else null,
    Tile(TileAction.INSTRUCTION, "지시 사항", Icons.Filled.Campaign, badge = s.instructionUnread),
    Tile(TileAction.CHAT, "작업 채팅", Icons.Filled.Chat, badge = s.chatUnreadCount),
    if (s.canApprove) Tile(TileAction.APPROVAL, "전자결재", Icons.Filled.Assignment, badge = s.approvalPendingCount) else null,
    Tile(TileAction.SAFETY_NEWS, "안전 소식", Icons.Filled.Newspaper, badge = s.newsUnreadCount),
    Tile(TileAction.LAB, "연구실", Icons.Filled.Science, badge = s.labPendingCount),
    Tile(TileAction.EDU, "안전 교육", Icons.Filled.School, badge = s.eduPendingCount),
    Tile(TileAction.LAB_PROJECT, "연구 과제", Icons.Filled.Checklist),
    if (s.canApprove) Tile(TileAction.LAB_APPROVAL, "연구 승인", Icons.Filled.Checklist) else null,
    if (s.canControlAi) Tile(TileAction.AI_CONTROL, "AI 제어", Icons.Filled.SmartToy) else null,
    Tile(TileAction.WORK_STOP, "작업 중지", Icons.Filled.PanTool, tint = AppColors.danger, holdMs = 1500L),
)

/**
 * onLogout receives HomeContent's onLoginSuccess, and onSettings receives onNavigateToSettings.
 */
@Composable
private fun HomeHeader(s: HomeUiState, onSettings: () -> Unit, onLogout: () -> Unit) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            // Only an empty name falls back to the fixed label; a name made only of spaces is
            // shown as it is.
            Text(s.userName.ifEmpty { "Example AI" }, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold, color = AppColors.primary)
            Text(s.userRoleLabel, style = MaterialTheme.typography.bodyMedium, color = AppColors.textSecondary)
        }
        IconButton(onClick = onSettings) { Icon(Icons.Filled.Settings, "설정·앱 정보", tint = AppColors.primary) }
        IconButton(onClick = onLogout) { Icon(Icons.AutoMirrored.Filled.ExitToApp, "로그아웃", tint = AppColors.primary) }
    }
}

/**
 * A null weather shows one placeholder line instead of the data column and the risk badge.
 */
@Composable
private fun WeatherCard(weather: CurrentWeather?) {
    Card(Modifier.fillMaxWidth()) {
        Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            if (weather == null) {
                Text("날씨 정보 없음", color = AppColors.textSecondary)
            } else {
                Column(Modifier.weight(1f)) {
                    Text(weather.locationLabel ?: "현장", style = MaterialTheme.typography.bodySmall, color = AppColors.textSecondary)
                    // The temperature is formatted to one decimal with the default locale, e.g.
                    // 23.46 becomes "23.5℃"; a null temperature shows "-", and a null sky label
                    // adds nothing.
                    Text("${weather.temp?.let { "%.1f℃".format(it) } ?: "-"}  ${weather.skyLabel ?: ""}", style = MaterialTheme.typography.titleMedium)
                    // The units stay even when a value is missing, e.g. a null humidity renders
                    // "습도 -%".
                    Text("습도 ${weather.reh ?: "-"}%  풍속 ${weather.wsd ?: "-"}m/s", style = MaterialTheme.typography.bodySmall)
                }
                // A null risk level counts as "OK". Any other string is shown as given, in the
                // danger colour, next to a warning icon.
                val risk = weather.riskLevel ?: "OK"
                if (risk != "OK") {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Icon(Icons.Filled.Warning, null, tint = AppColors.danger)
                        Text(risk, color = AppColors.danger, fontWeight = FontWeight.Bold)
                    }
                }
            }
        }
    }
}

/**
 * One tile. A tile with holdMs > 0 also fires [onHold] after being held that long (progress bar
 * and a haptic tick, HomeSyncLoadingJob); releasing earlier cancels it.
 */
@Composable
private fun HomeTile(tile: Tile, onClick: () -> Unit, onHold: () -> Unit) {
    // Hold jobs run in this composition scope, so they are cancelled when the tile leaves
    // composition.
    val scope = rememberCoroutineScope()
    // Not keyed on the tile; the grid keys items by action, so each remembered animation stays
    // with its own tile.
    val progress = remember { Animatable(0f) }
    // Shared with the hold job and controls whether the progress bar is shown.
    val holding = remember { mutableStateOf(false) }
    val haptic = LocalHapticFeedback.current
    // Hold tiles take raw press gestures; all other tiles use clickable, which also applies
    // tile.enabled.
    val gesture = if (tile.holdMs > 0L) {
        // Keyed on the tile, so the detector restarts only when the tile value changes.
        Modifier.pointerInput(tile) {
            // onPress runs on every press, before any tap or long press is decided. The hold job
            // gets the press scope (this), which it can use to react to the release.
            detectTapGestures(
                onTap = { onClick() },
                // A long press is the SOS hold, not a tap.
                onLongPress = {},
                onPress = { HomeSyncLoadingJob(scope, holding, progress, tile, haptic, onHold).run(this) },
            )
        }
    } else {
        Modifier.clickable(enabled = tile.enabled, onClick = onClick)
    }
    // The gesture is chained after the size modifiers, so the whole 96 dp card takes input.
    Card(Modifier.fillMaxWidth().height(96.dp).then(gesture), shape = RoundedCornerShape(12.dp)) {
        Column(
            Modifier.fillMaxSize().padding(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
        ) {
            // No badge is drawn for a count of 0 or below, and counts above 99 are capped, e.g.
            // 150 shows "99+".
            BadgedBox(badge = { if (tile.badge > 0) Badge { Text(if (tile.badge > 99) "99+" else tile.badge.toString()) } }) {
                // A disabled tile keeps its label but draws its icon in the tertiary text colour
                // instead of its tint.
                Icon(tile.icon, tile.label, tint = if (tile.enabled) tile.tint else AppColors.textTertiary, modifier = Modifier.size(30.dp))
            }
            Spacer(Modifier.height(6.dp))
            Text(tile.label, style = MaterialTheme.typography.labelMedium, maxLines = 1, overflow = TextOverflow.Ellipsis)
            // The bar reads progress.value inside a lambda, so the animation redraws the bar
            // without recomposing the tile.
            if (holding.value) {
                LinearProgressIndicator(progress = { progress.value }, modifier = Modifier.fillMaxWidth().padding(top = 4.dp))
            }
        }
    }
}
