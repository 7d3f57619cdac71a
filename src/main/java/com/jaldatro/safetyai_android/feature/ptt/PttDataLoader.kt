/*
 * Supplies the view model's suspend loader: variant 0 fetches the user's CCTV broadcast channel,
 * and any other variant fetches the user's own approved or in-progress work plans.
 */
package com.jaldatro.safetyai_android.feature.ptt

class PttDataLoader(
    val viewModel: PttViewModel,
    val variant: Int,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        return when (variant) {
            0 -> viewModel.pttApi.getMyCctvBroadcastChannel()
            else -> viewModel.workPlanApi.getWorkPlans(
                status = "APPROVED,IN_PROGRESS",
                myOnly = true
            )
        }
    }
}
