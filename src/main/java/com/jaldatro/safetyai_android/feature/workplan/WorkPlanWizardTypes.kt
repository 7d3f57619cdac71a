package com.jaldatro.safetyai_android.feature.workplan

/** Steps of the work plan wizard, in order. */
enum class WorkPlanStep(val label: String) {
    BASIC("기본 정보"),
    SCENARIO("TBM 시나리오"),
    WORKERS("작업자·장비"),
    DOCUMENT("작업계획서"),
    CONFIRM("확인"),
}

/** How the plan's document is given: uploaded PDFs or a statutory form filled in the app. */
enum class DocumentBranch { TEMPLATE, STRUCT_FORM }

/** One-off outcomes of the wizard for the screen: [Error], [Success] or [ValidationError]. */
sealed class WorkPlanSideEffect

/** What the wizard's buttons ask for. */
sealed class WorkPlanAction {
    object GoNext : WorkPlanAction()
    object GoPrevious : WorkPlanAction()
    object Submit : WorkPlanAction()
    data class SetDocBranch(val branch: DocumentBranch) : WorkPlanAction()
}
