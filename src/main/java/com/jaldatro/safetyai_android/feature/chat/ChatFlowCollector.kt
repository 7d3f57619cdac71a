/*
 * Routes values from a flow into WorkPlanChatViewModel, picking the handling by the caseId fixed
 * at construction. Each branch casts the value to the type it expects, so feeding a flow of
 * another type to a case throws ClassCastException. Cases cover incoming messages for the open
 * work plan, edits, deletions, a ready signal that starts a sync, and outbox rows. Most branches
 * end with rebuildUiList so the visible list reflects the change.
 */
package com.jaldatro.safetyai_android.feature.chat

import androidx.lifecycle.viewModelScope
import com.jaldatro.safetyai_android.data.remote.dto.ChatMessageResponse
import app.entity.ChatOutboxEntity
import app.mqtt.EditedEvent
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class ChatFlowCollector(private val viewModel: WorkPlanChatViewModel, private val caseId: Int) :
    FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        when (caseId) {
            0 -> {
                val msg = value as ChatMessageResponse
                // Messages for other work plans are dropped without touching state.
                if (msg.workPlanId == viewModel.workPlanId) {
                    viewModel.appendIfNew(msg, true)
                    viewModel.rebuildUiList()
                    viewModel.fetchNewerMessages()
                }
            }

            1 -> {
                val ev = value as EditedEvent
                viewModel.applyMessageEdit(ev.messageId, ev.body, ev.editedAt)
            }

            2 -> {
                val id = value as String
                // Deletion is a soft flag; the list is rebuilt only when updateMessageById returns
                // true.
                if (viewModel.updateMessageById(id) { m -> m.copy(isDeleted = true) }) {
                    viewModel.rebuildUiList()
                }
            }

            3 -> {
                // With no work plan selected there is nothing to sync, so the ready signal is
                // ignored.
                if (viewModel.workPlanId.isNotEmpty()) {
                    viewModel.viewModelScope.launch { ChatSyncCoroutine(viewModel, 1).run() }
                }
            }

            else -> {
                // Unchecked cast: element type is not verified at runtime.
                val rows = value as List<ChatOutboxEntity>
                viewModel.outbox = rows
                viewModel.rebuildUiList()
                // 자동 재시도: SENDING 상태도 재시도
                rows.filter { it.state == "SENDING" }.forEach { row ->
                    if (viewModel.inFlightIds.add(row.clientMsgId)) {
                        viewModel.viewModelScope.launch { viewModel.sendOutboxRow(row) }
                    }
                }
            }
        }
    }
}
