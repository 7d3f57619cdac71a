/*
 * Compose UI for a camera streaming feature, with a live screen driven by RenneViaViewModel's
 * uiState and a settings screen that reads and writes SharedPreferences through
 * RenneViaSettingsViewModel.preferences. On the live screen, data flows one way: the current state
 * picks a single overlay (a spinner while connecting, controls while streaming or reconnecting, a
 * start button when idle or failed). User actions and SurfaceView lifecycle events go back to the
 * view model as plain calls. While composed, the screen keeps the display awake, asks for camera
 * permission if it is missing, auto-starts streaming once per saved state, and calls
 * onScreenClosed when it leaves. The settings screen seeds local state from preferences once and
 * writes each accepted change back immediately, so leaving it needs no save step.
 */
package com.jaldatro.safetyai_android.feature.rennevia

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.WindowManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.FiberManualRecord
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material.icons.filled.Videocam
import androidx.compose.material.icons.outlined.CameraAlt
import androidx.compose.material.icons.outlined.ContentCopy
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.hilt.navigation.compose.hiltViewModel
import components.AppLogo
import rennevia.StreamStatus
import rennevia.RenneViaUiState
import theme.appColors

// ─────────────────────────────────────────────────────────────────────
// CameraPreview — 권한이 있으면 프리뷰 서피스, 없으면 안내 문구
// ─────────────────────────────────────────────────────────────────────

@Composable
fun CameraPreview(
    hasPermission: Boolean,
    onViewCreated: (SurfaceView) -> Unit,
    onSurfaceCreated: () -> Unit,
    onSurfaceChanged: (Int, Int) -> Unit,
    onSurfaceDestroyed: () -> Unit,
    modifier: Modifier,
) {
    // Without permission no SurfaceView is created at all, so the view model gets no view or
    // surface callbacks until hasPermission turns true and this branch enters composition.
    if (hasPermission) {
        AndroidView(
            factory = { context ->
                SurfaceView(context).apply {
                    // The factory hands the view over before the holder callback is registered, so
                    // the receiver already has the view when the first surfaceCreated arrives;
                    // AndroidView runs the factory once each time this view enters composition.
                    onViewCreated(this)
                    // The callback only relays lifecycle events in the order the holder reports
                    // them; surfaceChanged drops the pixel format and forwards just width and
                    // height.
                    holder.addCallback(object : SurfaceHolder.Callback {
                        override fun surfaceCreated(holder: SurfaceHolder) {
                            onSurfaceCreated()
                        }

                        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
                            onSurfaceChanged(width, height)
                        }

                        override fun surfaceDestroyed(holder: SurfaceHolder) {
                            onSurfaceDestroyed()
                        }
                    })
                }
            },
            modifier = modifier,
        )
    } else {
        // The placeholder reuses the caller's modifier, so it fills the same area the preview
        // would.
        Box(modifier, contentAlignment = Alignment.Center) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Icon(
                    Icons.Outlined.CameraAlt,
                    contentDescription = null,
                    modifier = Modifier.size(48.dp),
                    tint = Color.White.copy(alpha = 0.5f),
                )
                Spacer(Modifier.height(8.dp))
                Text(
                    "카메라 권한이 필요합니다",
                    color = Color.White.copy(alpha = 0.7f),
                    fontSize = 14.sp,
                )
            }
        }
    }
}

// ─────────────────────────────────────────────────────────────────────
// OptionDropdown
// ─────────────────────────────────────────────────────────────────────

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OptionDropdown(
    label: String,
    selectedLabel: String,
    options: List<Int>,
    optionLabels: List<String>,
    onSelect: (Int) -> Unit,
) {
    // Expansion is local remembered state, so each dropdown opens and closes on its own and the
    // caller hears about a pick only through onSelect.
    var expanded by remember { mutableStateOf(false) }
    ExposedDropdownMenuBox(
        expanded = expanded,
        onExpandedChange = { expanded = it },
    ) {
        // The field is read-only with a no-op onValueChange, so its text comes only from
        // selectedLabel; the caller must change that after onSelect for the new choice to appear.
        // menuAnchor ties the popup's position and width to this field.
        OutlinedTextField(
            value = selectedLabel,
            onValueChange = {},
            readOnly = true,
            label = { Text(label) },
            trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded) },
            modifier = Modifier.menuAnchor().fillMaxWidth(),
        )
        ExposedDropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            // Options and labels are paired by index, and a missing label falls back to the raw
            // number: options [10, 15] with labels ["10 fps"] render "10 fps" and "15".
            options.forEachIndexed { index, option ->
                DropdownMenuItem(
                    text = { Text(optionLabels.getOrElse(index) { option.toString() }) },
                    onClick = {
                        onSelect(option)
                        expanded = false
                    },
                )
            }
        }
    }
}

// ─────────────────────────────────────────────────────────────────────
// ControlButton / RecordButton / RecordingIndicator / SectionTitle / StreamStatusBadge
// ─────────────────────────────────────────────────────────────────────

@Composable
fun ControlButton(
    icon: ImageVector,
    label: String,
    containerColor: Color,
    onClick: () -> Unit,
) {
    // A fixed 60dp circle matches RecordButton, so the three controls line up. The label is used
    // only as the icon's content description.
    Button(
        onClick = onClick,
        modifier = Modifier.size(60.dp),
        shape = CircleShape,
        colors = ButtonDefaults.buttonColors(containerColor = containerColor, contentColor = Color.White),
    ) {
        Icon(icon, contentDescription = label)
    }
}

@Composable
fun RecordButton(
    recording: Boolean,
    onClick: () -> Unit,
) {
    // The transition runs whether or not recording is on, fading alpha from 1 to 0.3 over 1000 ms
    // and back, but the value is read only while recording.
    val transition = rememberInfiniteTransition(label = "rec_btn")
    val alpha by transition.animateFloat(
        initialValue = 1f,
        targetValue = 0.3f,
        animationSpec = infiniteRepeatable(tween(1000), RepeatMode.Reverse),
        label = "rec_btn_alpha",
    )
    // 녹화 중에는 깜박이는 테두리를 덧씌운다
    val borderModifier = if (recording) {
        Modifier.border(2.dp, Color.White.copy(alpha = alpha), CircleShape)
    } else {
        Modifier
    }
    // then() adds the blinking ring after the size, so it is drawn around the 60dp circle. While
    // recording, the container turns to the danger colour and the icon swaps from a dot to a stop
    // square.
    Button(
        onClick = onClick,
        modifier = Modifier.size(60.dp).then(borderModifier),
        shape = CircleShape,
        colors = ButtonDefaults.buttonColors(
            containerColor = if (recording) appColors.danger else Color.White.copy(alpha = 0.18f),
            contentColor = Color.White,
        ),
    ) {
        Icon(
            if (recording) Icons.Filled.Stop else Icons.Filled.FiberManualRecord,
            contentDescription = null,
        )
    }
}

@Composable
fun RecordingIndicator() {
    // This pulse is twice as fast as RecordButton's (500 ms each way, down to 0.2 alpha) and
    // applies only to the dot. The text keeps its full colour.
    val transition = rememberInfiniteTransition(label = "rec")
    val alpha by transition.animateFloat(
        initialValue = 1f,
        targetValue = 0.2f,
        animationSpec = infiniteRepeatable(tween(500), RepeatMode.Reverse),
        label = "rec_alpha",
    )
    Row(verticalAlignment = Alignment.CenterVertically) {
        Box(
            Modifier
                .size(8.dp)
                .clip(CircleShape)
                .background(appColors.danger.copy(alpha = alpha)),
        )
        Spacer(Modifier.width(4.dp))
        Text("REC", color = appColors.danger, fontSize = 11.sp, fontWeight = FontWeight.Bold)
    }
}

@Composable
fun SectionTitle(title: String) {
    Text(
        title,
        modifier = Modifier.padding(vertical = 12.dp),
        color = appColors.primary,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
    )
}

@Composable
fun StreamStatusBadge(state: RenneViaUiState, elapsed: String, modifier: Modifier) {
    val streaming = state.streamingState == StreamStatus.STREAMING
    val reconnecting = state.streamingState == StreamStatus.RECONNECTING
    val recording = state.isRecording
    // Nothing is emitted unless the stream is live, reconnecting or recording, so the badge takes
    // no space in the top row otherwise.
    if (!streaming && !reconnecting && !recording) return

    Row(
        modifier
            .clip(RoundedCornerShape(20.dp))
            .background(Color.Black.copy(alpha = 0.45f))
            .padding(horizontal = 12.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Reconnecting wins: it shows a warning dot and a label with no time. Every other visible
        // case shows the danger dot and the sending label followed by elapsed, even when only
        // recording is on.
        val dotColor = if (reconnecting) appColors.warning else appColors.danger
        Box(
            Modifier
                .size(8.dp)
                .clip(CircleShape)
                .background(dotColor),
        )
        Spacer(Modifier.width(6.dp))
        Text(
            if (reconnecting) "재연결..." else "전송 중 " + elapsed,
            color = Color.White,
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold,
        )
        // The REC marker is appended whenever recording is on, including during reconnects.
        if (recording) {
            Spacer(Modifier.width(10.dp))
            RecordingIndicator()
        }
    }
}

// ─────────────────────────────────────────────────────────────────────
// RenneViaScreen — 카메라 프리뷰 + 전송 상태 + 조작 버튼
// ─────────────────────────────────────────────────────────────────────

@Composable
fun RenneViaScreen(
    onBack: () -> Unit,
    onOpenSettings: () -> Unit,
    viewModel: RenneViaViewModel = hiltViewModel(),
) {
    // collectAsState recomposes the screen on each new uiState value, and every branch below reads
    // this snapshot.
    val state by viewModel.uiState.collectAsState()
    val context = LocalContext.current
    // as? yields null when the context is not an Activity, and the window flag calls below are
    // then skipped.
    val activity = context as? Activity
    val isLandscape = LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE

    // Keyed on Unit, so the effect runs once when the screen enters composition. onDispose clears
    // the flag and calls onScreenClosed only when the screen leaves composition, not on
    // recompositions.
    DisposableEffect(Unit) {
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        onDispose {
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            viewModel.onScreenClosed()
        }
    }

    // The permission is checked once when the state is first remembered. After that only the
    // launcher result changes it.
    var hasCameraPermission by remember {
        mutableStateOf(
            ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED,
        )
    }
    val permissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission(),
    ) { granted -> hasCameraPermission = granted }

    // The request is launched once when the screen enters composition, and only if permission is
    // missing. The result sets hasCameraPermission, which re-keys the auto-start effect below.
    LaunchedEffect(Unit) {
        if (!hasCameraPermission) permissionLauncher.launch(Manifest.permission.CAMERA)
    }

    // rememberSaveable keeps this flag across configuration changes, so auto-start fires at most
    // once per saved screen state. A later IDLE, for example after the user stops, does not
    // restart the stream; the start button is needed then.
    var autoStarted by rememberSaveable { mutableStateOf(false) }
    // The effect re-runs when either key changes: a grant arriving while the state is IDLE
    // triggers startStreaming. The flag is set before the call, so a re-run during the transition
    // cannot start a second time.
    LaunchedEffect(hasCameraPermission, state.streamingState) {
        if (hasCameraPermission && !autoStarted && state.streamingState == StreamStatus.IDLE) {
            autoStarted = true
            viewModel.startStreaming()
        }
    }

    val request = state.pendingCommand
    // The dialog stays up as long as the state holds a pendingCommand. Tapping outside counts as a
    // reject, and both buttons only call the view model, so the dialog closes only once the view
    // model's state drops the request.
    if (request != null) {
        AlertDialog(
            onDismissRequest = { viewModel.rejectRequest() },
            confirmButton = {
                TextButton(onClick = { viewModel.acceptRequest() }) { Text("수락") }
            },
            dismissButton = {
                TextButton(onClick = { viewModel.rejectRequest() }) { Text("거절") }
            },
            title = { Text("영상 전송 요청") },
            text = { Text("${request.requesterName}: ${request.reason}") },
        )
    }

    Box(
        Modifier
            .fillMaxSize()
            .background(Color.Black),
    ) {
        // Surface events map one to one onto view-model calls. The preview fills the black box and
        // sits beneath every overlay.
        CameraPreview(
            hasPermission = hasCameraPermission,
            onViewCreated = { view -> viewModel.attachPreview(view) },
            onSurfaceCreated = { viewModel.onSurfaceCreated() },
            onSurfaceChanged = { width, height -> viewModel.onSurfaceChanged(width, height) },
            onSurfaceDestroyed = { viewModel.onSurfaceDestroyed() },
            modifier = Modifier.fillMaxSize(),
        )

        Row(
            Modifier
                .align(Alignment.TopStart)
                .statusBarsPadding()
                .padding(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            AppLogo(
                Modifier
                    .clip(CircleShape)
                    .background(Color.Black.copy(alpha = 0.35f)),
                Color.White,
            )
            Text(
                "영상 전송",
                modifier = Modifier
                    .padding(start = 8.dp)
                    .clip(RoundedCornerShape(20.dp))
                    .background(Color.Black.copy(alpha = 0.35f))
                    .padding(horizontal = 12.dp, vertical = 6.dp),
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
            )
            // Elapsed seconds are split into hours, minutes and seconds, and hours appear only
            // when non-zero: 3725 gives "1:02:05" and 125 gives "02:05". Minutes use elapsed %
            // 3600, so they stay below 60.
            val elapsed = state.elapsedSeconds
            val hours = elapsed / 3600
            val minutes = elapsed % 3600 / 60
            val seconds = elapsed % 60
            StreamStatusBadge(
                state,
                if (hours > 0) {
                    "%d:%02d:%02d".format(hours, minutes, seconds)
                } else {
                    "%02d:%02d".format(minutes, seconds)
                },
                Modifier.padding(start = 8.dp),
            )
        }

        // Exactly one overlay is shown per state. CONNECTING shows only a spinner, with no
        // controls.
        when (state.streamingState) {
            StreamStatus.CONNECTING -> {
                CircularProgressIndicator(
                    Modifier
                        .align(Alignment.Center)
                        .size(56.dp),
                    color = Color.White,
                    strokeWidth = 4.dp,
                )
            }

            StreamStatus.STREAMING, StreamStatus.RECONNECTING -> {
                // The controls are defined once so the landscape column and the portrait row show
                // the same three buttons in the same order: settings, record toggle, stop.
                val controls: @Composable () -> Unit = {
                    ControlButton(Icons.Filled.Settings, "설정", Color.Black.copy(alpha = 0.35f), onOpenSettings)
                    RecordButton(state.isRecording) { viewModel.toggleRecording() }
                    ControlButton(Icons.Filled.Stop, "중지", appColors.danger) { viewModel.stopStreaming() }
                }
                // In landscape the controls stack at the right edge; in portrait they line up at
                // the bottom. navigationBarsPadding keeps them clear of the system navigation bar
                // in both layouts.
                if (isLandscape) {
                    Column(
                        Modifier
                            .align(Alignment.CenterEnd)
                            .navigationBarsPadding()
                            .padding(end = 24.dp),
                        verticalArrangement = Arrangement.spacedBy(28.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        controls()
                    }
                } else {
                    Row(
                        Modifier
                            .align(Alignment.BottomCenter)
                            .navigationBarsPadding()
                            .padding(bottom = 28.dp),
                        horizontalArrangement = Arrangement.spacedBy(36.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        controls()
                    }
                }
            }

            // Idle and error share one start button, which calls startStreaming directly whatever
            // the autoStarted flag holds. Only its caption changes in the error state.
            StreamStatus.IDLE, StreamStatus.ERROR -> {
                Column(
                    Modifier.align(Alignment.Center),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Button(
                        onClick = { viewModel.startStreaming() },
                        modifier = Modifier.size(88.dp),
                        shape = CircleShape,
                        colors = ButtonDefaults.buttonColors(
                            containerColor = appColors.primary,
                            contentColor = Color.White,
                        ),
                    ) {
                        Icon(Icons.Filled.Videocam, contentDescription = null)
                    }
                    Spacer(Modifier.height(12.dp))
                    Text(
                        if (state.streamingState == StreamStatus.ERROR) "재시도" else "영상 전송 시작",
                        color = Color.White,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                    // The message is shown whenever it is non-null, in either IDLE or ERROR.
                    val errorMessage = state.errorMessage
                    if (errorMessage != null) {
                        Spacer(Modifier.height(6.dp))
                        Text(errorMessage, color = appColors.danger, fontSize = 12.sp)
                    }
                }
            }
        }
    }
}

// ─────────────────────────────────────────────────────────────────────
// RenneViaSettingsScreen — SRT / 녹화 / 업로드 설정
// ─────────────────────────────────────────────────────────────────────

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RenneViaSettingsScreen(
    onBack: () -> Unit,
    viewModel: RenneViaSettingsViewModel = hiltViewModel(),
) {
    // prefs is store.prefs, so the reads here and the store.prefs.edit writes below hit the same
    // preferences. The remembered fields are seeded from them only on first composition.
    val store = viewModel.preferences
    val serverConfig = store.serverConfig
    val prefs = store.prefs
    // Host and stream name are not remembered, so they are re-read whenever this function
    // recomposes. They are shown read-only, with copy buttons and no editor.
    val host = serverConfig.getHost()
    var port by remember { mutableStateOf(prefs.getInt("vp_srt_port", 8890).toString()) }
    val streamName = store.streamName()
    var latency by remember { mutableStateOf(prefs.getInt("vp_srt_latency", 500).toString()) }
    var passphrase by remember { mutableStateOf(prefs.getString("vp_srt_passphrase", "") ?: "") }
    var segmentMinutes by remember { mutableIntStateOf(prefs.getInt("vp_segment_minutes", 10)) }
    var maxStorageGb by remember { mutableIntStateOf(prefs.getInt("vp_max_storage_gb", 10)) }
    var retentionDays by remember { mutableIntStateOf(prefs.getInt("vp_retention_days", 7)) }
    var autoUpload by remember { mutableStateOf(prefs.getBoolean("vp_auto_upload", true)) }
    var autoAcceptMqtt by remember { mutableStateOf(prefs.getBoolean("vp_auto_accept_mqtt", false)) }

    // The back arrow only calls onBack. There is nothing left to save on leaving, because every
    // field has already written its change.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("영상 전송 설정") },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                },
            )
        },
    ) { padding ->
        val clipboard = LocalClipboardManager.current
        Column(
            Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp),
        ) {
            SectionTitle("SRT")
            SettingValueRow("Host", host, clipboard)
            SettingValueRow("Stream", streamName, clipboard)
            // 입력값이 숫자로 해석될 때만 저장한다
            OutlinedTextField(
                value = port,
                onValueChange = { value ->
                    port = value
                    value.toIntOrNull()?.let { store.prefs.edit { putInt("vp_srt_port", it) } }
                },
                label = { Text("Port") },
                singleLine = true,
                modifier = Modifier.fillMaxWidth(),
            )
            // Latency works like port: the text state takes every keystroke, while the preference
            // gets each prefix that parses. Typing 1200 writes 1, 12, 120 and 1200 in turn, and
            // clearing the field leaves the last parsed number stored.
            OutlinedTextField(
                value = latency,
                onValueChange = { value ->
                    latency = value
                    value.toIntOrNull()?.let { store.prefs.edit { putInt("vp_srt_latency", it) } }
                },
                label = { Text("Latency (ms)") },
                singleLine = true,
                modifier = Modifier.fillMaxWidth(),
            )
            // The passphrase is saved on every keystroke without parsing, so clearing the field
            // stores an empty string.
            OutlinedTextField(
                value = passphrase,
                onValueChange = { value ->
                    passphrase = value
                    store.prefs.edit { putString("vp_srt_passphrase", value) }
                },
                label = { Text("Passphrase") },
                singleLine = true,
                modifier = Modifier.fillMaxWidth(),
            )

            SectionTitle("비디오")
            // Bitrate is typed in Kbps and stored times 1000 by RenneViaPreferenceBinder; the
            // three pickers save through RenneViaIntPrefSaver (0 fps, 1 resolution index, 2 keyframe).
            val bitrateText = remember { mutableStateOf<Any?>((store.bitrate / 1000).toString()) }
            // remember(store) builds the binder once per store instance and gives it the same
            // state object the field reads, so the field shows whatever that state holds. It
            // starts as the stored bitrate divided by 1000, and the cast expects it to hold a
            // String.
            val saveBitrate = remember(store) { RenneViaPreferenceBinder(store, bitrateText, 3) }
            OutlinedTextField(
                value = bitrateText.value as String,
                onValueChange = { saveBitrate(it) },
                label = { Text("비트레이트 (Kbps)") },
                supportingText = { Text("권장: 500~2000. 낮을수록 서버 호환성 좋음") },
                singleLine = true,
                modifier = Modifier.fillMaxWidth(),
            )
            // Local fps state updates the label right away; a new saver is built on each pick and
            // given the chosen value. 15 is the default when nothing is stored.
            var fps by remember { mutableIntStateOf(prefs.getInt("vp_fps", 15)) }
            OptionDropdown(
                "FPS (프레임레이트)", "$fps fps",
                listOf(10, 15, 24, 30), listOf("10 fps", "15 fps (권장)", "24 fps", "30 fps"),
            ) { fps = it; RenneViaIntPrefSaver(store, 0).invoke(it) }
            var resolutionLabel by remember { mutableStateOf(store.resolution.label) }
            // Unlike fps and keyframe, this label is not kept from the pick. After the index is
            // saved it is re-read from store.resolution, so the text reflects what the store
            // reports for the saved value.
            OptionDropdown(
                "해상도", resolutionLabel,
                listOf(0, 1, 2), listOf("480p (640x480)", "720p (1280x720)", "1080p (1920x1080)"),
            ) { RenneViaIntPrefSaver(store, 1).invoke(it); resolutionLabel = store.resolution.label }
            // The keyframe interval defaults to 2 when nothing is stored, and the label shows the
            // number followed by the seconds suffix.
            var keyframe by remember { mutableIntStateOf(prefs.getInt("vp_keyframe_interval", 2)) }
            OptionDropdown(
                "키프레임 간격", "${keyframe}초",
                listOf(1, 2, 4), listOf("1초", "2초 (권장)", "4초"),
            ) { keyframe = it; RenneViaIntPrefSaver(store, 2).invoke(it) }

            SectionTitle("녹화")
            // The three recording fields differ from port and latency: their state changes only
            // when input parses. Non-numeric keystrokes, including deleting the last digit, are
            // dropped, and the field keeps the last valid number. Any parsed Int is stored as is,
            // including 0 or negative values.
            OutlinedTextField(
                value = segmentMinutes.toString(),
                onValueChange = { value ->
                    value.toIntOrNull()?.let {
                        segmentMinutes = it
                        store.prefs.edit { putInt("vp_segment_minutes", it) }
                    }
                },
                label = { Text("분할 (분)") },
                singleLine = true,
                modifier = Modifier.fillMaxWidth(),
            )
            OutlinedTextField(
                value = maxStorageGb.toString(),
                onValueChange = { value ->
                    value.toIntOrNull()?.let {
                        maxStorageGb = it
                        store.prefs.edit { putInt("vp_max_storage_gb", it) }
                    }
                },
                label = { Text("최대 저장 용량 (GB)") },
                singleLine = true,
                modifier = Modifier.fillMaxWidth(),
            )
            OutlinedTextField(
                value = retentionDays.toString(),
                onValueChange = { value ->
                    value.toIntOrNull()?.let {
                        retentionDays = it
                        store.prefs.edit { putInt("vp_retention_days", it) }
                    }
                },
                label = { Text("보관 기간 (일)") },
                singleLine = true,
                modifier = Modifier.fillMaxWidth(),
            )

            SectionTitle("업로드")
            // Each switch writes its boolean as soon as it flips, and local state keeps the UI in
            // step without re-reading preferences. When nothing is stored, auto upload defaults to
            // on and auto accept to off.
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text("자동 업로드", Modifier.weight(1f))
                Switch(
                    checked = autoUpload,
                    onCheckedChange = {
                        autoUpload = it
                        store.prefs.edit { putBoolean("vp_auto_upload", it) }
                    },
                )
            }
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text("MQTT 요청 자동 수락", Modifier.weight(1f))
                Switch(
                    checked = autoAcceptMqtt,
                    onCheckedChange = {
                        autoAcceptMqtt = it
                        store.prefs.edit { putBoolean("vp_auto_accept_mqtt", it) }
                    },
                )
            }
        }
    }
}

// ─────────────────────────────────────────────────────────────────────
// SettingValueRow — 라벨 / 값 / 복사 버튼
// ─────────────────────────────────────────────────────────────────────

@Composable
fun SettingValueRow(label: String, value: String, clipboard: ClipboardManager) {
    // The label gets a fixed 56dp width so values line up across rows; the value takes the
    // remaining width in monospace.
    Row(
        Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            label,
            modifier = Modifier.width(56.dp),
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold,
        )
        Text(
            value,
            modifier = Modifier.weight(1f),
            color = Color.Gray,
            fontSize = 12.sp,
            fontFamily = FontFamily.Monospace,
        )
        // Copies the value verbatim as plain text through the clipboard manager passed in by the
        // settings scaffold.
        IconButton(
            onClick = { clipboard.setText(AnnotatedString(value)) },
            modifier = Modifier.size(32.dp),
        ) {
            Icon(Icons.Outlined.ContentCopy, contentDescription = null)
        }
    }
}
