package com.jaldatro.safetyai_android.feature.approval

import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanResponse

data class StartApproval(val plan: WorkPlanResponse) : ApprovalItem() {
    /**
     * The id comes from the plan, so it stays equal to the plan id that selection and approval
     * use.
     */
    override val id: String get() = plan.id

    override fun toString(): String = "Start(plan=$plan)"
}
