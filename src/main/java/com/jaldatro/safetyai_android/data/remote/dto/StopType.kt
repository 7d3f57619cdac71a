/*
 * Holds the stop-type string constants MANUAL, ENV_ALERT and EMERGENCY.
 */
package com.jaldatro.safetyai_android.data.remote.dto

object StopType {
    const val MANUAL: String = "MANUAL"
    const val ENV_ALERT: String = "ENV_ALERT"
    const val EMERGENCY: String = "EMERGENCY"
}
