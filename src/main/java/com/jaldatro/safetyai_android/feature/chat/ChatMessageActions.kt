package com.jaldatro.safetyai_android.feature.chat

suspend fun ChatMessageActions.fetchFullMessage(messageId: String) =
    repository.fetchMessage(workPlanId, messageId, "full")

/**
 * Uses the receiver's workPlanId; only the message is chosen by the caller.
 */
suspend fun ChatMessageActions.deleteMessageAction(messageId: String) {
    repository.chatManager.deleteMessage(workPlanId, messageId)
}

/**
 * The parameter shadows the receiver's workPlanId, so the passed id is the one used.
 */
suspend fun ChatMessageActions.fetchWorkPlanDetail(workPlanId: String) =
    workPlanApi.getWorkPlanDetail(workPlanId)

/**
 * Passes a fixed count of 50.
 */
suspend fun ChatMessageActions.loadLatest(caseId: String) =
    repository.loadLatestMessages(caseId, 50)
