/*
 * Work plan side effect carrying the message of a failed step.
 */
package com.jaldatro.safetyai_android.feature.workplan

internal data class Error(val message: String) : WorkPlanSideEffect()
