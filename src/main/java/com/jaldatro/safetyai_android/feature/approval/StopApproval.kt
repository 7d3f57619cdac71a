/*
 * An ApprovalItem for a stop request, keyed by the request id, carrying minutes elapsed.
 */
package com.jaldatro.safetyai_android.feature.approval

import com.jaldatro.safetyai_android.data.remote.dto.WelneVanRequestResponse

data class StopApproval(@JvmField val request: WelneVanRequestResponse, @JvmField val elapsedMinutes: Long?) : ApprovalItem() {
    override fun getKey(): String = request.id

    /**
     * Null elapsed counts as 0, and reaching the limit counts as over, so 30 of 30 minutes is
     * over.
     */
    val isOverSla: Boolean get() = (elapsedMinutes ?: 0L) >= request.slaMinutes

    override fun toString(): String = "Stop(request=$request, elapsedMinutes=$elapsedMinutes)"
}
