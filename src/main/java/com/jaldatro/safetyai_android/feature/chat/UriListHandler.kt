/*
 * Turns a file picker's result into attachment uploads on the view model, using the trimmed draft
 * text as caption and the reply target's key. The constructor used fixes the mode: with the view
 * model first it takes a single nullable Uri, and with the draft text first it takes a List of
 * Uri. Once uploads are queued it clears the draft and the reply target, but only when something
 * was picked, so a cancelled picker leaves both as they were.
 */
package com.jaldatro.safetyai_android.feature.chat

import android.net.Uri
import androidx.compose.runtime.MutableState

class UriListHandler : (Any?) -> Unit {
    /**
     * 1 for a single Uri and 0 for a list; only the constructors set it.
     */
    private val kind: Int
    private val viewModel: WorkPlanChatViewModel
    private val draftText: MutableState<String>
    private val replyTarget: MutableState<ChatBubble?>

    /** Handles a single, possibly null, picked uri. */
    constructor(
        viewModel: WorkPlanChatViewModel,
        draftText: MutableState<String>,
        replyTarget: MutableState<ChatBubble?>
    ) {
        kind = 1
        this.viewModel = viewModel
        this.draftText = draftText
        this.replyTarget = replyTarget
    }

    /** Handles a list of picked uris; the draft text becomes the caption of the first one. */
    constructor(
        draftText: MutableState<String>,
        viewModel: WorkPlanChatViewModel,
        replyTarget: MutableState<ChatBubble?>
    ) {
        kind = 0
        this.draftText = draftText
        this.viewModel = viewModel
        this.replyTarget = replyTarget
    }

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val uris = p1 as List<Uri>
                // State is cleared only after the loop, so every upload reads the same reply key.
                // With draft " hi " and three uris, the first gets caption "hi" and the other two
                // get null.
                uris.forEachIndexed { i, uri ->
                    viewModel.uploadAttachment(
                        uri,
                        if (i == 0) {
                            draftText.value.trim().ifBlank { null }
                        } else null,
                        replyTarget.value?.key
                    )
                }
                if (uris.isNotEmpty()) {
                    draftText.value = ""
                    replyTarget.value = null
                }
            }
            else -> {
                // A null uri, as from a cancelled picker, uploads nothing and keeps the draft.
                val uri = p1 as Uri?
                if (uri != null) {
                    val caption = draftText.value.trim().ifBlank { null }
                    viewModel.uploadAttachment(uri, caption, replyTarget.value?.key)
                    draftText.value = ""
                    replyTarget.value = null
                }
            }
        }
    }
}
