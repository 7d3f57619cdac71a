/*
 * Suspend extensions on WorkPlanChatViewModel that forward calls to its repository or workPlanApi,
 * scoping message calls to the view model's own workPlanId.
 */
package com.jaldatro.safetyai_android.feature.chat

suspend fun WorkPlanChatViewModel.fetchFullMessage(messageId: String) =
    repository.resolveMediaUrl(workPlanId, messageId, "full")

suspend fun WorkPlanChatViewModel.deleteMessageAction(messageId: String) {
    repository.deleteMessage(workPlanId, messageId)
}

/**
 * The parameter shadows the view model's workPlanId, so the caller's ID is used.
 */
suspend fun WorkPlanChatViewModel.fetchWorkPlanDetail(workPlanId: String) =
    workPlanApi.getWorkPlanDetail(workPlanId)

suspend fun WorkPlanChatViewModel.loadLatest(caseId: String) =
    repository.loadLatestMessages(caseId, 50)
