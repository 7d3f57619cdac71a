/*
 * LabUiMarker variant that carries a list of CctvZoneInfo values.
 */
package com.jaldatro.safetyai_android.feature.lab

data class Ready(val zones: List<CctvZoneInfo>) : LabUiMarker
