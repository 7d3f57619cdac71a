package com.jaldatro.safetyai_android.feature.ptt

class PttDataLoader(
    val viewModel: PttViewModel2,
    val variant: Int,
) : suspend () -> Any? {
    /**
     * Variant 0 loads the CCTV broadcast channel. Any other value loads the current user's
     * approved or in-progress work plans.
     */
    override suspend fun invoke(): Any? {
        return when (variant) {
            0 -> viewModel.pttApi.getMyCctvBroadcastChannel()
            else -> viewModel.workPlanApi.getWorkPlans(
                statuses = "APPROVED,IN_PROGRESS",
                currentUserOnly = true
            )
        }
    }
}
