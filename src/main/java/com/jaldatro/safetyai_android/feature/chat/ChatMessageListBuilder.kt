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
    messages: State<List<ChatItem>>,
    selectedMessage: MutableState<ChatSource?>,
    actionTarget: MutableState<ChatSource?>
) {
    // Items are keyed by message id, so ids must be unique within the list. The lazy list rejects
    // duplicate keys.
    items(messages.value.size, key = { index -> messages.value[index].id }) { index ->
        ChatItemsRenderer(context, viewModel, listState, scope, selectedMessage, actionTarget, messages, index)
    }
}

fun LazyListScope.resultListItems(
    header: Any?,
    rows: List<Any?>,
    onSelect: (Any?) -> Unit,
    onRowClick: (Any?) -> Unit,
    onRowLongClick: (Any?) -> Unit,
    firstState: MutableState<Any?>,
    secondState: MutableState<Any?>
) {
    // The header row is only shown when a header value is present
    if (header != null) {
        // The header row comes before the rows only when header is non-null.
        item {
            ResultHeader(onSelect, firstState, secondState)
        }
    }
    // Rows have no key, so their identity follows list position.
    items(rows) { row ->
        ResultRow(header, row, onRowClick, onRowLongClick, onSelect, firstState, secondState)
    }
}
