package com.jaldatro.safetyai_android.feature.tbm.scenario

import com.jaldatro.safetyai_android.data.remote.dto.TbmScenarioStep
import com.jaldatro.safetyai_android.data.remote.dto.TbmSegment

/**
 * 시나리오 TBM 화면 상태.
 *
 * [steps]를 순서대로 두고 [index]로 현재 스텝을 가리킨다.
 */
data class ScenarioUiState(
    val load: LoadState = LoadState.LOADING,
    val message: String? = null,
    val title: String = "",
    val steps: List<TbmScenarioStep> = emptyList(),

    val index: Int = 0,
    // 분기 구간 평가 중의 구간 진행 인덱스.
    val segmentIndex: Int = 0,
    /** 구간 평가 중 저장된 분기 구간. 비어 있으면 현재 스텝의 구간을 쓴다. */
    val branchSegments: List<TbmSegment> = emptyList(),
    val finished: Boolean = false,

    val sessionId: String? = null,
    val busy: Boolean = false,

    val doneItems: Set<String> = emptySet(),
    val present: Set<String> = emptySet(),
    val measureNote: String? = null,

    val signed: Boolean = false,
    val evidenceCount: Map<Int, Int> = emptyMap(),
    val scenarioLabel: String? = null,
    val fromSnapshot: Boolean = false,

    val claim: ClaimState = ClaimState.PENDING,
    val claimMessage: String? = null,
    val canTakeover: Boolean = false,

    val stopped: Boolean = false,
    val stoppedReason: String? = null,
    val canUnlock: Boolean = false,

    val answers: Map<String, String> = emptyMap(),
    val reported: Set<String> = emptySet(),
    val done: Set<String> = emptySet(),
    val progressNote: String? = null,
    val claiming: Boolean = false,
    val notice: String? = null,
    val recordMessage: String? = null,
    val answerNotice: String? = null,
    val waitingForClaim: Boolean = false,
    val readingMessage: String? = null,
    val closed: Boolean = false,
    val noticeBusy: Boolean = false,
    val error: String? = null,
) {
    /** Every segment of the step (or of its chosen branch) has been read out. */
    val narrationDone: Boolean get() = segmentIndex >= resolvedBranchSegments().size

    /**
     * getOrNull yields null instead of throwing when steps is empty or index has moved past the
     * last step.
     */
    val currentStep: TbmScenarioStep? get() = steps.getOrNull(index)

    /** 현재 스텝이 응답을 요구하고 아직 답하지 않은 상태. */
    val needsAnswerNow: Boolean
        get() {
            // Without a current step there is nothing to answer, so this reports false rather than
            // blocking.
            val step = currentStep ?: return false
            // Any stored entry under the step's key counts as answered, whatever its value, so
            // steps that do not need an answer never block.
            return step.needsAnswer && stepKey(step) !in answers
        }

    /** 소유자(OWNER) 또는 단독(SOLO)이고 정지되지 않은 상태. */
    val canClaim: Boolean get() = (claim == ClaimState.OWNER || claim == ClaimState.SOLO) && !stopped

    /** 평가 중인 분기 구간(저장본 우선, 없으면 현재 스텝의 구간). */
    fun resolvedBranchSegments(): List<TbmSegment> = branchSegments.ifEmpty { currentStep?.segments.orEmpty() }
}
