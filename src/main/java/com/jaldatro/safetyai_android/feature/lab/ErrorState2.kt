/*
 * Carries a failure message as one variant of the lab screen state.
 */
package com.jaldatro.safetyai_android.feature.lab

data class Error(
    val message: String,
) : LabState
