package rennevia

import com.jaldatro.safetyai_android.core.rennevia.RenneViaForegroundService

/** Hilt's generated injector for RenneViaForegroundService; the ServiceC component implements it. */
interface ServiceSupport {
    fun injectRenneViaForegroundService(service: RenneViaForegroundService)
}
