package com.jaldatro.safetyai_android.feature.settings

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.util.Log
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.ApiEmpty
import app.network.ApiSuccess
import app.network.ErrorResponse
import app.network.ServerConfig
import app.update.AppUpdateManager
import app.update.AppUpdateOffer
import com.jaldatro.safetyai_android.core.auth.TokenManager
import com.jaldatro.safetyai_android.data.remote.api.AuthApi
import com.jaldatro.safetyai_android.data.remote.dto.SetPasswordRequest
import com.jaldatro.safetyai_android.feature.auth.parseUserIdFromToken
import duty.DutyController
import duty.DutyDefaults
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import net.zenbevio.ApiHelper.safeApiCall
import org.json.JSONObject

/**
 * View model of the app-info screen (route "app_info"; its Hilt factory is AppInfoViewModel_Factory):
 * version and device facts, the update check, the duty switch and the password change.
 */
class SettingsViewModel(
    val context: Context,
    internal val authApi: AuthApi,
    val tokenManager: TokenManager,
    val serverConfig: ServerConfig,
    val coordinator: AppUpdateManager,
    val dutyController: DutyController,
) : ViewModel() {

    val deviceInfo: DeviceInfo = run {
        val token = tokenManager.getAccessToken() ?: ""
        val email = runCatching {
            JSONObject(String(java.util.Base64.getUrlDecoder().decode(token.split('.')[1].trimEnd('=')))).optString("email")
        }.getOrDefault("")
        val free = runCatching { StatFs(Environment.getDataDirectory().path).availableBytes / 1024 / 1024 }.getOrDefault(-1L)
        val fullScreen = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).canUseFullScreenIntent()
        } else null
        DeviceInfo(
            server = serverConfig.getEndpoint(),
            sdkInt = Build.VERSION.SDK_INT,
            freeStorageMb = free,
            notificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled(),
            canUseFullScreenIntent = fullScreen,
            loginId = email,
            userId = tokenManager.getUserId().ifBlank { parseUserIdFromToken(token) },
            companyId = serverConfig.prefs.getString("company_id", null) ?: "",
        )
    }

    /** The update on offer after a check, or null when the installed version is the latest. */
    val coordinatorState: StateFlow<AppUpdateOffer?> = coordinator.offer

    /** True while an update check runs (the check button is disabled). */
    val fullScreen = MutableStateFlow(false)

    /** The last update-check message, or null. */
    val storage = MutableStateFlow<String?>(null)

    /** The password-change result message, or null. */
    val error = MutableStateFlow<String?>(null)

    /** Whether this device is on duty (in the radio rooms). */
    val initialDuty: StateFlow<Boolean> = DutyDefaults.onDuty

    /** The password change waiting for its result, and that result; both clear when the form closes. */
    val pendingRequest = MutableStateFlow<String?>(null)
    val resultMessage = MutableStateFlow<String?>(null)

    /** Asks the server for an update; an offer shows in the update dialog and in this screen. */
    fun checkForUpdate() {
        if (fullScreen.value) return
        fullScreen.value = true
        storage.value = null
        viewModelScope.launch {
            coordinator.checkForUpdates()
            // checkForUpdates answers in the coordinator's own scope: an offer shows up in offer.
            val offer = withTimeoutOrNull(5000L) { coordinator.offer.first { it != null } }
            storage.value = if (offer == null) "설치된 버전이 최신입니다" else null
            fullScreen.value = false
        }
    }

    /** Turns duty on or off: the preference, the shared state and the radio rooms. */
    fun setOnDuty(onDuty: Boolean) {
        val controller = dutyController
        val state = DutyDefaults.onDuty
        if (state.value != onDuty) {
            controller.context.applicationContext.getSharedPreferences("duty", Context.MODE_PRIVATE).edit()
                .putBoolean("on_duty", onDuty).apply()
            state.value = onDuty
            Log.i("Duty", if (onDuty) "근무 중으로 바꾼다 — 무전방에 다시 들어간다" else "비번으로 바꾼다 — 무전방에서 나간다")
            val e = runCatching {
                if (onDuty) controller.enterRadioRoom() else controller.leaveRadioRoom()
            }.exceptionOrNull()
            if (e != null) Log.w("Duty", "근무 상태 적용 실패 — $e")
        }
    }

    /** PUT auth/set-password; the outcome goes to [error] for the account section. */
    fun changePassword(password: String) {
        pendingRequest.value = password
        viewModelScope.launch {
            error.value = when (val r = safeApiCall { authApi.setPassword(SetPasswordRequest(password)) }) {
                is ApiSuccess -> "비밀번호를 바꿨습니다"
                is ErrorResponse -> "비밀번호 변경에 실패했습니다 — ${r.message}"
                ApiEmpty -> "네트워크 오류 — 다시 시도하세요"
            }
            resultMessage.value = error.value
            pendingRequest.value = null
        }
    }
}
