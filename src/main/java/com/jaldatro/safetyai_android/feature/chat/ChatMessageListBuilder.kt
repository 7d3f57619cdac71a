/*
 * Emits one lazy-list row per chat message and delegates each row's drawing to ChatItemsRenderer
 * by index.
 */
package com.jaldatro.safetyai_android.feature.chat

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

fun LazyListScope.ChatMessageListBuilder(
    context: Context,
    viewModel: WorkPlanChatViewModel,
    listState: LazyListState,
    scope: CoroutineScope,
    messages: State<List<StreamSession>>,
    selectedMessage: MutableState<ChatBubble?>,
    actionTarget: MutableState<ChatBubble?>
) {
    // Items are keyed by each message's id, so ids must be unique, and rows keep their state when
    // messages are inserted above them.
    items(messages.value.size, key = { index -> messages.value[index].id }) { index ->
        ChatItemsRenderer(context, viewModel, listState, scope, selectedMessage, actionTarget, messages, index)
    }
}
