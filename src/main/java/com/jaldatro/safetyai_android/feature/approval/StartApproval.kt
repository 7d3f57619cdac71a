/*
 * Wraps a work plan as a start ApprovalItem, keyed by the plan's id and printed as
 * Start(plan=...).
 */
package com.jaldatro.safetyai_android.feature.approval

import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanResponse

data class StartApproval(@JvmField val plan: WorkPlanResponse) : ApprovalItem() {
    override fun getKey(): String = plan.id

    override fun toString(): String = "Start(plan=$plan)"
}
