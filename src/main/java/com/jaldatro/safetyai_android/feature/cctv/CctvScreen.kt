/*
 * Shows CCTV devices from the view model as a paged grid of live preview cards, and opens a detail
 * view for one device when a card is tapped. Data flows from vm.groups into CameraPager, which
 * slices it into pages of up to eight CameraGroupCard tiles. A card tap raises onSelect, which
 * stores the device serial in CctvScreen's selectedKey; that swaps the grid for CameraDetail, and
 * back clears it again. CameraDetail keeps its own main, swapped and fullscreen state, keyed by
 * serial so it resets for each device.
 */
package com.jaldatro.safetyai_android.feature.cctv

import android.content.res.Configuration
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import kotlinx.coroutines.launch
import app.stream.StreamTarget

/** 채널 키에서 채널 번호를 뽑는 패턴 (두 번째 그룹 = 번호). */
internal val channelMatcher = Regex("(.*)ch(\\d+)", RegexOption.IGNORE_CASE)

/**
 * Picks one of three bodies from two flows and one local key, so it redraws whenever the group
 * list or the loading flag changes.
 */
@Composable
fun CctvScreen(
    vm: CctvGridViewModel = hiltViewModel(),
) {
    val groups by vm.groups.collectAsState()
    val loading by vm.isLoading.collectAsState()

    // 상세 대상 그룹 (baseKey). null=닫힘
    var selectedKey by remember { mutableStateOf<String?>(null) }
    // The lookup runs again on every recomposition. If a refresh drops the selected serial from
    // groups, the grid comes back while selectedKey stays set, and the back handler stays enabled
    // until it clears the key.
    val selectedGroup = groups.firstOrNull { it.serial == selectedKey }

    // 상세가 열린 상태에서 뒤로는 닫기만
    BackHandler(enabled = selectedKey != null) { selectedKey = null }

    // The title bar is dropped in landscape to leave all the height for video.
    val isLandscape =
        LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE

    Scaffold(
        topBar = {
            if (!isLandscape) {
                Text(
                    text = selectedGroup?.serial ?: "CCTV",
                    modifier = Modifier.statusBarsPadding().padding(12.dp),
                )
            }
        },
    ) { inner ->
        val contentModifier = Modifier.padding(inner)
        // Branch order matters: an open detail wins over the spinner. The spinner appears only
        // while loading with an empty list, so a refresh over existing groups keeps the grid
        // visible.
        when {
            selectedGroup != null -> CameraDetail(selectedGroup, contentModifier)
            loading && groups.isEmpty() -> Box(
                contentModifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) { CircularProgressIndicator() }
            else -> CameraPager(
                groups = groups,
                modifier = contentModifier,
                onSelect = { selectedKey = it.serial },
            )
        }
    }
}

/**
 * The clip comes before the background so the dark backdrop gets rounded corners. The padding
 * comes after it so the inset sits inside the backdrop.
 */
@Composable
fun ChannelNameText(
    label: String,
    modifier: Modifier,
) {
    Text(
        text = label,
        modifier = modifier
            .clip(RoundedCornerShape(4.dp))
            .background(Color.Black.copy(alpha = 0.55f))
            .padding(horizontal = 5.dp, vertical = 2.dp),
        color = Color.LightGray,
        fontSize = 10.sp,
        maxLines = 1,
    )
}

/** 상세 화면의 보조 채널 타일 — 탭=메인으로, 더블탭=전체화면. */
@Composable
fun CameraTile(
    target: StreamTarget,
    modifier: Modifier,
    onDoubleTap: () -> Unit,
    onTap: () -> Unit,
) {
    // The gesture detector is keyed by baseKey, so it restarts when the tile is given a different
    // target.
    Box(
        modifier
            .background(Color.Black)
            .pointerInput(target.baseKey) {
                detectTapGestures(
                    onDoubleTap = { onDoubleTap() },
                    onTap = { onTap() },
                )
            },
        contentAlignment = Alignment.Center,
    ) {
        WhepVideoTile(target, Modifier.fillMaxSize(), "low", null)
        ChannelNameText(
            channelLabel(target),
            Modifier.align(Alignment.BottomStart).padding(3.dp),
        )
    }
}

/**
 * Has three layouts: one fullscreen channel, a portrait list of all channels, and a landscape
 * split of main channel plus side column. The state is remembered per serial, so opening another
 * device starts again from its primaryTarget.
 */
@Composable
fun CameraDetail(
    group: CctvDevice,
    modifier: Modifier,
) {
    var main by remember(group.serial) { mutableStateOf(group.primaryTarget) }
    var swapped by remember(group.serial) { mutableStateOf(false) }
    // main can drop out of targets after a refresh. Then the primary target is shown instead,
    // without writing main back.
    val current = if (group.targets.contains(main)) main else group.primaryTarget
    // The side column lists every target except the one on the main tile. For a device with
    // targets [A,B,C] and current B, others is [A,C].
    val others = group.targets.filter { it != current }
    // Tapping the main tile only does something after a side tile was promoted. It then returns
    // the primary target to the main slot.
    val onMainTap: () -> Unit = {
        if (swapped && current != group.primaryTarget) {
            main = group.primaryTarget
            swapped = false
        }
    }
    var fullscreen by remember(group.serial) { mutableStateOf<StreamTarget?>(null) }
    val isLandscape =
        LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE

    // The delegated var is copied to a local so the null check smart-casts it for the rest of the
    // block.
    val fullscreenTarget = fullscreen
    if (fullscreenTarget != null) {
        // 전체화면: 채널 1개만, 더블탭으로 닫기
        Box(
            modifier
                .fillMaxSize()
                .background(Color.Black)
                .pointerInput(fullscreenTarget) {
                    detectTapGestures(onDoubleTap = { fullscreen = null })
                },
            contentAlignment = Alignment.Center,
        ) {
            WhepVideoTile(fullscreenTarget, Modifier.fillMaxSize(), "high", null)
        }
        // The early return keeps every other layout out of the composition while fullscreen is
        // shown.
        return
    }

    // Portrait ignores main and swapped and lists every target in order. A double tap on any of
    // them opens fullscreen.
    if (!isLandscape) {
        // 세로: 전체 채널을 세로 스크롤 목록으로
        Column(
            modifier
                .verticalScroll(rememberScrollState())
                .padding(4.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            group.targets.forEach { target ->
                Box(
                    Modifier
                        .fillMaxWidth()
                        .aspectRatio(16f / 9f)
                        .background(Color.Black)
                        .pointerInput(target) {
                            detectTapGestures(onDoubleTap = { fullscreen = target })
                        },
                    contentAlignment = Alignment.Center,
                ) {
                    WhepVideoTile(target, Modifier.fillMaxSize(), "low", null)
                    ChannelNameText(
                        channelLabel(target),
                        Modifier.align(Alignment.BottomStart).padding(4.dp),
                    )
                }
            }
        }
        return
    }

    // 가로: 메인 채널(3) + 나머지 채널 열(1)
    Row(
        modifier.padding(4.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // With weights of 3 and 1, the main tile takes about three quarters of the row width after
        // the 4dp gap.
        Box(
            Modifier
                .weight(3f)
                .fillMaxHeight()
                .background(Color.Black)
                .pointerInput(current) {
                    detectTapGestures(onDoubleTap = { fullscreen = current })
                },
            contentAlignment = Alignment.Center,
        ) {
            // Unlike the side tiles, the main tile asks for "high" and passes onMainTap as the
            // last argument.
            WhepVideoTile(current, Modifier.fillMaxSize(), "high", null, onMainTap)
            ChannelNameText(
                channelLabel(current),
                Modifier.align(Alignment.BottomStart).padding(4.dp),
            )
        }
        // For a single-channel device the column is left out, and the weighted main tile then
        // fills the whole row.
        if (others.isNotEmpty()) {
            Column(
                Modifier.weight(1f).fillMaxHeight(),
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                // A plain tap promotes that channel to the main tile and marks the swap, so
                // onMainTap can undo it.
                others.forEach { target ->
                    CameraTile(
                        target = target,
                        modifier = Modifier.fillMaxWidth().aspectRatio(16f / 9f),
                        onDoubleTap = { fullscreen = target },
                        onTap = {
                            main = target
                            swapped = true
                        },
                    )
                }
            }
        }
    }
}

/**
 * Each page holds up to eight cards. For example, 17 groups give (17+7)/8 = 3 pages, and 0 groups
 * give 0, which is raised to 1 so the pager always has a page.
 */
@Composable
fun CameraPager(
    groups: List<CctvDevice>,
    modifier: Modifier,
    onSelect: (CctvDevice) -> Unit,
) {
    // 한 페이지 최대 8대
    val pageCount = ((groups.size + 7) / 8).coerceAtLeast(1)
    val pagerState = rememberPagerState(pageCount = { pageCount })
    val scope = rememberCoroutineScope()
    val isLandscape =
        LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE
    // Landscape lays eight cards out as 2 rows of 4, and portrait as 4 rows of 2.
    val columns = if (isLandscape) 4 else 2

    Column(modifier) {
        if (pageCount > 1) {
            // The tabs are built once and shared by both tab-row variants. A tab click animates
            // the pager to that page from the remembered scope.
            val tabs: @Composable () -> Unit = {
                repeat(pageCount) { page ->
                    Tab(
                        selected = pagerState.currentPage == page,
                        onClick = { scope.launch { pagerState.animateScrollToPage(page) } },
                        text = { Text("${page + 1}") },
                    )
                }
            }
            // Up to four tabs fit in a fixed row; more need a scrolling row.
            if (pageCount <= 4) {
                TabRow(selectedTabIndex = pagerState.currentPage, tabs = tabs)
            } else {
                ScrollableTabRow(
                    selectedTabIndex = pagerState.currentPage,
                    edgePadding = 8.dp,
                    tabs = tabs,
                )
            }
        }
        // Page p shows groups drop(p*8).take(8). For example, page 2 of 17 groups holds only the
        // seventeenth.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.aspectRatio(16f / 9f),
        ) { page ->
            val pageItems = groups.drop(page * 8).take(8)
            Column(Modifier.fillMaxSize()) {
                // Every row takes an equal share of the height, and every card an equal share of
                // its row. So 3 items in portrait make rows [a,b] and [c], with c spanning the
                // full width.
                pageItems.chunked(columns).forEach { row ->
                    Row(Modifier.fillMaxWidth().weight(1f)) {
                        row.forEach { group ->
                            CameraGroupCard(
                                group = group,
                                playing = pagerState.currentPage == page,
                                showInfo = !isLandscape,
                                modifier = Modifier.weight(1f),
                                onClick = { onSelect(group) },
                            )
                        }
                    }
                }
            }
        }
        // The page and device-count footer appears only in portrait with more than one page.
        if (pageCount > 1 && !isLandscape) {
            Text(
                text = "${pagerState.currentPage + 1} / $pageCount 쪽  ·  단말 ${groups.size}대",
                modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp),
                color = Color.Gray,
                fontSize = 12.sp,
                textAlign = TextAlign.Center,
            )
        }
    }
}

/** 기기 카드 — 탭=상세, 재생 중 미리보기가 멈추면(onStall) 다음 채널. */
@Composable
fun CameraGroupCard(
    group: CctvDevice,
    playing: Boolean,
    showInfo: Boolean,
    modifier: Modifier,
    onClick: () -> Unit,
) {
    // The preview position is remembered per serial, so a card reused for another device starts
    // from index 0.
    var previewIndex by remember(group.serial) { mutableStateOf(0) }
    val previewTargets = group.prioritizedTargets
    // getOrNull falls back to primaryTarget when prioritizedTargets is empty or has shrunk below
    // the saved index.
    val target = previewTargets.getOrNull(previewIndex) ?: group.primaryTarget

    Column(modifier.clickable(onClick = onClick)) {
        Box(
            Modifier
                .fillMaxWidth()
                .aspectRatio(16f / 9f)
                .background(Color.Black),
            contentAlignment = Alignment.Center,
        ) {
            if (playing) {
                WhepVideoTile(target, Modifier.fillMaxSize(), "low", null) {
                    if (previewTargets.isNotEmpty()) {
                        // The index cycles through the preview list, so with 3 previews stalls go
                        // 0→1→2→0. The size check keeps the modulo from dividing by zero when the
                        // list is empty.
                        previewIndex = (previewIndex + 1) % previewTargets.size
                    }
                }
            } else {
                Icon(Icons.Filled.PlayArrow, contentDescription = null, tint = Color.DarkGray)
            }
        }
        // The serial bar is shown only in portrait, because in landscape the 4-column grid leaves
        // no room for it.
        if (showInfo) {
            Row(
                Modifier
                    .fillMaxWidth()
                    .background(Color.Black.copy(alpha = 0.75f))
                    .padding(horizontal = 6.dp, vertical = 3.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = group.serial,
                    modifier = Modifier.weight(1f),
                    color = Color.LightGray,
                    fontSize = 11.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                if (group.channels.size > 1) {
                    // 다채널 기기는 채널 수 표기
                    Text(
                        text = "${group.channels.size}ch",
                        color = Color.Gray,
                        fontSize = 10.sp,
                    )
                }
            }
        }
    }
}

/**
 * Turns a target's baseKey into a short overlay label. matchEntire needs the whole key to fit, and
 * the greedy first group ties the number to the last "ch". For example, "cam_ch05" becomes "ch5",
 * because toIntOrNull drops the leading zero.
 */
fun channelLabel(target: StreamTarget): String {
    var label = target.baseKey
    val match = channelMatcher.matchEntire(label)
    if (match != null) {
        // A digit run too long for Int yields null, and the raw baseKey is then kept.
        val num = match.groupValues[2].toIntOrNull()
        if (num != null) {
            // Channel 5 gets a PTZ suffix, so "x_ch5" gives "ch5 · PTZ".
            if (num == 5) {
                return "ch$num · PTZ"
            }
            label = "ch$num"
        }
    }
    // A key with no "ch" and digits at its end comes back unchanged.
    return label
}
