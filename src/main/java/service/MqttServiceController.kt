package service

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import com.jaldatro.safetyai_android.core.mqtt.MqttForegroundService

/** Starts and stops [MqttForegroundService]. */
object MqttServiceController {

    /**
     * Starts (or refreshes) the service as a foreground service. Without ids the service takes the
     * signed-in company and user from the stored session, as after a reboot.
     */
    fun start(context: Context, companyId: String? = null, userId: String? = null) {
        val intent = Intent(context, MqttForegroundService::class.java)
        if (companyId != null) intent.putExtra(MqttForegroundService.EXTRA_COMPANY_ID, companyId)
        if (userId != null) intent.putExtra(MqttForegroundService.EXTRA_USER_ID, userId)
        ContextCompat.startForegroundService(context, intent)
    }

    fun stop(context: Context) = MqttForegroundService.stop(context)
}
