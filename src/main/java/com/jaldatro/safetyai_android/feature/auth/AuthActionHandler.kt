/*
 * Validates form input when invoked as zero-argument callbacks, passing valid values to a
 * caller-supplied function and otherwise writing a shared error state. AuthActionHandler checks a
 * trimmed host and a numeric port, and PasswordSubmitHandler requires a nonempty password that
 * matches its confirmation.
 */
package com.jaldatro.safetyai_android.feature.auth

import androidx.compose.runtime.MutableState

internal class AuthActionHandler(
    private val onSave: (String, Int) -> Unit,
    private val errorMessage: MutableState<String?>,
    private val host: MutableState<String>,
    private val port: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        val trimmedHost = host.value.trim()
        // toIntOrNull yields null for blank or non-numeric text such as "80a", so that input falls
        // through to the port error branch, as do "0" and "70000".
        val portNumber = port.value.toIntOrNull()
        if (trimmedHost.isEmpty()) {
            errorMessage.value = "호스트를 입력하세요"
        } else if (portNumber != null && portNumber in 1..65535) {
            onSave(trimmedHost, portNumber)
        } else {
            errorMessage.value = "포트는 1-65535 범위"
        }
    }
}

internal class PasswordSubmitHandler(
    private val onSubmit: (String) -> Unit,
    private val passwordMismatch: MutableState<Boolean>,
    private val password: MutableState<String>,
    private val passwordConfirm: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        if (password.value.isNotEmpty() && password.value == passwordConfirm.value) {
            onSubmit(password.value)
        } else {
            passwordMismatch.value = true
        }
    }
}
