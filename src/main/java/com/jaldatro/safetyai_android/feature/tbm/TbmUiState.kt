/*
 * Immutable snapshot of the TBM screen, whose defaults describe an idle, empty screen. Most
 * per-item data sits in maps keyed by string ids. guide and sessionId are read through the start
 * response instead of being stored again, so both stay null until start is set.
 */
package com.jaldatro.safetyai_android.feature.tbm

import com.jaldatro.safetyai_android.data.remote.dto.SessionChecklistItem
import com.jaldatro.safetyai_android.data.remote.dto.TbmCompleteResponse
import com.jaldatro.safetyai_android.data.remote.dto.TbmGuide
import com.jaldatro.safetyai_android.data.remote.dto.TbmStartResponse

data class TbmUiState(
    val phase: TbmPhase = TbmPhase.IDLE,
    val message: String? = null,
    val start: TbmStartResponse? = null,
    val ttsDone: Set<String> = emptySet(),
    val sessionChecklist: List<SessionChecklistItem> = emptyList(),
    val checklist: Map<String, String> = emptyMap(),
    val checklistPhotos: Map<String, TbmFormState> = emptyMap(),
    val checklistPhotoModels: Map<String, Any> = emptyMap(),
    val ppe: Map<String, PpeWorkerState> = emptyMap(),
    val signatures: Map<String, SignWorkerState> = emptyMap(),
    val recordings: List<RecordingState> = emptyList(),
    val complete: TbmCompleteResponse? = null,
    val busy: Boolean = false,
    val steps: Map<String, TbmStepState> = emptyMap(),
    val rawSession: Map<String, Any?>? = null,
    val sessionLoadError: String? = null,
    val autoRisks: List<Map<String, Any?>> = emptyList(),
    val statusText: String? = null,
    val photoError: String? = null,
) {
    /** The briefing content, as the start response brought it. */
    val guide: TbmGuide?
        get() = start?.tbm

    /**
     * This follows phase alone, while busy, which the completion button reads, is a separate flag.
     */
    val isCompleting: Boolean
        get() = phase == TbmPhase.COMPLETING

    val sessionId: String?
        get() = start?.sessionId
}
