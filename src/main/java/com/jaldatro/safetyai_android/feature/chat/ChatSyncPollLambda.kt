package com.jaldatro.safetyai_android.feature.chat

import com.jaldatro.safetyai_android.data.remote.dto.ChatMessageResponse

/**
 * Loads the latest 50 messages of the work plan.
 */
internal suspend fun WorkPlanChatViewModel.loadLatestPage(): List<ChatMessageResponse> = repository.loadLatestMessages(workPlanId, limit = 50)

/**
 * Loads up to 100 messages after the last known sequence number.
 */
internal suspend fun WorkPlanChatViewModel.loadPageAfterLastSeq(): List<ChatMessageResponse> = repository.loadMessages(workPlanId, afterSeq = lastSeq, limit = 100)
