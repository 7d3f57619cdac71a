package com.jaldatro.safetyai_android.feature.chat

import app.network.ApiSuccess
import com.jaldatro.safetyai_android.data.remote.dto.PaginatedResponse
import com.jaldatro.safetyai_android.data.remote.dto.WelneVanListResponse
import com.jaldatro.safetyai_android.feature.main.MainViewModel
import app.compose.lambdas.c0_2
import f0.r0_2
import network.safeApiCall
import q7.b_2
import app.ui.x6_2
import app.ui.y4_2

// Stores the number of work stop items plus work plan items; a failed call counts as zero.
suspend fun loadItemCount(vm: MainViewModel) {
    // Each call is checked on its own, so a failure or a response of another type adds zero
    // instead of stopping the total.
    val result = safeApiCall { vm.fetchWorkStops() }
    val workPlans = (result as? ApiSuccess<WelneVanListResponse>)?.data?.items?.size ?: 0

    val result2 = safeApiCall { vm.fetchWorkPlans() }
    val receipts = (result2 as? ApiSuccess<PaginatedResponse<*>>)?.data?.items?.size ?: 0

    // For example, 3 work stop items and 2 plan items store 5.
    vm.itemCount.value = workPlans + receipts
}

suspend fun scrollToIndex(state: c0_2, index: Int) {
    c0_2.f(state, index)
}

suspend fun scrollToItem(owner: r0_2, index: Int) {
    owner.z_3.d(index)
}

// Scrolls by the distance between the current scroll value and the target position.
suspend fun scrollToPosition(holder: y4_2, position: Int) {
    val scrollState = holder.a
    // The delta is relative, e.g. a current value of 120 and a target of 300 scrolls by 180.
    b_2.c(scrollState, position - scrollState.a.k(), x6_2.b)
}
