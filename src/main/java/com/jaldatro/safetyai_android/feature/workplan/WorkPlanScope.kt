package com.jaldatro.safetyai_android.feature.workplan

/** Filter chips of the work plan list and the admin/work-plans query each one sends. */
enum class WorkPlanScope(val label: String, val apiScope: String?, val status: String?) {
    ALL("전체", null, null),
    MINE("내 작업", "mine", null),
    TODAY("오늘", "today", null),
    PENDING("승인 대기", "pending", null),
    IN_PROGRESS("진행중", null, "IN_PROGRESS"),
    COMPLETED("완료", null, "COMPLETED"),
}
