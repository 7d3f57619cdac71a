package com.jaldatro.safetyai_android.feature.home

import net.zenbevio.ApiHelper
import app.network.ApiResult

/**
 * Cases 4 and 5 yield null, not a failure result, when the user cannot approve.
 */
internal suspend fun HomeViewModel.loadCase(caseIndex: Int): ApiResult<*>? {
    return when (caseIndex) {
        4, 5 -> {
            // Pending approvals are only requested when the user can approve them.
            if (!_state.value.canApprove) {
                null
            } else {
                ApiHelper.safeApiCall(fetchCase(caseIndex))
            }
        }
        else -> ApiHelper.safeApiCall(fetchCase(caseIndex))
    }
}
