/*
 * Lays out the chat screen body: a message area that fills the leftover height, and a bottom bar
 * chosen by the current ChatState. The message area shows a spinner, an empty-state text or the
 * message list. The composable owns no state of its own and reads and writes the MutableState
 * holders passed in. It shares inputText, replyTarget and editTarget with actions elsewhere, such
 * as pickAction, which fills them when the user edits a message.
 */
package com.jaldatro.safetyai_android.feature.chat

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import theme.AppColors
import theme.TextSecondary

@Composable
fun ChatBodyContent(
    padding: PaddingValues,
    imagePickerLauncher: ActivityResultLauncher<String>,
    attachmentLauncher: ActivityResultLauncher<String>,
    viewModel: WorkPlanChatViewModel,
    listState: LazyListState,
    messages: State<List<StreamSession>>,
    scope: CoroutineScope,
    context: Context,
    isLoading: State<Boolean>,
    selectedMessage: MutableState<ChatBubble?>,
    actionTarget: MutableState<ChatBubble?>,
    uiState: State<ChatState>,
    inputText: MutableState<String>,
    replyTarget: MutableState<ChatBubble?>,
    editTarget: MutableState<ChatBubble?>
) {
    Column(modifier = Modifier.fillMaxSize().padding(padding)) {
        // weight(1f) gives the message area only the height left over after the bottom bar, so the
        // input bar keeps its natural size.
        Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
            when {
                // The spinner appears only while loading with nothing to show, so a reload with
                // messages already present keeps the list visible.
                isLoading.value && messages.value.isEmpty() -> {
                    CircularProgressIndicator(
                        modifier = Modifier.align(Alignment.Center).size(28.dp),
                        color = AppColors.primary,
                        strokeWidth = 3.dp
                    )
                }
                // Reached when loading has finished and the list is still empty.
                messages.value.isEmpty() -> {
                    Text(
                        text = "아직 대화가 없습니다.\n첫 메시지를 보내보세요.",
                        modifier = Modifier.align(Alignment.Center),
                        color = TextSecondary,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
                else -> {
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        state = listState,
                        contentPadding = PaddingValues(vertical = 8.dp),
                        verticalArrangement = Arrangement.spacedBy(0.dp)
                    ) {
                        // Each message becomes one keyed row, and selection and action-sheet state
                        // are passed through for long-press handling.
                        ChatMessageListBuilder(
                            context, viewModel, listState, scope, messages, selectedMessage, actionTarget
                        )
                    }
                }
            }
        }
        // Bottom area depends on the current input state
        when (val state = uiState.value) {
            // Read-only state shows a fixed bar. Disabled shows its reason. Only the writable
            // state gets the interactive input bar.
            ChatReadOnly -> ChatReadOnlyBar()
            is Disabled -> ChatInputError(state.reason)
            ChatWritable -> ChatInputBar(
                inputText.value,
                { inputText.value = it },
                replyTarget.value,
                { replyTarget.value = null },
                editTarget.value != null,
                {
                    // Cancelling an edit also empties the input, because entering edit mode had
                    // filled it with the edited message's body.
                    editTarget.value = null
                    inputText.value = ""
                },
                { imagePickerLauncher.launch("image/*") },
                { attachmentLauncher.launch("*/*") },
                {
                    // The current edit target, text and reply target are read here before they are
                    // reset below, so this call must stay first. A null edit target sends a new
                    // message.
                    viewModel.send(editTarget.value, inputText.value, replyTarget.value)
                    // Clearing all three values afterwards leaves the bar ready for a fresh,
                    // non-reply message.
                    inputText.value = ""
                    replyTarget.value = null
                    editTarget.value = null
                }
            )
        }
    }
}
