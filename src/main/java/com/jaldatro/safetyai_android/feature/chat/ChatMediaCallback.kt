/*
 * Turns one untyped callback into one of three view-model actions, each launched in the view
 * model's coroutine scope. The constructor's kind chooses the action: 0 and 1 take a String and
 * run markSending or deleteOnServer, and any other value takes a ChatMediaResponse and opens the
 * document.
 */
package com.jaldatro.safetyai_android.feature.chat

import androidx.lifecycle.viewModelScope
import com.jaldatro.safetyai_android.data.remote.dto.ChatMediaResponse
import kotlinx.coroutines.launch

/** Chat action callback; [kind] selects which action is launched. */
class ChatMediaCallback(
    private val viewModel: WorkPlanChatViewModel,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(media: Any?) {
        when (kind) {
            0 -> {
                // A mismatched argument type throws ClassCastException here, before any coroutine
                // starts.
                val text = media as String
                viewModel.viewModelScope.launch { viewModel.markSending(text) }
            }
            1 -> {
                val text = media as String
                viewModel.viewModelScope.launch { viewModel.deleteOnServer(text) }
            }
            else -> {
                val response = media as ChatMediaResponse
                val mediaId = response.mediaId
                // A null name falls back to "file" and a null MIME type to the wildcard type, so
                // handleDocumentTap always gets non-null values.
                val fileName = response.fileName ?: "file"
                val mimeType = response.mimeType ?: "*/*"
                viewModel.viewModelScope.launch(
                    block = { viewModel.handleDocumentTap(mediaId, fileName, mimeType) }
                )
            }
        }
    }
}
