/*
 * Root composable that stacks app-wide overlays above the main Scaffold: the SOS full screen and
 * SOS alert from SosViewModel, a video-share request dialog and an approval-result dialog fed by
 * MqttForegroundService flows. Each overlay is drawn only while its state holds a non-null value,
 * and clearing that value removes it. From the orientation and the current back stack route it
 * works out whether the PTT controls appear. It also follows routes requested from outside through
 * EventStreamsWithTypes. It then hands the nav controller and these flags to MainContentLambda.
 */
package com.jaldatro.safetyai_android.app

import android.content.res.Configuration
import android.widget.Toast
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.jaldatro.safetyai_android.core.auth.LogoutScreen
import com.jaldatro.safetyai_android.core.mqtt.MqttForegroundService
import app.mqtt.ApprovalResultEvent as ApprovalResult
import rennevia.RenneViaCommand
import events.EventStreamsWithTypes
import theme.Palette
import com.jaldatro.safetyai_android.feature.ptt.PttViewModel
import com.jaldatro.safetyai_android.feature.sos.SosAlertScreen
import com.jaldatro.safetyai_android.feature.sos.SosFullScreen
import com.jaldatro.safetyai_android.feature.sos.SosViewModel
import com.jaldatro.safetyai_android.feature.update.UpdateScreen

/**
 * Draws the accent-colored "PTT" label in a Box that takes the caller's modifier;
 * MainContentLambda places it at the top center while connected.
 */
@Composable
fun PttTitle(modifier: Modifier) {
    Box(modifier = modifier) {
        Text("PTT", color = Palette.accent)
    }
}

@Composable
fun AppScreen(connected: Boolean) {
    val navController = rememberNavController()
    // Reading the back stack entry as state recomposes this screen on every navigation, so the
    // route-based showPtt below stays current.
    val backStackEntry by navController.currentBackStackEntryAsState()
    val currentDestination = backStackEntry?.destination

    // SOS — 전역 알람을 앱 전체에 항상 배치
    val sosVm: SosViewModel = hiltViewModel()
    val currentSos by sosVm.sosPayload.collectAsState()

    // The full SOS screen stays up for as long as sosPayload is non-null; its buttons call the
    // view model's handlers.
    currentSos?.let { sos ->
        SosFullScreen(
            event          = sos,
            onDispatch     = sosVm::handleDispatch,
            onRadioConnect = sosVm::handleRadioConnect,
            onCall119      = sosVm::handleCall119,
            onFalseAlarm   = sosVm::handleFalseAlarm,
        )
    }

    val sosAlert by sosVm.sosAlert.collectAsState()
    // All three alert actions call dismissAlert, so any of them closes the alert.
    sosAlert?.let { alert ->
        SosAlertScreen(
            alert       = alert,
            onNavigate  = sosVm::dismissAlert,
            onCall119   = sosVm::dismissAlert,
            onDismiss   = sosVm::dismissAlert,
        )
    }

    // 영상 송출 요청 다이얼로그
    val pendingRenneViaState = remember { mutableStateOf<RenneViaCommand?>(null) }
    // The delegate and the raw state object refer to the same value; the raw object is passed to
    // DeclineCallTask so it can change the value outside this composable.
    var pendingRenneVia by pendingRenneViaState
    LaunchedEffect(Unit) {
        // The collector runs while AppScreen stays in composition, and each new command replaces
        // any request still pending.
        MqttForegroundService.commandFlow.collect { pendingRenneVia = it }
    }
    pendingRenneVia?.let { command ->
        AlertDialog(
            onDismissRequest = { if (pendingRenneVia == command) pendingRenneVia = null },
            confirmButton = {
                TextButton(onClick = {
                    pendingRenneVia = null
                    navController.navigate("cctv_grid")
                }) { Text("확인") }
            },
            // "거부" clears the request and publishes the rejection to the requester (DeclineCallTask).
            dismissButton = {
                Row {
                    TextButton(onClick = DeclineCallTask(pendingRenneViaState, command, 0)) { Text("거부") }
                    // "닫기" only closes the dialog locally and uses the same identity check, unlike
                    // "거부".
                    TextButton(onClick = { if (pendingRenneVia == command) pendingRenneVia = null }) { Text("닫기") }
                }
            },
            title = { Text("영상 송출 요청") },
            text = { VideoShareNotice(command) },
        )
    }

    // 승인 결과 다이얼로그
    var approvalResult by remember { mutableStateOf<ApprovalResult?>(null) }
    LaunchedEffect(Unit) {
        // A new result overwrites the one on screen, so only the latest is shown.
        MqttForegroundService.defaultAlertFlow.collect { approvalResult = it }
    }
    approvalResult?.let { result ->
        val statusColor = when (result.result) {
            "APPROVED" -> Palette.success
            "REJECTED" -> Palette.danger
            "ESCALATED" -> Palette.warning
            else -> Palette.neutral
        }
        AlertDialog(
            onDismissRequest = { approvalResult = null },
            confirmButton = {
                TextButton(onClick = { approvalResult = null }) { Text("확인") }
            },
            title = { Text(text = result.result.orEmpty(), color = statusColor) },
            text = { Text(text = result.toString()) },
        )
    }

    // PTT
    val pttViewModel: PttViewModel = hiltViewModel()

    // 가로모드 감지 (PTT 활성화 조건)
    val configuration = LocalConfiguration.current
    val isLandscape   = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    val route = currentDestination?.route
    // For example, landscape with route "cctv_player/3" or "cctv_grid" gives true, and portrait
    // always gives false.
    val showPtt = isLandscape && (route?.startsWith("cctv_player") == true || route == "cctv_grid")

    val context = LocalContext.current

    LogoutScreen(onLogout = {
        Toast.makeText(context, "다시 로그인해 주세요", Toast.LENGTH_SHORT).show()
        navController.navigate("login") { popUpTo(0) }
    })

    UpdateScreen()

    // 외부에서 요청된 화면으로 이동
    val pendingRoute by EventStreamsWithTypes.stream.collectAsState()
    // Keyed on the route value; null is ignored. The route is taken (set back to null) before
    // navigating, so a recreated activity does not follow it again and the same route can come again.
    LaunchedEffect(pendingRoute) {
        pendingRoute?.let {
            EventStreamsWithTypes.subject.value = null
            // Null is written before navigating, so this effect does not run again for the same
            // value.
            navController.navigate(it)
        }
    }

    // The connected flag becomes showBottomBar, which controls the PTT title.
    Scaffold(modifier = Modifier.fillMaxSize()) { innerPadding ->
        MainContentLambda(
            innerPadding       = innerPadding,
            currentDestination = currentDestination,
            showPtt            = showPtt,
            pttViewModel       = pttViewModel,
            navController      = navController,
            showBottomBar      = connected,
        )
    }
}
