/*
 * Supplies one Compose content body, taking the scaffold padding, that draws either a tabbed lab
 * view or a scrolling video push settings form. Each constructor fixes kind and files its
 * arguments into the same shared slots, and what a slot means depends on kind. invoke forwards to
 * body, which picks LabContent or SettingsContent, and each of those casts the slots back to the
 * types its constructor stored. The lab side only reads State values and hands remembered action
 * objects to its panels. The settings side shows MutableState inputs and routes every edit through
 * a binder or saver built around the RenneViaSettings instance.
 */
package com.jaldatro.safetyai_android.feature.lab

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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Switch
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jaldatro.safetyai_android.app.AppCallback
import com.jaldatro.safetyai_android.app.AppSelectionHandler
import com.jaldatro.safetyai_android.feature.rennevia.RenneViaIntPrefSaver
import com.jaldatro.safetyai_android.feature.rennevia.RenneViaOptionSaver
import com.jaldatro.safetyai_android.feature.rennevia.RenneViaPreferenceBinder
import com.jaldatro.safetyai_android.feature.rennevia.RenneViaUi
import rennevia.RenneViaSettings
import theme.appPalette

/**
 * Lambda body used by the lab screen and by the video push settings screen.
 * kind 0 renders the lab body; kind 1 renders the video push settings body.
 */
class RenneViaSettingsLambda : Function3<PaddingValues, Composer, Int, Unit> {
    /**
     * Set once per constructor, to 0 or 1; body treats any value other than 0 as the settings
     * layout.
     */
    val kind: Int
    /**
     * The slots from here down hold different things per kind: for kind 0 this one is the
     * selected-tab state, for kind 1 it is the zone id string.
     */
    val first: Any?
    val settings: Any?
    val path: Any?
    val hostState: State<*>
    /**
     * For kind 0, hostState through segmentState hold the four LoadState holders used by tabs 2 to
     * 5; for kind 1 they hold the host, SRT, pass and segment inputs.
     */
    val srtState: State<*>
    val passState: State<*>
    val segmentState: State<*>
    /**
     * For kind 0 these four slots hold uiState, onCardAction, zoneViewModel and detailViewModel,
     * which is why they are typed Any? rather than as states.
     */
    val durationState: Any?
    val bitrateState: Any?
    val uploadState: Any?
    val notifyState: Any?

    // A composable body compiles to a function taking the padding, the composer and its change flags.
    @Suppress("UNCHECKED_CAST")
    private val body = (@Composable { padding: PaddingValues ->
        when (this.kind) {
            0 -> LabContent(padding)
            else -> SettingsContent(padding)
        }
    }) as (PaddingValues, Composer, Int) -> Unit

    /**
     * Arguments are not stored in field order, for example uiState goes to durationState and
     * labViewModel to settings, so LabContent must read each slot under the mapping set here;
     * changing one side without the other makes a cast fail at composition.
     */
    constructor(
        loadState: MutableState<LabTab>,
        uiState: ZoneRetryAction,
        onCardAction: AppCallback,
        zoneViewModel: LabZoneViewModel,
        detailViewModel: (Any?) -> Unit,
        labViewModel: MutableState<LoadState>,
        segmentCount: MutableState<LoadState>,
        windowTargets: MutableState<LoadState>,
        selectedIds: MutableState<LoadState>,
        dragStartIndex: MutableState<LoadState>,
        selectedDragIndex: MutableState<LoadState>
    ) : super() {
        this.kind = 0
        this.first = loadState
        this.durationState = uiState
        this.bitrateState = onCardAction
        this.uploadState = zoneViewModel
        this.notifyState = detailViewModel
        this.settings = labViewModel
        this.path = segmentCount
        this.hostState = windowTargets
        this.srtState = selectedIds
        this.passState = dragStartIndex
        this.segmentState = selectedDragIndex
    }

    /**
     * Here arguments go into the slots in declaration order, so the casts in SettingsContent line
     * up one to one.
     */
    constructor(
        zoneId: String,
        videoSettings: RenneViaSettings,
        loadRenneViaSettings: String,
        hostInput: MutableState<String>,
        srtInput: MutableState<String>,
        passInput: MutableState<String>,
        segmentInput: MutableIntState,
        durationInput: MutableIntState,
        bitrateInput: MutableIntState,
        uploadEnabled: MutableState<Boolean>,
        uploadOnRemoteGetRequest: MutableState<Boolean>
    ) : super() {
        this.kind = 1
        this.first = zoneId
        this.settings = videoSettings
        this.path = loadRenneViaSettings
        this.hostState = hostInput
        this.srtState = srtInput
        this.passState = passInput
        this.segmentState = segmentInput
        this.durationState = durationInput
        this.bitrateState = bitrateInput
        this.uploadState = uploadEnabled
        this.notifyState = uploadOnRemoteGetRequest
    }

    /**
     * Passes the padding, composer and change flags on unchanged; the choice between the two
     * layouts is made inside body.
     */
    override fun invoke(p1: PaddingValues, p2: Composer, p3: Int) {
        body(p1, p2, p3)
    }

    @Composable
    @Suppress("UNCHECKED_CAST")
    private fun LabContent(pad: PaddingValues) {
        // These casts reverse the mapping made by the lab constructor; its MutableState arguments
        // are read here only as State, so this body never writes them.
        val loadState = first as State<LabTab>
        val uiState = durationState as ZoneRetryAction
        val onCardAction = bitrateState as AppCallback
        val zoneViewModel = uploadState as LabZoneViewModel
        val detailViewModel = notifyState as (Any?) -> Unit
        val labViewModel = settings as State<LoadState>
        val segmentCount = path as State<LoadState>
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(pad)
        ) {
            val palette = appPalette
            // The selected index is the enum ordinal, so the order of LabTab entries decides both
            // which tab is highlighted and which branch below is drawn. A click only calls
            // uiState.selectTab, and the highlight follows loadState rather than the click itself.
            ScrollableTabRow(
                selectedTabIndex = loadState.value.ordinal,
                containerColor = palette.surface,
                contentColor = palette.primary,
                edgePadding = 8.dp,
                tabs = {
                    LabTab.entries.forEach { tab ->
                        Tab(
                            selected = loadState.value == tab,
                            onClick = { uiState.selectTab(tab) },
                            text = { Text(tab.title) },
                        )
                    }
                },
            )
            HorizontalDivider(color = palette.divider)
            Box(modifier = Modifier.fillMaxSize()) {
                // Branches are chosen by ordinal, e.g. the LabTab at position 3 shows
                // LabRetryPanel with the state held in srtState; an ordinal above 5 has no branch
                // and throws NoWhenBranchMatchedException, so a new LabTab entry needs a branch
                // here.
                when (loadState.value.ordinal) {
                    0 -> LabOverview(uiState.summary)
                    1 -> LabDualStatePanel(labViewModel.value, segmentCount.value)
                    2 -> {
                        // Keyed on onCardAction and uiState, so the same handler object survives
                        // recompositions and is rebuilt only when one of those changes; the 4 is
                        // passed through to AppSelectionHandler unchanged.
                        val onSelect = remember(onCardAction, uiState) {
                            AppSelectionHandler(4, onCardAction, uiState)
                        }
                        val onRetry = remember(zoneViewModel, uiState) {
                            // Each reload tab builds its own LabReloadAction with a different
                            // integer (1, 2, 3 and 0 for tabs 2 to 5), keyed like the handler
                            // above so the panel sees a stable callback.
                            LabReloadAction(zoneViewModel, uiState, 1)
                        }
                        // hostState is typed State<*>, so the LoadState cast is needed; for this
                        // kind it holds windowTargets from the lab constructor.
                        LabSelectablePanel(hostState.value as LoadState, onSelect, onRetry)
                    }
                    3 -> {
                        val onRetry = remember(zoneViewModel, uiState) {
                            LabReloadAction(zoneViewModel, uiState, 2)
                        }
                        LabRetryPanel(srtState.value as LoadState, onRetry)
                    }
                    4 -> {
                        val onRetry = remember(zoneViewModel, uiState) {
                            LabReloadAction(zoneViewModel, uiState, 3)
                        }
                        // detailViewModel is handed to the panel directly, without remember,
                        // unlike the reload actions.
                        LabEditablePanel(passState.value as LoadState, detailViewModel, onRetry)
                    }
                    5 -> {
                        val onRetry = remember(zoneViewModel, uiState) {
                            LabReloadAction(zoneViewModel, uiState, 0)
                        }
                        LabReloadPanel(segmentState.value as LoadState, onRetry)
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }
    }

    @Composable
    @Suppress("UNCHECKED_CAST")
    private fun SettingsContent(innerPadding: PaddingValues) {
        // Casts follow the settings constructor one to one; since kind is fixed by the
        // constructor, only an instance built by the settings constructor reaches here.
        val zoneId = first as String
        val videoSettings = settings as RenneViaSettings
        val loadRenneViaSettings = path as String
        val hostInput = hostState as MutableState<String>
        val srtInput = srtState as MutableState<String>
        val passInput = passState as MutableState<String>
        val segmentInput = segmentState as MutableIntState
        val durationInput = durationState as MutableIntState
        val bitrateInput = bitrateState as MutableIntState
        val uploadEnabled = uploadState as MutableState<Boolean>
        val uploadOnRemoteGetRequest = notifyState as MutableState<Boolean>
        // The scaffold padding is applied before verticalScroll, so the insets stay fixed while
        // content scrolls; the horizontal 16.dp padding comes after the scroll and so sits inside
        // the scrolled content.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp)
        ) {
            RenneViaUi.SectionTitle("서버 설정")
            // The zone id is shown disabled and read-only with a change handler that does nothing,
            // so it cannot be edited here and only changes when a new instance is built.
            OutlinedTextField(
                value = zoneId,
                onValueChange = {},
                modifier = Modifier.fillMaxWidth(),
                enabled = false,
                readOnly = true,
                label = RenneViaUi.zoneIdLabel,
                supportingText = RenneViaUi.zoneIdSupportingText,
                singleLine = true,
            )
            Spacer(Modifier.height(12.dp))
            // Edits go to a binder remembered against videoSettings alone, with 2 passed through
            // unchanged; because hostInput is not a key, a different hostInput passed with the
            // same settings keeps the old binding.
            OutlinedTextField(
                value = hostInput.value,
                onValueChange = remember(videoSettings) { RenneViaPreferenceBinder(hostInput, videoSettings, 2) },
                modifier = Modifier.fillMaxWidth(),
                label = RenneViaUi.hostInputLabel,
                placeholder = RenneViaUi.hostInputPlaceholder,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true,
            )
            Spacer(Modifier.height(12.dp))
            OutlinedTextField(
                value = if (loadRenneViaSettings.isBlank()) "(로그인 필요)" else loadRenneViaSettings,
                onValueChange = {},
                modifier = Modifier.fillMaxWidth(),
                enabled = false,
                readOnly = true,
                label = RenneViaUi.pathLabel,
                supportingText = RenneViaUi.pathSupportingText,
                singleLine = true,
            )
            Spacer(Modifier.height(24.dp))
            RenneViaUi.SectionTitle("비디오 설정")
            // Seeded once from the stored bitrate divided by 1000, e.g. 2500000 shows as "2500";
            // remember has no key, so later recompositions do not re-read videoSettings and the
            // field shows whatever its binder leaves in this state.
            val videoBitrateInput = remember { mutableStateOf((videoSettings.bitrate / 1000).toString()) }
            OutlinedTextField(
                value = videoBitrateInput.value,
                onValueChange = remember(videoSettings) {
                    RenneViaPreferenceBinder(videoBitrateInput, videoSettings, 3)
                },
                modifier = Modifier.fillMaxWidth(),
                label = RenneViaUi.videoBitrateLabel,
                placeholder = RenneViaUi.videoBitratePlaceholder,
                supportingText = RenneViaUi.videoBitrateSupportingText,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true,
            )
            Spacer(Modifier.height(12.dp))
            // The current label is read from prefs key vp_fps on every recomposition, defaulting
            // to 15; the value list and the label list pair up by index, so both must keep the
            // same length and order.
            RenneViaUi.OptionSelector(
                "FPS (프레임레이트)",
                "${videoSettings.prefs.getInt("vp_fps", 15)} fps",
                listOf(10, 15, 24, 30),
                listOf("10 fps", "15 fps (권장)", "24 fps", "30 fps"),
                remember(videoSettings) { RenneViaOptionSaver(videoSettings, 0) },
            )
            Spacer(Modifier.height(12.dp))
            // Resolution options are passed as indices 0 to 2 rather than pixel sizes, and the
            // current label comes from videoSettings.resolution instead of prefs.
            RenneViaUi.OptionSelector(
                "해상도",
                videoSettings.resolution.label,
                listOf(0, 1, 2),
                listOf("480p (640x480)", "720p (1280x720)", "1080p (1920x1080)"),
                remember(videoSettings) { RenneViaOptionSaver(videoSettings, 1) },
            )
            Spacer(Modifier.height(12.dp))
            // Same pattern as FPS, with prefs key vp_keyframe_interval, default 2 and saver case
            // 2.
            RenneViaUi.OptionSelector(
                "키프레임 간격",
                "${videoSettings.prefs.getInt("vp_keyframe_interval", 2)}초",
                listOf(1, 2, 4),
                listOf("1초", "2초 (권장)", "4초"),
                remember(videoSettings) { RenneViaOptionSaver(videoSettings, 2) },
            )
            Spacer(Modifier.height(24.dp))
            RenneViaUi.SectionTitle("SRT 설정")
            OutlinedTextField(
                value = srtInput.value,
                onValueChange = remember(videoSettings) { RenneViaPreferenceBinder(srtInput, videoSettings, 4) },
                modifier = Modifier.fillMaxWidth(),
                label = RenneViaUi.srtInputLabel,
                placeholder = RenneViaUi.srtInputPlaceholder,
                supportingText = RenneViaUi.srtInputSupportingText,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true,
            )
            Spacer(Modifier.height(12.dp))
            // This binder takes videoSettings first and the state second, unlike the host and SRT
            // fields; the password transformation masks only what is drawn, while passInput keeps
            // the plain text.
            OutlinedTextField(
                value = passInput.value,
                onValueChange = remember(videoSettings) { RenneViaPreferenceBinder(videoSettings, passInput, 5) },
                modifier = Modifier.fillMaxWidth(),
                label = RenneViaUi.passInputLabel,
                placeholder = RenneViaUi.passInputPlaceholder,
                supportingText = RenneViaUi.passInputSupportingText,
                visualTransformation = PasswordVisualTransformation(),
                singleLine = true,
            )
            Spacer(Modifier.height(24.dp))
            RenneViaUi.SectionTitle("녹화 설정")
            // The label special-cases 60: 60 shows the hour label and 30 shows 30 with the minute
            // suffix; a value outside the option list still displays by the same rule.
            RenneViaUi.OptionSelector(
                "세그먼트 단위",
                if (segmentInput.intValue == 60) "1시간" else "${segmentInput.intValue}분",
                listOf(1, 10, 30, 60),
                listOf("1분", "10분", "30분", "1시간"),
                remember(videoSettings) { RenneViaIntPrefSaver(videoSettings, segmentInput, 2) },
            )
            Spacer(Modifier.height(12.dp))
            // The duration and bitrate fields render the Int state as text and hand raw input to
            // RenneViaIntPrefSaver, so any handling of empty or non-numeric text happens there,
            // not here.
            OutlinedTextField(
                value = durationInput.intValue.toString(),
                onValueChange = remember(videoSettings) { RenneViaIntPrefSaver(videoSettings, durationInput, 0) },
                modifier = Modifier.fillMaxWidth(),
                label = RenneViaUi.durationInputLabel,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true,
            )
            Spacer(Modifier.height(12.dp))
            OutlinedTextField(
                value = bitrateInput.intValue.toString(),
                onValueChange = remember(videoSettings) { RenneViaIntPrefSaver(videoSettings, bitrateInput, 1) },
                modifier = Modifier.fillMaxWidth(),
                label = RenneViaUi.bitrateInputLabel,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true,
            )
            Spacer(Modifier.height(12.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text("자동 업로드", fontSize = 16.sp)
                // The checked state comes from uploadEnabled and every toggle goes through the
                // binder, remembered against videoSettings like the text fields.
                Switch(
                    checked = uploadEnabled.value,
                    onCheckedChange = remember(videoSettings) {
                        RenneViaPreferenceBinder(videoSettings, uploadEnabled, 0)
                    },
                )
            }
            Spacer(Modifier.height(8.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column(modifier = Modifier.weight(1f)) {
                    Text("관리자 요청 시 자동 전송", fontSize = 16.sp)
                    // The subtitle swaps between two fixed texts as uploadOnRemoteGetRequest
                    // flips, so it changes in the same recomposition as the switch beside it.
                    Text(
                        if (uploadOnRemoteGetRequest.value) "팝업 없이 즉시 전송 시작" else "팝업으로 수락/거부 선택",
                        color = Color.Gray,
                        fontSize = 12.sp,
                    )
                }
                Switch(
                    checked = uploadOnRemoteGetRequest.value,
                    onCheckedChange = remember(videoSettings) {
                        RenneViaPreferenceBinder(videoSettings, uploadOnRemoteGetRequest, 1)
                    },
                )
            }
            Spacer(Modifier.height(24.dp))
            // Viewer URLs need both the server host and the stream path.
            if (!zoneId.isBlank() && !loadRenneViaSettings.isBlank()) {
                RenneViaUi.SectionTitle("뷰어 URL")
                // The clipboard is read once here and shared by all three URL rows.
                val clipboard = LocalClipboardManager.current
                // Each URL uses zoneId as the host and the path as the stream name: RTSP on port
                // 8554, WebRTC on 8889 ending in /whep, HLS on 8888 ending in /index.m3u8. The
                // parts are joined by plain concatenation, so any characters in zoneId or the path
                // appear in the URL exactly as they are.
                RenneViaUi.ViewerUrlRow("RTSP", "rtsp://" + zoneId + ":8554/" + loadRenneViaSettings, clipboard)
                RenneViaUi.ViewerUrlRow(
                    "WebRTC",
                    "http://" + zoneId + ":8889/" + loadRenneViaSettings + "/whep",
                    clipboard,
                )
                RenneViaUi.ViewerUrlRow(
                    "HLS",
                    "http://" + zoneId + ":8888/" + loadRenneViaSettings + "/index.m3u8",
                    clipboard,
                )
                Spacer(Modifier.height(8.dp))
                Text("MediaMTX 서버가 SRT 수신 후 자동 변환합니다", color = Color.Gray, fontSize = 12.sp)
            }
            Spacer(Modifier.height(32.dp))
        }
    }
}
