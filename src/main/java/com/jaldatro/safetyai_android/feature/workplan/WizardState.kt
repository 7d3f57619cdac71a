/*
 * Holds one immutable snapshot of the multi-step work-plan wizard: the user's inputs for the
 * basic, worker and document steps, the reference lists loaded for pickers, and loading and submit
 * flags. The no-argument constructor gives the starting state, with the first step, today's date
 * and reference loading switched on. Since every field is a val, changes produce a new copy. The
 * two helper methods derive the supervisor's display name and whether the current step lets the
 * user move on.
 */
package com.jaldatro.safetyai_android.feature.workplan

import com.jaldatro.safetyai_android.data.remote.dto.DeviceResponse
import com.jaldatro.safetyai_android.data.remote.dto.FormSchema
import com.jaldatro.safetyai_android.data.remote.dto.FormTemplateItem
import com.jaldatro.safetyai_android.data.remote.dto.TbmScenarioOption
import com.jaldatro.safetyai_android.data.remote.dto.WorkTypeResponse
import com.jaldatro.safetyai_android.data.remote.dto.UserListItem
import java.time.LocalDate
import java.time.LocalTime

/** 위자드가 다루는 입력값과 참조 데이터를 담습니다. */
data class WizardState(
    val step: WorkPlanStep,
    // Step 0
    val title: String,
    val description: String,
    val workTypeId: String?,
    val startDate: LocalDate,
    val startTime: LocalTime,
    val endDate: LocalDate,
    val endTime: LocalTime,
    val useDailyWindow: Boolean,
    val dailyStart: LocalTime,
    val dailyEnd: LocalTime,
    val activeWeekdays: Set<Int>,
    val workOnHolidays: Boolean,
    val supervisorId: String?,
    val workAddress: String,
    // Step 1
    val scenarioOptions: List<TbmScenarioOption>,
    val scenarioFamilyId: String?,
    val loadingScenarios: Boolean,
    val scenarioRejected: Boolean,
    val workers: List<WorkerPick>,
    // Step 2
    val docBranch: DocumentBranch,
    val stagedPdfs: List<StagedPdf>,
    val selectedTemplateId: String?,
    val templateSchema: FormSchema?,
    val selectedFormWorkTypes: Set<String>,
    val formData: Map<String, Any?>,
    // 마스터
    val devices: List<DevicePick>,
    val workTypes: List<WorkTypeResponse>,
    val approvers: List<UserListItem>,
    val candidates: List<UserListItem>,
    val deviceCandidates: List<DeviceResponse>,
    val formTemplates: List<FormTemplateItem>,
    val loadingRefs: Boolean,
    val loadingTemplate: Boolean,
    val submitting: Boolean,
    val submitPhase: String,
) {
    /** The empty wizard: a plan from 09:00 to 18:00 today, weekdays only, nothing picked yet. */
    constructor() : this(
        WorkPlanStep.BASIC, "", "", null,
        LocalDate.now(), LocalTime.of(9, 0), LocalDate.now(), LocalTime.of(18, 0),
        false, LocalTime.of(9, 0), LocalTime.of(18, 0), setOf(1, 2, 3, 4, 5), false, null, "",
        emptyList(), null, false, false, emptyList(),
        DocumentBranch.TEMPLATE, emptyList(), null, null, emptySet(), emptyMap(),
        emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), emptyList(),
        true, false, false, "",
    )

    /**
     * Matches supervisorId against the loaded approvers, so it yields null when no supervisor is
     * picked or when no approver in the list has that id, for example while the approvers are
     * still loading.
     */
    fun getSupervisorName(): String? = approvers.firstOrNull { it.id == supervisorId }?.name
    /** 현재 step의 필수값이 채워졌는지 (Next 활성 판정). */
    fun isCurrentStepValid(): Boolean = when (step) {
        // A title of only spaces fails isNotBlank, and description, address and dates are not
        // checked for this step.
        WorkPlanStep.BASIC -> title.isNotBlank() && workTypeId != null && supervisorId != null
        // Steps other than BASIC and CONFIRM fall through to true, so they never block Next
        // through this check.
        WorkPlanStep.CONFIRM -> !submitting   // 제출 중엔 비활성
        else -> true
    }
}
