package com.jaldatro.safetyai_android.feature.tbm

import com.jaldatro.safetyai_android.data.remote.dto.TbmCompleteResponse
import com.jaldatro.safetyai_android.data.remote.dto.TbmStartResponse

/**
 * Immutable screen state for one TBM flow. Most fields default to empty, so a fresh state has no
 * session.
 */
internal data class TbmUiState(
    val phase: TbmPhase = TbmPhase.IDLE,
    val message: String? = null,
    val start: TbmStartResponse? = null,
    val ttsDone: Set<String> = emptySet(),
    val sessionChecklist: List<WorkPlanChecklistItem> = emptyList(),
    val checklist: Map<String, Boolean> = emptyMap(),
    val checklistPhotos: Map<String, String?> = emptyMap(),
    val checklistPhotoModels: Map<String, List<String>> = emptyMap(),
    val ppe: Map<String, Boolean> = emptyMap(),
    val signatures: Map<String, Int> = emptyMap(),
    val recordings: List<TbmRecordingResponse> = emptyList(),
    val complete: TbmCompleteResponse? = null,
    val busy: Boolean = false,
) {
    /**
     * This is null until a start response is stored, so session calls must check it first.
     */
    val sessionId: String?
        get() = start?.sessionId
}
