/*
 * Maps an action index to one event API call for a single event id and returns the raw response,
 * so EventLoadCoroutine can wrap actions and detail fetches in the same safeApiCall.
 */
package com.jaldatro.safetyai_android.feature.event

import com.jaldatro.safetyai_android.data.remote.dto.AcknowledgeRequest

// 0: acknowledge, 1: false positive, 2: load detail, otherwise: resolve
class EventActionCoroutine(
    private val caseIndex: Int,
    private val viewModel: EventViewModel,
    private val eventId: String,
) {
    suspend fun run(): Any? = when (caseIndex) {
        // Acknowledge always sends the same fixed note text.
        0 -> viewModel.eventApi.acknowledge(
            eventId,
            AcknowledgeRequest("현장 확인 중")
        )
        1 -> viewModel.eventApi.falsePositive(eventId)
        2 -> viewModel.eventApi.getEventDetail(eventId)
        else -> viewModel.eventApi.resolve(eventId)
    }
}
