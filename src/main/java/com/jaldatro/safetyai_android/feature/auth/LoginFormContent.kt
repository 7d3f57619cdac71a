/*
 * Two composables draw form fields bound to MutableState holders that the caller owns, so the
 * caller reads and validates the same values the fields edit, the same kinds of state the password
 * and connection handlers check. Every edit clears the related error state, so a mismatch flag or
 * error message set by a failed submit disappears as soon as the user types again.
 */
package com.jaldatro.safetyai_android.feature.auth

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.jaldatro.safetyai_android.R
import theme.AppColors

/**
 * Shows a password field and a confirmation field, both masked on screen. Only the confirmation
 * field is marked as an error while passwordMismatch is true.
 */
@Composable
internal fun LoginFormContent(
    password: MutableState<String>,
    passwordConfirm: MutableState<String>,
    passwordMismatch: MutableState<Boolean>,
) {
    Column {
        Text(
            text = stringResource(R.string.login_set_password_message),
            style = MaterialTheme.typography.bodyMedium,
        )

        Spacer(modifier = Modifier.height(16.dp))

        OutlinedTextField(
            value = password.value,
            onValueChange = {
                password.value = it
                passwordMismatch.value = false
            },
            label = { Text("비밀번호") },
            visualTransformation = PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
            singleLine = true,
        )

        Spacer(modifier = Modifier.height(8.dp))

        OutlinedTextField(
            value = passwordConfirm.value,
            onValueChange = {
                passwordConfirm.value = it
                passwordMismatch.value = false
            },
            label = { Text("비밀번호 확인") },
            isError = passwordMismatch.value,
            visualTransformation = PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
            singleLine = true,
        )
    }
}

/**
 * Host and port are kept as raw text, and the port is not parsed here. The Number keyboard only
 * suggests digits, so any text can still reach the port state.
 */
@Composable
internal fun MqttConnectionFields(
    host: MutableState<String>,
    port: MutableState<String>,
    errorMessage: MutableState<String?>,
) {
    Column {
        OutlinedTextField(
            value = host.value,
            onValueChange = {
                host.value = it
                errorMessage.value = null
            },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("호스트") },
            singleLine = true,
        )
        Spacer(modifier = Modifier.height(8.dp))
        OutlinedTextField(
            value = port.value,
            onValueChange = {
                port.value = it
                errorMessage.value = null
            },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("포트") },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true,
        )
        // The message and its spacer appear only while errorMessage is non-null, so the layout
        // grows by one line when validation fails and shrinks back once either field is edited.
        errorMessage.value?.let {
            Spacer(modifier = Modifier.height(8.dp))
            Text(it, color = AppColors.error, style = MaterialTheme.typography.bodySmall)
        }
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = "변경 후 다시 로그인하세요.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}
