/*
 * Work plan side effect carrying the id of the newly created plan.
 */
package com.jaldatro.safetyai_android.feature.workplan

internal data class Success(val planId: String) : WorkPlanSideEffect()
