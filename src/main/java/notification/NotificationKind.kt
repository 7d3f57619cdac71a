package notification

/**
 * What a notification tap opens. MainActivity picks the kind from the launch intent's extras, and
 * UiEventHandler (case 1) routes by ordinal, so the order of the entries matters.
 */
enum class NotificationKind {
    /** An AI detection event; the id is the event id. */
    AI_EVENT,

    /** An SOS or other emergency alert; the id is the alert type. */
    EMERGENCY,

    /** A manager's message; the id is the work plan id. */
    MANAGER_MESSAGE,

    /** A work plan alert; the id is the work plan id. */
    WORK_PLAN,
}
