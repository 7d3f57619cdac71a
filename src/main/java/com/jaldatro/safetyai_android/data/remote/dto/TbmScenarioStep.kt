/*
 * Models one step of a TBM scenario decoded from JSON. @Json maps the snake_case keys, and absent
 * keys take the defaults declared here. The computed members read the mode strings and the step
 * type so callers don't compare raw strings. isEmpty combines the content lists with needsAnswer.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TbmScenarioStep(
    @Json(name = "step_no") val stepNo: Int,
    @Json(name = "step_id") val stepId: String? = null,
    val type: String = "",
    @Json(name = "original_type") val originalType: String? = null,
    val confirm: TbmConfirmSpec? = null,
    val measure: TbmMeasureSpec? = null,
    @Json(name = "on_fail") val onFail: String? = null,
    val title: String = "",
    @Json(name = "reuse_source") val reuseSource: String? = null,
    val segments: List<TbmSegment> = emptyList(),
    val evidence: TbmStepEvidenceMeta? = null,
    val interaction: String = "NONE",
    @Json(name = "capture_mode") val captureMode: String = "NONE",  // MOBILE / BOTH / NONE
    @Json(name = "advance_mode") val advanceMode: String = "AUTO",
    val workers: List<TbmScenarioWorker> = emptyList(),
    val branches: TbmBranches? = null,
    @Json(name = "result_api") val resultApi: String? = null,
    @Json(name = "ppe_items") val ppeItems: List<TbmScenarioChecklistItem> = emptyList(),
    @Json(name = "role_groups") val roleGroups: List<TbmRoleGroup> = emptyList(),
    val checklist: List<TbmScenarioChecklistItem> = emptyList(),
    @Json(name = "point_calls") val pointCalls: List<TbmPointCall> = emptyList(),
) {
    /**
     * The comparison ignores case, so "auto" also counts. Because the default is "AUTO", a step
     * advances automatically unless advance_mode says otherwise.
     */
    val advancesAutomatically: Boolean get() = advanceMode.equals("AUTO", ignoreCase = true)
    /**
     * Unlike the mode checks, this comparison is case-sensitive, so a type of "confirm" gives
     * false.
     */
    val needsAnswer: Boolean get() = type == TYPE_CONFIRM || type == TYPE_MEASURE
    /**
     * True for BOTH or MOBILE in any case; the default "NONE" gives false.
     */
    val wantsMobileCapture: Boolean
        get() = captureMode.equals("BOTH", ignoreCase = true) ||
            captureMode.equals("MOBILE", ignoreCase = true)
    /**
     * Only the six lists and needsAnswer are checked. A step with a title but no content still
     * counts as empty.
     */
    fun isEmpty(): Boolean = segments.isEmpty() && workers.isEmpty() &&
        ppeItems.isEmpty() && roleGroups.isEmpty() && checklist.isEmpty() &&
        pointCalls.isEmpty() && !needsAnswer

    companion object {
        const val TYPE_CONFIRM = "CONFIRM"
        const val TYPE_MEASURE = "MEASURE"
    }
}
