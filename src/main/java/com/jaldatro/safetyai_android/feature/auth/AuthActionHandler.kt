package com.jaldatro.safetyai_android.feature.auth

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import com.jaldatro.safetyai_android.feature.cctv.CctvDevice
import com.jaldatro.safetyai_android.feature.chat.ChatBubble
import com.jaldatro.safetyai_android.feature.chat.WorkPlanChatViewModel
import com.jaldatro.safetyai_android.feature.tbm.TbmViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import message.OutgoingMessage
import model.CctvCamera
import java.util.UUID

internal class AuthActionHandler(
    private val onSave: (String, Int) -> Unit,
    private val errorMessage: MutableState<String?>,
    private val host: MutableState<String>,
    private val port: MutableState<String>,
) : () -> Unit {
    /**
     * The host is checked first, so when both fields are invalid only the host message appears.
     * The port must parse as an Int in 1..65535, so "", "0" and "70000" all give the port message.
     * onSave gets the trimmed host: " a.b " is saved as "a.b".
     */
    override fun invoke() {
        val trimmedHost = host.value.trim()
        val portNumber = port.value.toIntOrNull()
        if (trimmedHost.isEmpty()) {
            errorMessage.value = "호스트를 입력하세요"
        } else if (portNumber != null && portNumber in 1..65535) {
            onSave(trimmedHost, portNumber)
        } else {
            errorMessage.value = "포트는 1-65535 범위"
        }
    }
}

internal class PasswordSubmitHandler(
    private val onSubmit: (String) -> Unit,
    private val passwordMismatch: MutableState<Boolean>,
    private val password: MutableState<String>,
    private val passwordConfirm: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        // An empty password sets the same mismatch flag as two different entries.
        if (password.value.isNotEmpty() && password.value == passwordConfirm.value) {
            onSubmit(password.value)
        } else {
            passwordMismatch.value = true
        }
    }
}

internal class NextCameraHandler(
    private val device: CctvDevice,
    private val currentCamera: CctvCamera,
    private val isBusy: MutableState<Boolean>,
    private val selectedCamera: MutableState<CctvCamera?>,
) : () -> Unit {
    /**
     * Taps are ignored while isBusy is true. If the current camera is not in the list (index -1)
     * or is the last one, the selection stays unchanged; there is no wraparound.
     */
    override fun invoke() {
        if (!isBusy.value) {
            val cameras = device.cameras()
            val index = cameras.indexOf(currentCamera)
            // Moves to the following camera unless the current one is the last
            if (index >= 0 && index < cameras.lastIndex) {
                selectedCamera.value = cameras[index + 1]
            }
        }
    }
}

internal class ChatMessageSelectHandler(
    private val message: ChatBubble,
    private val replyTarget: MutableState<ChatBubble?>,
    private val selectedMessage: MutableState<ChatBubble?>,
    private val editingMessage: MutableState<ChatBubble?>,
) : () -> Unit {
    /**
     * Selecting a message cancels any edit or reply in progress, so only one of the three modes is
     * active.
     */
    override fun invoke() {
        selectedMessage.value = message
        editingMessage.value = null
        replyTarget.value = null
    }
}

internal class ChatSendHandler(
    private val viewModel: WorkPlanChatViewModel,
    private val replyTarget: MutableState<ChatBubble?>,
    private val editingMessage: MutableState<ChatBubble?>,
    private val inputText: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        val editing = editingMessage.value
        // Edit mode takes priority over reply mode, and replyTarget is left untouched on this
        // path.
        if (editing != null) {
            val messageId = editing.id
            val newBody = inputText.value.trim()
            if (newBody.isNotEmpty() && newBody.length <= 4000) {
                // previousBody is null when the message is no longer in the list, so the edit then
                // always counts as a change.
                val previousBody = viewModel.messages.firstOrNull { it.id == messageId }?.body
                if (newBody != previousBody) {
                    // Applies the edit locally before sending it
                    viewModel.updateMessageBody(messageId, newBody, null)
                    viewModel.viewModelScope.launch {
                        viewModel.submitMessageEdit(messageId, previousBody, newBody)
                    }
                }
            } else {
                viewModel.errorMessages.tryEmit("본문은 1~4000자입니다")
            }
            // Edit mode ends and the input clears whether the edit was sent, unchanged or
            // rejected.
            editingMessage.value = null
            inputText.value = ""
        } else {
            val text = inputText.value
            val replyToId = replyTarget.value?.id
            val body = text.trim()
            if (body.isNotEmpty()) {
                if (body.length > 4000) {
                    viewModel.errorMessages.tryEmit("본문은 최대 4000자입니다")
                } else {
                    val clientId = UUID.randomUUID().toString()
                    val outgoing = OutgoingMessage(clientId, viewModel.roomId, "TEXT", body, replyToId)
                    viewModel.viewModelScope.launch {
                        viewModel.sendMessage(outgoing)
                    }
                }
            }
            // The input and reply target are cleared even when the body was blank or over 4000
            // characters.
            inputText.value = ""
            replyTarget.value = null
        }
    }
}

internal class TbmAbsenceHandler(
    private val confirmedCompanyId: String?,
    private val tbmViewModel: TbmViewModel,
    private val tbmAbsenceReason: MutableState<String>,
    private val tbmConfirmedCompanyId: MutableState<String?>,
) : () -> Unit {
    /**
     * An absence is sent only with a confirmed company, an open session and a non-blank reason.
     * The confirmed company is cleared in every case.
     */
    override fun invoke() {
        val companyId = confirmedCompanyId
        if (companyId != null) {
            val reason = tbmAbsenceReason.value
            if (tbmViewModel.uiState.value.sessionId != null) {
                if (reason.isBlank()) {
                    tbmViewModel.uiState.update { it.copy(error = "불참 사유를 입력하세요") }
                } else {
                    tbmViewModel.viewModelScope.launch {
                        tbmViewModel.submitAbsent(companyId, reason)
                    }
                }
            }
        }
        tbmConfirmedCompanyId.value = null
    }
}
