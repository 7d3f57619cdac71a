package app.mqtt

import com.jaldatro.safetyai_android.core.mqtt.MqttForegroundService

/** The service component's injector for [MqttForegroundService] (Hilt's generated-injector role). */
interface ServiceEntryPoint {
    fun injectMqttForegroundService(service: MqttForegroundService)
}
