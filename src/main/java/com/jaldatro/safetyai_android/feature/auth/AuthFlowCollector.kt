/*
 * Maps each NavigationEvent collected from a flow to a UI action: navigating to the "home" route,
 * starting MQTT with the event's company and user IDs, or setting the state that shows the
 * set-password form.
 */
package com.jaldatro.safetyai_android.feature.auth

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

internal class AuthFlowCollector(
    private val onNavigate: (String) -> Unit,
    private val onStartMqtt: (String, String) -> Unit,
    private val showSetPassword: MutableState<Boolean>,
) : FlowCollector<NavigationEvent> {
    override suspend fun emit(value: NavigationEvent) {
        when (value) {
            is NavigateToHome -> {
                onNavigate("home")
            }
            is StartMqtt -> {
                onStartMqtt(value.companyId, value.userId)
            }
            is TempPasswordRequired -> {
                showSetPassword.value = true
            }
        }
    }
}
