/*
 * Renders the SOS flow in Compose: a receive alert dialog built from an SosAlert, two response
 * screens built from an SosPayload, and a history list of payloads. The dialogs do not close
 * themselves. Their buttons call the caller's callbacks, so the caller must stop composing a
 * dialog for it to disappear. A false alarm goes through a local confirmation flag held with
 * remember, and onFalseAlarm runs only after the user confirms. The history screen collects the
 * view model's status list and hands it to HistoryList, which reuses PayloadSection for each
 * entry.
 */
package com.jaldatro.safetyai_android.feature.sos

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.AlertDialog
import androidx.compose.foundation.background
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.jaldatro.safetyai_android.R
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.jaldatro.safetyai_android.core.mqtt.SosAlert
import com.jaldatro.safetyai_android.core.mqtt.SosPayload
import app.ui.common.showSectionHeader
import theme.AppColors as MangoColors

// ── SOS 수신 알림 화면 ──────────────────────────────────────

@Composable
fun SosAlertScreen(
    alert: SosAlert,
    onDismiss: () -> Unit,
    onNavigate: () -> Unit,
    onCall119: () -> Unit
) {
    // The context is read during composition and captured by the 119 click lambda, which needs it
    // to start the dial intent.
    val ctx = LocalContext.current
    // onDismissRequest 를 비워 뒤로가기/바깥 탭으로 경고가 사라지지 않게 한다.
    AlertDialog(
        onDismissRequest = {},
        confirmButton = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Button(onClick = { onNavigate() }, modifier = Modifier.fillMaxWidth()) {
                    Text("무전 청취")
                }
                // ACTION_DIAL only opens the dialer with tel:119 filled in, and the user still has
                // to press call, so no call permission is needed. onCall119 runs after
                // startActivity returns.
                Button(
                    onClick = {
                        ctx.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:119")))
                        onCall119()
                    },
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text("119 신고")
                }
                // This button only calls onDismiss. The dialog stays on screen until the caller
                // removes it from composition.
                Button(onClick = { onDismiss() }, modifier = Modifier.fillMaxWidth()) {
                    Text("확인")
                }
            }
        },
        icon = {
            Icon(Icons.Filled.Warning, contentDescription = null, tint = Color.White)
        },
        title = {
            Text("⚠ SOS 신호 수신", color = Color.White, fontWeight = FontWeight.Black)
        },
        text = {
            AlertSection(alert)
        },
        containerColor = MangoColors.red
    )
}

/**
 * The card has a faint red tint of 8% alpha. It is used both in the response dialog and for each
 * history row, so any change here shows in both places.
 */
@Composable
fun PayloadSection(payload: SosPayload) {
    // The Int overload of RoundedCornerShape takes a percent of the card's size, not dp, so the
    // corner radius grows with the card.
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(8),
        colors = CardDefaults.cardColors(containerColor = MangoColors.red.copy(alpha = 0.08f))
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // The device id and location rows are always shown, the message row only when the
            // payload carries one.
            Text(
                "👤 장치 ${payload.deviceId}",
                style = MaterialTheme.typography.bodySmall.copy(fontWeight = FontWeight.Bold)
            )
            payload.message?.let { message ->
                Text(
                    message,
                    style = MaterialTheme.typography.bodySmall
                )
            }
            Text(
                "📍 마지막 위치: ${payload.locationLat}, ${payload.locationLng}",
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}

// ── SOS 대응 화면 ────────────────────────────────────────────────────────

@Composable
fun SosResponseScreen(
    payload: SosPayload,
    onDispatch: () -> Unit,
    onRadioConnect: () -> Unit,
    onCall119: () -> Unit,
    onFalseAlarm: () -> Unit
) {
    // As in SosAlertScreen, the context is captured for the 119 dial intent.
    val ctx = LocalContext.current
    // 오경보 처리 확인 다이얼로그 표시 여부
    var showFalseAlarmDialog by remember { mutableStateOf(false) }

    // The main dialog is composed before the confirmation, so the confirmation opens above it.
    // Both stay composed while the flag is true.
    AlertDialog(
        onDismissRequest = {},
        confirmButton = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Button(onClick = { onDispatch() }, modifier = Modifier.fillMaxWidth()) {
                    Text("출동 지시")
                }
                Button(onClick = { onRadioConnect() }, modifier = Modifier.fillMaxWidth()) {
                    Text("무전 연결")
                }
                Button(
                    onClick = {
                        ctx.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:119")))
                        onCall119()
                    },
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text("119 신고")
                }
                // The false alarm button only raises the flag. onFalseAlarm is called solely from
                // the confirmation's confirm button.
                Button(onClick = { showFalseAlarmDialog = true }, modifier = Modifier.fillMaxWidth()) {
                    Text("오경보")
                }
            }
        },
        icon = {
            Icon(Icons.Filled.Warning, contentDescription = null, tint = Color.White)
        },
        title = {
            Text("⚠ SOS 발생", color = Color.White, fontWeight = FontWeight.Black)
        },
        text = {
            PayloadSection(payload)
        },
        containerColor = MangoColors.red
    )

    // Unlike the main dialog, this confirmation closes on back or an outside tap by clearing the
    // flag, which counts as a cancel. Because the flag uses remember and not rememberSaveable, it
    // resets to false on a configuration change.
    if (showFalseAlarmDialog) {
        AlertDialog(
            onDismissRequest = { showFalseAlarmDialog = false },
            confirmButton = {
                TextButton(onClick = {
                    showFalseAlarmDialog = false
                    onFalseAlarm()
                }) {
                    // Clicking confirm clears the flag before calling onFalseAlarm, so the
                    // confirmation closes even if the caller keeps the main dialog shown.
                    Text("확인")
                }
            },
            dismissButton = {
                TextButton(onClick = { showFalseAlarmDialog = false }) {
                    Text("취소")
                }
            },
            title = {
                Text("오경보 처리")
            },
            text = {
                Text("이 SOS 를 오경보로 처리하시겠습니까?")
            }
        )
    }
}

/** The alert's sender, work plan, message and location. */
@Composable
fun AlertSection(alert: SosAlert) {
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        // Null fields are dropped, and each remaining one gets its own line. For example, a sender
        // "A" with no work plan and the message "Help" gives two lines: "A", then "Help".
        listOfNotNull(alert.senderName, alert.workPlanTitle, alert.message).forEach {
            Text(it, color = Color.White, style = MaterialTheme.typography.bodyMedium)
        }
        // Location is optional and always comes last. It is shown as "lat, lng" and only when
        // present.
        alert.location?.let { Text("📍 ${it.lat}, ${it.lng}", color = Color.White, style = MaterialTheme.typography.bodySmall) }
    }
}

/**
 * The app-wide SOS response over the whole window: dispatch, connect the radio, 119 and false
 * alarm, which asks for a confirmation first. Back and outside taps do not close it.
 */
@Composable
fun SosFullScreen(
    event: SosPayload,
    onDispatch: () -> Unit,
    onRadioConnect: () -> Unit,
    onCall119: () -> Unit,
    onFalseAlarm: () -> Unit
) {
    val ctx = LocalContext.current
    var showFalseAlarmDialog by remember { mutableStateOf(false) }
    // Turning off usePlatformDefaultWidth lets the column's fillMaxSize cover the whole window
    // instead of the platform's dialog width.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false, usePlatformDefaultWidth = false)
    ) {
        // spacedBy with CenterVertically puts 12dp between children and centers the whole block
        // vertically, instead of stacking it at the top.
        Column(
            modifier = Modifier.fillMaxSize().background(MangoColors.red).padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically)
        ) {
            Icon(Icons.Filled.Warning, contentDescription = null, tint = Color.White)
            // Labels here come from string resources, while the other screens use hard-coded
            // Korean text.
            Text(stringResource(R.string.sos_title), color = Color.White, fontWeight = FontWeight.Black,
                style = MaterialTheme.typography.headlineMedium)
            Text("👤 ${event.deviceId}", color = Color.White, style = MaterialTheme.typography.bodyMedium)
            // The value returned by SosPayloadLambda(event) is called right away inside this
            // column, so its output sits between the device line and the buttons.
            SosPayloadLambda(event)()
            // onDispatch and onRadioConnect are passed straight through as click handlers, with
            // nothing else happening on click.
            Button(onClick = onDispatch, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.sos_dispatch)) }
            Button(onClick = onRadioConnect, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.sos_radio_connect)) }
            Button(onClick = { DialEmergencyAction(ctx, onCall119, 0).invoke() }, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.sos_call_119))
            }
            // The white-text OutlinedButton sets the false alarm apart from the filled action
            // buttons. It only opens the confirmation.
            OutlinedButton(onClick = { showFalseAlarmDialog = true }, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.sos_false_alarm), color = Color.White)
            }
        }
        // The confirmation is composed inside the full-screen Dialog's content, so it appears over
        // the red column. It closes and confirms the same way as in SosResponseScreen.
        if (showFalseAlarmDialog) {
            AlertDialog(
                onDismissRequest = { showFalseAlarmDialog = false },
                confirmButton = {
                    TextButton(onClick = {
                        showFalseAlarmDialog = false
                        onFalseAlarm()
                    }) { Text(stringResource(R.string.confirm)) }
                },
                dismissButton = {
                    TextButton(onClick = { showFalseAlarmDialog = false }) { Text(stringResource(R.string.cancel)) }
                },
                text = { Text(stringResource(R.string.sos_false_alarm_confirm)) }
            )
        }
    }
}

// ── 이력 화면 ────────────────────────────────────────────────────────────

@Composable
fun SosHistoryScreen(viewModel: SosViewModel = hiltViewModel()) {
    // status holds the list of payloads that HistoryList renders. collectAsState recomposes the
    // screen every time a new list is emitted.
    val status by viewModel.status.collectAsState()

    Column(modifier = Modifier.fillMaxSize()) {
        showSectionHeader("SOS 이력")

        HistoryList(status)
    }
}

@Composable
fun HistoryList(events: List<SosPayload>) {
    // An empty list shows a centered message instead of composing an empty LazyColumn.
    if (events.isEmpty()) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            Text(
                "SOS 이력이 없습니다",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyLarge
            )
        }
    } else {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // items is given no key, so rows are identified by their index in the list rather than
            // by payload.
            items(events) { payload ->
                PayloadSection(payload)
            }
        }
    }
}
