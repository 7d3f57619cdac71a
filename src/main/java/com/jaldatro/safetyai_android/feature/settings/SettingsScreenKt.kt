/*
 * Builds the settings screen from a Hilt-provided SettingsViewModel. Its state flows are collected
 * into Compose state and passed to titled card sections inside one vertically scrolling column,
 * followed by a footer. A local flag decides whether the password-change dialog is shown. The
 * dialog validates length and confirmation before handing the new password to the view model, and
 * dismissing it also clears the view model's pending request and result message. Top-level
 * composable lambdas supply the dialog's text labels.
 */
@file:JvmName("SettingsScreenKt")

package com.jaldatro.safetyai_android.feature.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.material3.TextButton
import androidx.compose.runtime.currentComposer
import app.ui.common.showSectionHeader
import app.theme.ThemeTokens

/** 설정 — 앱 정보 / 업데이트 / 무전 / 알림 / 단말 / 계정 / 비밀번호 변경 / 하단 푸터. */
@Composable
fun SettingsScreen() {
    val vm: SettingsViewModel = hiltViewModel()
    val context = LocalContext.current
    val deviceInfo = vm.deviceInfo
    // Collecting each flow as State makes any section that reads it recompose when the view model
    // emits a new value.
    val fullScreen = vm.fullScreen.collectAsState()
    val storage = vm.storage.collectAsState()
    val error = vm.error.collectAsState()
    val coordinatorState = vm.coordinatorState.collectAsState()
    val initialDuty = vm.initialDuty.collectAsState()
    // Screen-local and remembered, so the dialog's open or closed state survives recomposition but
    // is not kept in the view model.
    val showPasswordForm = remember { mutableStateOf(false) }

    Column(modifier = Modifier.fillMaxSize()) {
        showSectionHeader(
            title = "설정 · 앱 정보",
        )
        // 본문 — 세로 스크롤 + 16dp 패딩, 섹션 간 16dp 간격.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // 앱
            SettingsSection("앱") { AppInfoContent(deviceInfo, 0).invoke(currentComposer, 1) }
            SettingsSection("업데이트") {
                UpdateCheckSection(
                    coordinatorState,
                    vm,
                    fullScreen,
                    storage,
                )
            }
            SettingsSection("무전") {
                DutySection(
                    vm,
                    initialDuty,
                )
            }
            SettingsSection("알림") {
                NotificationSection(
                    deviceInfo,
                    context,
                )
            }
            // Reuses the same content builder as the "앱" section, but with a different second
            // argument.
            SettingsSection("단말") { AppInfoContent(deviceInfo, 1).invoke(currentComposer, 1) }
            SettingsSection("계정") { AccountSection(deviceInfo, showPasswordForm, error) }
            // 하단 푸터
            Text(
                text = "Nimbus Works · 산업안전 AI 플랫폼",
                modifier = Modifier.padding(top = 20.dp),
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.bodyMedium,
            )
            Text(
                text = "© 2026 Nimbus Works",
                modifier = Modifier.padding(top = 2.dp, bottom = 16.dp),
                color = ThemeTokens.colors.textMuted,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
    // 비밀번호 변경 다이얼로그
    if (showPasswordForm.value) {
        // The dialog is placed after the outer Column, so it is composed only while the flag is
        // true. The callbacks are wrapped in remember(vm) so the same lambda instances are kept
        // across recompositions while the view model is unchanged.
        PasswordForm(
            onDismiss = remember(vm) {
                { showPasswordForm.value = false; vm.pendingRequest.value = null; vm.resultMessage.value = null }
            },
            onSubmit = remember(vm) {
                { password: String -> vm.changePassword(password); showPasswordForm.value = false }
            },
        )
    }
}

/** 설정 섹션 — 타이틀 + 본문을 담은 카드. */
@Composable
fun SettingsSection(title: String, content: @Composable () -> Unit) {
    // Every section is a full-width card, and SectionCardContent lays out the title together with
    // the caller's content.
    Card(modifier = Modifier.fillMaxWidth()) {
        SectionCardContent(title, content)
    }
}

/** 정보 행 — 라벨 + 값. */
@Composable
fun InfoRow(label: String, value: String, highlight: Boolean = false) {
    // SpaceBetween pins the label to the left edge and the value to the right, and vertical
    // centering aligns the two when their fonts differ.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = label,
            style = MaterialTheme.typography.bodyMedium,
        )
        // highlight 인 값은 굵은 고정폭 글꼴로 표시.
        Text(
            text = value,
            fontWeight = if (highlight) FontWeight.SemiBold else FontWeight.Normal,
            fontFamily = if (highlight) FontFamily.Monospace else FontFamily.Default,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

/** 비밀번호 변경 다이얼로그 — 새 비밀번호 / 확인. */
@Composable
fun PasswordForm(
    onDismiss: () -> Unit,
    onSubmit: (String) -> Unit,
) {
    val password = remember { mutableStateOf("") }
    val confirm = remember { mutableStateOf("") }
    // This is true when the password is too short: "abc" gives true, while both an empty password
    // and "abcdefgh" give false.
    val lengthOk = password.value.isNotEmpty() && password.value.length < 8
    // Reports a mismatch only once something is typed in the confirm field, so an untouched field
    // shows no error.
    val mismatch = confirm.value.isNotEmpty() && password.value != confirm.value
    // Example: password "abcdefgh" with confirm "abcdefgh" gives true, but confirm "abcdefg" or
    // password "abc" gives false, which keeps the confirm button disabled.
    val canSubmit = password.value.length >= 8 && password.value == confirm.value
    // Tapping outside the dialog or tapping cancel both call onDismiss. Only the enabled confirm
    // button submits, and it passes the current password text.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = { onSubmit(password.value) },
                enabled = canSubmit,
                content = { lambda12() },
            )
        },
        dismissButton = { TextButton(onClick = onDismiss) { lambda13() } },
        title = lambda22,
        text = { PasswordFields(lengthOk, mismatch, password, confirm) },
    )
}

/** 공용 컴포저블 람다. */
val lambda10: @Composable () -> Unit = { Text("알림 설정 열기") }
/**
 * Declared at top level, so each label lambda is a single shared instance rather than a new one on
 * every composition.
 */
val lambda11: @Composable () -> Unit = { Text("비밀번호 변경") }
val lambda12: @Composable () -> Unit = { Text("바꾸기") }
val lambda13: @Composable () -> Unit = { Text("취소") }
/**
 * Holds the same text as lambda11 and is used as the password dialog's title.
 */
val lambda22: @Composable () -> Unit = { Text("비밀번호 변경") }
val lambda23: @Composable () -> Unit = { Text("새 비밀번호 (8자 이상)") }
val lambda24: @Composable () -> Unit = { Text("한 번 더") }
