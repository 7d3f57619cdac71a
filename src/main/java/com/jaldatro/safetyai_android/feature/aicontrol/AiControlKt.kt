/*
 * Renders the AI control screen for one device from the view model's UI state: device info, an
 * optional notice, per-camera AI switches, detection-item switches, and an action bar. Each toggle
 * is sent to the view model, and the resulting pending changes are drawn over the device-reported
 * values and flagged as changed. Changes reach the device only after the user confirms a dialog,
 * while reset hands the discard to the view model. Status polling is started once, when the screen
 * enters composition.
 */
@file:JvmName("AiControlKt")

package com.jaldatro.safetyai_android.feature.aicontrol

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import theme.AppColors

/**
 * Keys that are missing from this map are shown as their raw key in DetectionItemsSection, so a
 * newly reported feature still gets a switch without a label entry.
 */
val featureLabels =
    mapOf(
        "ppe_enabled" to "PPE(안전모·조끼)",
        "safety_belt_enabled" to "안전대",
        "fall_enabled" to "쓰러짐",
        "roi_intrusion_enabled" to "위험구역(ROI) 침입",
        "vehicle_enabled" to "차량 접근",
        "cone_enabled" to "라바콘",
        "signal_enabled" to "신호수",
        "fire_enabled" to "화재",
        "smoke_enabled" to "연기",
        "outrigger_enabled" to "아웃트리거(활선차)",
        "bucket_overload_enabled" to "버킷 과적(활선차)",
    )

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AiControlScreen(vm: AiControlViewModel = hiltViewModel()) {
    // The whole screen recomposes each time uiState emits, and every section reads from this one
    // snapshot.
    val state by vm.uiState.collectAsState()
    val context = LocalContext.current

    var isDialogShowing by remember { mutableStateOf(false) } // 적용 확인 대화상자 표시 여부

    // Keyed on Unit, so polling starts once per entry into composition and is cancelled when the
    // screen leaves it, not on every recomposition.
    LaunchedEffect(Unit) { vm.pollHomeStatus(context) }

    // 적용 확인 대화상자 표시
    if (isDialogShowing) {
        // Confirm hides the dialog before calling applyChanges. Dismissing or cancelling only
        // hides it and leaves pending changes untouched.
        AlertDialog(
            onDismissRequest = { isDialogShowing = false },
            confirmButton = {
                TextButton(onClick = {
                    isDialogShowing = false
                    vm.applyChanges()
                }) { Text("적용") }
            },
            dismissButton = {
                TextButton(onClick = { isDialogShowing = false }) { Text("취소") }
            },
            title = { Text("설정 적용") },
            text = { Text("변경한 설정을 장치에 적용할까요?") },
        )
    }

    Scaffold(
        topBar = { TopAppBar(title = { Text("AI 제어") }) },
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState()),
        ) {
            // Sections can emit nothing: DeviceInfoSection does so when no device matches
            // deviceId, and CameraAiSection does so when the camera map is empty.
            // DetectionItemsSection always shows its title.
            DeviceInfoSection(state, vm)
            state.notice?.let { MessageCard(it) }
            CameraAiSection(state, vm)
            DetectionItemsSection(state, vm)
            ActionBar(
                state = state,
                onApply = { isDialogShowing = true },
                onReset = { vm.resetChanges() },
            )
        }
    }
}

@Composable
fun ActionBar(state: UiState, onApply: () -> Unit, onReset: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Reset and apply share one condition, so both are blocked during an apply. For example,
        // with hasPending true and applying true, reset is hidden and apply is disabled and reads
        // "적용 중…".
        if (state.hasPending && !state.applying) {
            OutlinedButton(onClick = onReset) { Text("되돌리기") }
        }
        Button(
            onClick = onApply,
            modifier = Modifier.weight(1f),
            enabled = state.hasPending && !state.applying,
        ) {
            Text(if (state.applying) "적용 중…" else "적용")
        }
    }
}

@Composable
fun CameraAiSection(state: UiState, vm: AiControlViewModel) {
    val effective = state.current
    val pendingCameras = state.pendingCameras
    // The camera entry is expected to be a nested map. Any other type, or no entry at all, gives
    // an empty map and the section is skipped.
    val cameraMap = effective["camera_ai_enabled"] as? Map<*, *> ?: emptyMap<String, Any?>()
    if (cameraMap.isEmpty()) return
    SectionTitle("카메라 AI")
    // Keys are sorted as plain strings, so "ch10" comes before "ch2". A value that is not a
    // Boolean shows as off.
    cameraMap.keys.map { it.toString() }.sorted().forEach { key ->
        val value = (cameraMap[key] as? Boolean) ?: false
        // 카메라 키는 "ch" + 채널 번호 형식
        val channel = state.cameras.firstOrNull { "ch${it.channelNo}" == key }
        // With a matching camera named "Gate", key "ch3" shows as "ch3 · Gate". Without a match,
        // the label is only the key.
        val label = listOfNotNull(key, channel?.name).joinToString(" · ")
        // The pending value overrides the device value. The changed flag depends only on the key
        // being present in pendingCameras, even if the pending value equals the device value.
        SwitchRow(label, pendingCameras[key] ?: value, pendingCameras.containsKey(key)) {
            vm.toggleCamera(key, it)
        }
    }
}

@Composable
fun DeviceInfoSection(state: UiState, vm: AiControlViewModel) {
    // Nothing is drawn when no device has the selected id, which includes an empty device list.
    val device = state.devices.firstOrNull { it.id == state.deviceId } ?: return
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp, 12.dp, 16.dp, 4.dp),
        verticalArrangement = Arrangement.Top,
    ) {
        Text("장치", color = AppColors.text, style = MaterialTheme.typography.labelMedium)
        Text(
            listOfNotNull(device.name, device.status).joinToString(" · "),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleMedium,
        )
        // The selector appears only with two or more devices. Each button passes its device to
        // selectDevice, and a null name shows as empty text.
        if (state.devices.size > 1) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 6.dp),
            ) {
                state.devices.forEach { dev ->
                    OutlinedButton(onClick = { vm.selectDevice(dev) }) {
                        Text(dev.name.orEmpty())
                    }
                }
            }
        }
    }
}

@Composable
fun DetectionItemsSection(state: UiState, vm: AiControlViewModel) {
    // Only Boolean entries other than the camera map become switches. Entries of any other type
    // are skipped without notice, and rows follow the iteration order of state.current.
    val items =
        state.current.filterKeys { it != "camera_ai_enabled" }.filterValues { it is Boolean }
    SectionTitle("감시 항목")
    if (items.isEmpty()) {
        Text(
            "이 장치가 보고한 감시 항목이 없습니다",
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            color = AppColors.text,
        )
        return
    }
    items.forEach { (key, initial) ->
        val value = (initial as Boolean)
        // This uses the same overlay as the camera rows: the pending value wins, and presence in
        // state.pending marks the row as changed.
        SwitchRow(featureLabels[key] ?: key, state.pending[key] ?: value, state.pending.containsKey(key)) {
            vm.toggleFeature(key, it)
        }
    }
}

@Composable
fun MessageCard(message: String) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 6.dp),
        colors = CardDefaults.cardColors(containerColor = AppColors.surface),
    ) {
        Text(message, modifier = Modifier.padding(12.dp))
    }
}

@Composable
fun SectionTitle(text: String) {
    Text(
        text,
        modifier = Modifier.padding(start = 16.dp, top = 16.dp, bottom = 4.dp),
        color = AppColors.text,
        style = MaterialTheme.typography.labelLarge,
    )
}

@Composable
fun SwitchRow(label: String, checked: Boolean, changed: Boolean, onChange: (Boolean) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A changed row gets the "(변경됨)" suffix, the primary color and bold text, so unapplied
        // edits stand out from device values.
        Text(
            label + if (changed) "  (변경됨)" else "",
            modifier = Modifier.weight(1f),
            color = if (changed) AppColors.primary else AppColors.textPrimary,
            fontSize = 15.sp,
            fontWeight = if (changed) FontWeight.Bold else FontWeight.Normal,
        )
        // No local state is kept here. The switch moves only after the view model updates the
        // state that supplies checked.
        Switch(checked = checked, onCheckedChange = onChange)
    }
}
