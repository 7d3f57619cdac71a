/*
 * Runs one chat task chosen by caseId: cases 0 and 1 load the latest messages through the
 * repository inside ApiHelper.safeApiCall, case 2 marks messages read after a short pause, and the
 * remaining cases collect chatManager flows. The collecting cases suspend until their flow
 * completes or the calling coroutine is cancelled, so they are meant to be launched in their own
 * coroutine. They mirror the branches of ChatFlowCollector, updating the view model's message list
 * and rebuilding the UI list. The ready-flow case starts a fresh case 1 instance for each signal.
 */
package com.jaldatro.safetyai_android.feature.chat

import androidx.lifecycle.viewModelScope
import net.zenbevio.ApiHelper
import com.jaldatro.safetyai_android.data.remote.dto.ChatMessageResponse
import app.network.ApiSuccess
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ChatSyncCoroutine(private val viewModel: WorkPlanChatViewModel, private val caseId: Int) {

    suspend fun run() {
        when (caseId) {
            0 -> {
                // The catch rethrows unchanged, so any failure reaches safeApiCall; a non-success
                // result is ignored.
                val result = ApiHelper.safeApiCall {
                    var apiResult: List<ChatMessageResponse>
                    try {
                        apiResult =
                            (
                                viewModel.repository.loadLatestMessages(viewModel.workPlanId)
                            )
                    } catch (throwable: Throwable) {
                        throw throwable
                    }
                    apiResult
                }
                if (result is ApiSuccess) {
                    // Replace already known messages in place, append unknown ones
                    result.data.forEach { msg ->
                        val idx =
                            viewModel.serverMessages.indexOfFirst { it.id == msg.id }
                        // Example: known ids [5, 7], response [7, 9] gives 7 replaced at index 1
                        // and 9 passed to appendIfNew.
                        if (idx < 0)
                            viewModel.appendIfNew(
                                msg,
                                false
                            ) else viewModel.serverMessages[idx] = msg
                    }
                    // Rebuilt once after the whole batch, not per message.
                    viewModel.rebuildUiList()
                }
            }

            1 -> {
                val result = ApiHelper.safeApiCall {
                    var apiResult: List<ChatMessageResponse>
                    try {
                        apiResult =
                            (
                                viewModel.repository.loadLatestMessages(viewModel.workPlanId)
                            )
                    } catch (throwable: Throwable) {
                        throw throwable
                    }
                    apiResult
                }
                if (result is ApiSuccess) {
                    val newerMessages = result.data
                    // An empty response causes no rebuild and no scroll event.
                    if (newerMessages.any()) {
                        newerMessages.forEach { viewModel.appendIfNew(it, false) }
                        viewModel.rebuildUiList()
                        // tryEmit does not suspend, and its result is not checked.
                        viewModel.scrollEvents.tryEmit(Unit)
                    }
                }
            }

            2 -> {
                delay(1_200)  // 1.2초 멈춤
                // lastSeq is read after the pause, so it includes messages appended meanwhile.
                viewModel.repository.markRead(viewModel.workPlanId, viewModel.lastSeq)
            }

            3 -> {
                // Same handling as the incoming-message case in ChatFlowCollector.
                viewModel.chatManager.messageFlow.collect { msg ->
                    if (msg.workPlanId == viewModel.workPlanId) {
                        viewModel.appendIfNew(msg, true)
                        viewModel.rebuildUiList()
                        viewModel.fetchNewerMessages()
                    }
                }
            }

            4 -> viewModel.chatManager.editFlow.collect { ev ->
                viewModel.applyMessageEdit(ev.messageId, ev.body, ev.editedAt)
            }

            5 -> viewModel.chatManager.removedIdFlow.collect { id ->
                if (viewModel.updateMessageById(id) { m -> m.copy(isDeleted = true) }) {
                    viewModel.rebuildUiList()
                }
            }

            else -> viewModel.chatManager.readyFlow.collect {
                if (viewModel.workPlanId.isNotEmpty()) {
                    viewModel.viewModelScope.launch { ChatSyncCoroutine(viewModel, 1).run() }
                }
            }
        }
    }
}
