package com.jaldatro.safetyai_android.feature.approval

/**
 * The rejection the approval screen is asking a reason for: its dialog title ([status]), the
 * reason field's label ([description]) and the confirm button ([label]).
 */
sealed class ApprovalItemState {
    abstract val label: String
    abstract val description: String
    abstract val status: String
}

/** Rejection of a submitted work plan; the reason is required. */
data class RejectStart(val id: String) : ApprovalItemState() {
    override val label: String get() = "반려"
    override val description: String get() = "반려 사유 (필수)"
    override val status: String get() = "작업 반려"
}
