package app.ui.common

import androidx.compose.ui.graphics.Color
import theme.AppColors

/**
 * A work plan's status as the server sends it (code), with the label and color screens show.
 * Screens rely on the order: COMPLETED and CANCELED are the entries at ordinals 5 and 6.
 */
enum class WorkPlanStatus(val code: String, val label: String, val color: Color) {
    DRAFT("DRAFT", "초안", AppColors.textTertiary),
    SUBMITTED("SUBMITTED", "승인 대기", AppColors.warning),
    APPROVED("APPROVED", "승인", AppColors.primary),
    REJECTED("REJECTED", "반려됨", AppColors.danger),
    IN_PROGRESS("IN_PROGRESS", "진행중", AppColors.info),
    COMPLETED("COMPLETED", "완료", AppColors.success),
    CANCELED("CANCELLED", "취소", AppColors.error),
    UNKNOWN("", "", AppColors.textTertiary);

    val value: String get() = code

    /** Approved plans and plans under way; a submitted plan still waits for approval. */
    fun isActive(): Boolean = this == APPROVED || this == IN_PROGRESS

    companion object {
        /** An unrecognised or null code gives UNKNOWN. */
        fun from(code: String?): WorkPlanStatus = entries.firstOrNull { it != UNKNOWN && it.code == code } ?: UNKNOWN
        fun fromCode(code: String?): WorkPlanStatus = from(code)
        fun fromValue(code: String?): WorkPlanStatus = from(code)
    }
}
