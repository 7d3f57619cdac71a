/*
 * Work plan side effect asking for a rejected choice to be made again.
 */
package com.jaldatro.safetyai_android.feature.workplan

internal data class ValidationError(val message: String) : WorkPlanSideEffect()
