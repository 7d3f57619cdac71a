package com.jaldatro.safetyai_android.feature.auth

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import com.jaldatro.safetyai_android.R
import android.util.Log
import androidx.compose.runtime.MutableState
import com.jaldatro.safetyai_android.core.mqtt.MqttForegroundService
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import org.json.JSONObject
import theme.AppColors
import uistate.ErrorState
import uistate.LoadingState
import uistate.NetworkErrorState
import uistate.UiState

// ── Token claims (the JWT payload is read without checking its signature; the server checks it) ──

private fun tokenClaims(token: String): JSONObject? = runCatching {
    val payload = token.split('.').getOrNull(1) ?: return null
    JSONObject(String(java.util.Base64.getUrlDecoder().decode(payload.trimEnd('=')), Charsets.UTF_8))
}.getOrNull()

/** The `role` claim as a [UserRole]; a missing or unreadable token gives UNKNOWN. */
fun getRoleFromToken(token: String): UserRole = UserRole.fromValue(tokenClaims(token)?.optString("role"))

fun parseRoleFromToken(token: String): UserRole = getRoleFromToken(token)

/** The display name (`name`, else `user_name`), or "" when the token carries none. */
fun getNameFromToken(token: String): String =
    tokenClaims(token)?.let { it.optString("name").ifEmpty { it.optString("user_name") } } ?: ""

/** The `sub` claim, or "" when the token carries none. */
fun getSubjectFromToken(token: String): String = tokenClaims(token)?.optString("sub") ?: ""

/** The user id: `user_id`, else `sub`; "" when neither is present. */
fun parseUserIdFromToken(token: String): String =
    tokenClaims(token)?.optString("user_id")?.ifEmpty { null } ?: getSubjectFromToken(token)

// ── Login route ──

/**
 * The "login" route. [onNavigate] receives "home" after a login or auto-login, [onStartMqtt] the
 * company and user id when completeLogin asks for the MQTT service.
 */
@Composable
fun LoginRoute(
    onNavigate: (String) -> Unit,
    onStartMqtt: (String, String) -> Unit,
    viewModel: AuthViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    val loginState = viewModel.loginState.collectAsState()
    val showSetPassword = remember { mutableStateOf(false) }
    val showServerDialog = remember { mutableStateOf(false) }
    // h0_2 branch 4: the view model's events go to navigation, the MQTT start and the set-password form.
    LaunchedEffect(viewModel) {
        viewModel.events.collect(AuthFlowCollector(onNavigate, onStartMqtt, showSetPassword))
    }
    LaunchedEffect(viewModel) {
        viewModel.statusMessages.receiveAsFlow().collect { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() }
    }
    val prefs = viewModel.tokenManager.prefs
    val rememberEmail = prefs.getBoolean("save_email", false)
    LoginContent(
        loginState.value,
        if (rememberEmail) prefs.getString("saved_email", "") ?: "" else "",
        rememberEmail,
        prefs.getBoolean("auto_login", false),
        { email, password, remember, autoLogin ->
            viewModel.viewModelScope.launch { LoginSuspendLambda(viewModel, email, password, remember, autoLogin)() }
        },
        { showServerDialog.value = true },
    )
    if (showSetPassword.value) {
        val password = remember { mutableStateOf("") }
        val confirm = remember { mutableStateOf("") }
        val mismatch = remember { mutableStateOf(false) }
        AlertDialog(
            onDismissRequest = {},
            title = { Text(stringResource(R.string.login_set_password_title)) },
            text = { LoginFormContent(password, confirm, mismatch) },
            confirmButton = {
                TextButton(onClick = PasswordSubmitHandler({ viewModel.submitNewPassword(it, showSetPassword) }, mismatch, password, confirm)) {
                    Text(stringResource(R.string.confirm))
                }
            },
            dismissButton = {
                TextButton(onClick = { showSetPassword.value = false }) { Text(stringResource(R.string.cancel)) }
            },
        )
    }
    if (showServerDialog.value) {
        val host = remember { mutableStateOf(viewModel.serverConfig.getHost()) }
        val port = remember { mutableStateOf(viewModel.serverConfig.prefs.getInt("port", 443).toString()) }
        val error = remember { mutableStateOf<String?>(null) }
        AlertDialog(
            onDismissRequest = { showServerDialog.value = false },
            title = { Text("서버 설정") },
            text = { MqttConnectionFields(host, port, error) },
            confirmButton = {
                TextButton(onClick = AuthActionHandler({ h, p -> saveServerConfig(viewModel, showServerDialog, h, p) }, error, host, port)) {
                    Text(stringResource(R.string.confirm))
                }
            },
            dismissButton = {
                TextButton(onClick = { showServerDialog.value = false }) { Text(stringResource(R.string.cancel)) }
            },
        )
    }
}

/**
 * Saves the server dialog's host and port (the body of the shell's ComposeLambdaDispatcher case 6,
 * which LoginRoute called): a change is announced on statusMessages, a running MQTT service that
 * already connected once reconnects to the new server, and the dialog closes.
 */
private fun saveServerConfig(viewModel: AuthViewModel, dialogVisible: MutableState<Boolean>, host: String, port: Int) {
    // The change check runs before the two writes below; a missing "port" entry counts as 443.
    val changed = host.trim() != viewModel.serverConfig.getHost() ||
        port != viewModel.serverConfig.prefs.getInt("port", 443)
    val config = viewModel.serverConfig
    config.prefs.edit().putString("host", host.trim()).apply()
    viewModel.serverConfig.prefs.edit().putInt("port", port).apply()
    if (changed) {
        viewModel.statusMessages.trySend("\uc11c\ubc84 \ubcc0\uacbd \u2192 " + host + ":" + port)
    }
    // Reconnect the running MQTT service to the newly saved server.
    val service = MqttForegroundService.instance
    if (service != null) {
        val userId = service.lastUserId
        if (userId != null) {
            val authToken = service.lastAuthToken
            val serverConfig = service.serverConfig
            Log.d("MqttService", "reconnectWithCurrentConfig: switching to host=" + serverConfig.getHost())
            try {
                service.mqttClient?.disconnect()
            } catch (e: Exception) {
                Log.w("MqttService", "reconnectWithCurrentConfig: disconnect failed", e)
            }
            try {
                service.mqttClient?.close()
            } catch (e: Exception) {
                Log.w("MqttService", "reconnectWithCurrentConfig: close failed", e)
            }
            service.mqttClient = null
            service.connect(userId, authToken)
        }
    }
    dialogVisible.value = false
}

/**
 * Email and password with remember-me and auto-login. An empty field is refused with its message
 * ([LoginValidationAction]); [onServerSettings] opens the server dialog.
 */
@Composable
fun LoginContent(
    state: UiState,
    savedEmail: String,
    rememberMe: Boolean,
    autoLogin: Boolean,
    onLogin: (String, String, Boolean, Boolean) -> Unit,
    onServerSettings: () -> Unit,
) {
    val email = remember { mutableStateOf(savedEmail) }
    val password = remember { mutableStateOf("") }
    val emailError = remember { mutableStateOf<Boolean?>(false) }
    val passwordError = remember { mutableStateOf<Boolean?>(false) }
    val remember = remember { mutableStateOf(rememberMe) }
    val auto = remember { mutableStateOf(autoLogin) }
    val loading = state is LoadingState
    val onEmailChange = remember { TextInputHandler(email, emailError, 0) }
    val onPasswordChange = remember { TextInputHandler(password, passwordError, 0) }
    val validate = remember(onLogin) { LoginValidationAction(onLogin, email, password, emailError, passwordError, remember, auto) }
    Column(
        Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text("Example AI", style = MaterialTheme.typography.headlineMedium, color = AppColors.primary)
        Spacer(Modifier.height(24.dp))
        OutlinedTextField(
            value = email.value,
            onValueChange = { onEmailChange(it) },
            modifier = Modifier.fillMaxWidth(),
            label = { Text(stringResource(R.string.login_email_hint)) },
            isError = emailError.value == true,
            supportingText = { if (emailError.value == true) Text(stringResource(R.string.login_error_empty_email)) },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
            singleLine = true,
        )
        OutlinedTextField(
            value = password.value,
            onValueChange = { onPasswordChange(it) },
            modifier = Modifier.fillMaxWidth(),
            label = { Text(stringResource(R.string.login_password_hint)) },
            isError = passwordError.value == true,
            supportingText = { if (passwordError.value == true) Text(stringResource(R.string.login_error_empty_password)) },
            visualTransformation = PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
            singleLine = true,
        )
        LabeledCheck("이메일 저장", remember.value) { remember.value = it }
        LabeledCheck("자동 로그인", auto.value) { auto.value = it }
        when (state) {
            is ErrorState -> Text(state.message, color = AppColors.error)
            is NetworkErrorState -> Text(stringResource(R.string.error_network), color = AppColors.error)
            else -> Unit
        }
        Spacer(Modifier.height(16.dp))
        Button(
            onClick = { validate() },
            modifier = Modifier.fillMaxWidth().height(48.dp),
            enabled = !loading,
        ) { AuthButtonContent(0, loading) }
        TextButton(onClick = onServerSettings) { Text("서버 설정") }
    }
}

@Composable
private fun LabeledCheck(label: String, checked: Boolean, onChange: (Boolean) -> Unit) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Checkbox(checked = checked, onCheckedChange = onChange)
        Text(label)
    }
}
