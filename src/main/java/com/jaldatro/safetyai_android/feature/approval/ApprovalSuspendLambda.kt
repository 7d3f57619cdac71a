/*
 * Runs one approval step picked by variant: 0 loads pending work stops and 1 loads submitted work
 * plans, each through safeApiCall on a new ApprovalListLoader.
 */
package com.jaldatro.safetyai_android.feature.approval

import net.zenbevio.ApiHelper
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class ApprovalSuspendLambda(
    val viewModel: ApprovalViewModel, completion: Continuation<*>?, private val variant: Int
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = when (variant) {
        0 -> ApiHelper.safeApiCall { ApprovalListLoader(viewModel).loadPendingWorkStops() }
        1 -> ApiHelper.safeApiCall { ApprovalListLoader(viewModel).loadSubmittedWorkPlans() }
        else -> {
            // Any other variant queues the rejection-reason prompt on the view model's channel and
            // returns Unit.
            viewModel.actionChannel.send("반려 사유를 입력하세요")
            Unit
        }
    }
}
