package com.jaldatro.safetyai_android.app

import com.jaldatro.safetyai_android.core.mqtt.MqttForegroundService
import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.MutableState

class ForegroundStartCoroutine(
    val holder: MutableState<Any?>,
    val caseId: Int
) : suspend (CoroutineScope) -> Unit {

    // Collects one of the service's flows for as long as the scope lives; the flows never complete.
    override suspend fun invoke(scope: CoroutineScope) {
        // caseId 0 collects the command flow; every other value, negatives included, falls through
        // to the default alert flow.
        when (caseId) {
            0 -> MqttForegroundService.commandFlow.collect(StateSetter(0, holder))
            else -> MqttForegroundService.defaultAlertFlow.collect(StateSetter(1, holder))
        }
    }
}
