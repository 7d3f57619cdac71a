package com.jaldatro.safetyai_android.app

import notification.NotificationKind

/**
 * Picks the route a notification tap opens from its kind and id (the body of UiEventHandler
 * case 1, moved here: that class's other cases are compiled composable slots).
 */
class WorkPlanClickAction {
    fun invoke(kind: NotificationKind, id: String?): String {
        // Routing follows the ordinal, so reordering NotificationKind constants changes
        // which route each kind gets. Ordinals 4 and above throw
        // NoWhenBranchMatchedException.
        return when (kind.ordinal) {
            // A null or blank id falls back to the list. For example, "42" gives
            // "event_detail/42", while " " gives "event_list".
            0 -> if (!id.isNullOrBlank()) "event_detail/$id" else "event_list"
            // Only the exact ids "WORK_STOP" and "WORK_RESUME" lead to approval. Null,
            // blank or any other id goes to sos_history.
            1 -> if (id != "WORK_STOP" && id != "WORK_RESUME") "sos_history" else "approval"
            // Here the id travels as a query parameter, not a path segment: "7" gives
            // "instruction?work_plan_id=7".
            2 -> if (!id.isNullOrBlank()) "instruction?work_plan_id=$id" else "instruction"
            3 -> if (!id.isNullOrBlank()) "work_plan_detail/$id" else "work_plan_list"
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
