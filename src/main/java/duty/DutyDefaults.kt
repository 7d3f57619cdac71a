package duty

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Whether this user is on duty. SafetyAiApplication loads it from the "duty" preferences at start
 * (a missing value counts as on duty) and the duty switch updates it.
 */
object DutyDefaults {
    @JvmField
    val onDuty = MutableStateFlow(true)
}
