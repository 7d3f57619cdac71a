/*
 * Holds the section bodies of the app-info screen. They read State values the caller observes and
 * send actions either to SettingsViewModel (update check, duty switch) or into caller-owned
 * MutableState (the password dialog flag and fields). NotificationSection can leave the app
 * through a system settings intent, and SectionCardContent puts a title above any section.
 */
package com.jaldatro.safetyai_android.feature.settings

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import app.update.AppUpdateOffer
import theme.AppColors

/** "업데이트": the offered version or "up to date", the check button and the last check message. */
@Composable
fun UpdateCheckSection(
    updateInfo: State<AppUpdateOffer?>,
    viewModel: SettingsViewModel,
    checking: State<Boolean>,
    statusMessage: State<String?>,
) {
    val latest = updateInfo.value
    if (latest != null) {
        // Shows the version name and the build number together, for example "2.1  (빌드 42)".
        InfoRow("새 버전", latest.version + "  (빌드 " + latest.versionCode.toString() + ")", true)
    } else {
        InfoRow("상태", "설치된 버전이 최신입니다")
    }
    Spacer(Modifier.size(0.dp))
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The button is disabled during a check; checkForUpdate also returns early while one runs,
        // so repeated taps start only one check.
        OutlinedButton(onClick = { viewModel.checkForUpdate() }, enabled = !checking.value) {
            Text(if (checking.value) "확인 중…" else "업데이트 확인")
        }
        if (checking.value) {
            Spacer(Modifier.width(12.dp))
            CircularProgressIndicator(Modifier.size(20.dp))
        }
    }
    // The message is cleared when a check starts and set afterwards, so between checks it stays
    // from the last one.
    statusMessage.value?.let {
        Text(it, Modifier.padding(top = 8.dp), style = MaterialTheme.typography.bodySmall)
    }
}

/** "무전": on duty (in the radio rooms) or off duty, switched by [SettingsViewModel.setOnDuty]. */
@Composable
fun DutySection(viewModel: SettingsViewModel, enabled: State<Boolean>) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(
                if (enabled.value) "근무 중 — 무전을 받습니다" else "비번 — 무전 소리를 끕니다",
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        // The switch shows only what enabled holds, so it moves when that state changes; setOnDuty
        // does nothing when the value already matches.
        Switch(checked = enabled.value, onCheckedChange = { viewModel.setOnDuty(it) })
    }
}

/** "알림": whether notifications and full-screen alerts are allowed, with a way to the settings. */
@Composable
fun NotificationSection(state: DeviceInfo, context: Context) {
    InfoRow("알림 허용", if (state.notificationsEnabled) "예" else "아니오 — 꺼져 있습니다")
    val appOk = state.canUseFullScreenIntent
    // Three cases: null means below Android 14, where no separate permission exists; true means
    // allowed; false means denied, with a warning in the danger colour.
    when (appOk) {
        null -> InfoRow("전체 화면 알림", "이 안드로이드에선 따로 허용이 필요 없습니다")
        true -> InfoRow("전체 화면 알림", "허용됨")
        false -> {
            InfoRow("전체 화면 알림", "허용 안 됨", true)
            Text(
                "허용하지 않으면 긴급 알림이 소리·진동은 나도 잠금화면을 덮지 않습니다. 자고 있는 폰에서 SOS 를 놓칠 수 있습니다.",
                Modifier.padding(top = 4.dp), color = AppColors.danger, style = MaterialTheme.typography.bodySmall,
            )
        }
    }
    // The button appears when notifications are off or full-screen alerts are explicitly denied;
    // null (older Android) alone does not show it.
    if (!state.notificationsEnabled || appOk == false) {
        OutlinedButton(onClick = { openNotificationSettings(context, state) }, modifier = Modifier.padding(top = 8.dp)) {
            Text("알림 설정 열기")
        }
    }
}

/** Opens the full-screen-intent page (Android 14+, when not allowed) or the app's notification settings. */
private fun openNotificationSettings(context: Context, state: DeviceInfo) {
    // The full-screen-intent page is chosen only when the permission is denied on API 34 or
    // higher. For example, notifications off but full-screen allowed opens the app's notification
    // settings instead.
    val intent = if (state.canUseFullScreenIntent == false && Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        Intent("android.settings.MANAGE_APP_USE_FULL_SCREEN_INTENT").setData(Uri.parse("package:${context.packageName}"))
    } else {
        Intent("android.settings.APP_NOTIFICATION_SETTINGS").putExtra("android.provider.extra.APP_PACKAGE", context.packageName)
    }
    // NEW_TASK lets a non-Activity context start the page. runCatching swallows any failure, for
    // example no activity handling the action, so the tap then does nothing.
    runCatching { context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
}

/** "계정": login id, user id and company id (blank shows a dash), the password button and its result. */
@Composable
fun AccountSection(state: DeviceInfo, dialogState: MutableState<Boolean>, messageState: State<String?>) {
    // A blank value shows a dash instead of an empty row.
    InfoRow("아이디", state.loginId.ifBlank { "—" })
    InfoRow("사용자 ID", state.userId.ifBlank { "—" })
    InfoRow("회사 ID", state.companyId.ifBlank { "—" })
    // Only sets the caller's dialog flag to true; this section draws no dialog itself.
    OutlinedButton(onClick = { dialogState.value = true }, modifier = Modifier.padding(top = 8.dp)) { Text("비밀번호 변경") }
    messageState.value?.let { Text(it, Modifier.padding(top = 8.dp), style = MaterialTheme.typography.bodySmall) }
}

/** The two password fields of the change-password dialog with their hints. */
@Composable
fun PasswordFields(lengthOk: Boolean, mismatch: Boolean, password: MutableState<String>, confirm: MutableState<String>) {
    // Both fields write straight into the caller's MutableState; the caller computes the flags. A
    // true lengthOk marks the first field as an error and shows the length hint.
    Column {
        OutlinedTextField(
            password.value, { password.value = it },
            label = { Text("새 비밀번호 (8자 이상)") },
            isError = lengthOk,
            supportingText = { if (lengthOk) Text("8자 이상이어야 합니다") },
            visualTransformation = PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
            singleLine = true,
        )
        // A true mismatch marks the confirm field as an error and shows the mismatch hint.
        OutlinedTextField(
            confirm.value, { confirm.value = it },
            label = { Text("한 번 더") },
            isError = mismatch,
            supportingText = { if (mismatch) Text("두 비밀번호가 다릅니다") },
            visualTransformation = PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
            singleLine = true,
        )
    }
}

/** The card body of a settings section: its title over the content. */
@Composable
fun SectionCardContent(title: String, content: @Composable () -> Unit) {
    // Every section body is laid out the same way: padded, full width, with the title and an 8 dp
    // gap above the content.
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        Text(title, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleSmall, color = AppColors.primary)
        Spacer(Modifier.size(8.dp))
        content()
    }
}
