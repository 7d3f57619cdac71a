package com.jaldatro.safetyai_android.feature.tbm

import androidx.compose.runtime.MutableState
import com.jaldatro.safetyai_android.data.remote.dto.SessionChecklistItem

class TbmStatusHandler(
    private val mode: Int,
    private val item: SessionChecklistItem,
    private val viewModel: TbmViewModel,
    private val pendingNa: MutableState<SessionChecklistItem?>,
) : (String) -> Unit {
    override fun invoke(status: String) {
        // Any mode other than 0 treats the input as the NA reason.
        if (mode == 0) {
            // "NA" asks for a reason before it is submitted
            if (status == "NA") pendingNa.value = item
            else {
                viewModel.submitItemStatus(item.id, status)
            }
        } else {
            // mode=1: the input is the NA reason
            viewModel.submitItemStatus(item.id, "NA", naReason = status)
            // Cleared only after submitting, so the item stays pending until its reason is sent.
            pendingNa.value = null
        }
    }
}
