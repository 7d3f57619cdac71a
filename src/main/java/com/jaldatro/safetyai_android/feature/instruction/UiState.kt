/*
 * Immutable screen state for instructions. InstructionLoader replaces it through copy(), setting
 * loading around the work-plan request, error on failure, and hasToday on works after probing. The
 * defaults describe an empty, idle screen.
 */
package com.jaldatro.safetyai_android.feature.instruction

data class UiState(
    val loading: Boolean = false,
    val works: List<WorkItem> = emptyList(),
    val selected: WorkItem? = null,
    val today: MessageItem? = null,
    val past: List<MessageItem> = emptyList(),
    val todayLogs: List<InstructionLog> = emptyList(),
    val logs: List<InstructionLog> = emptyList(),
    val canWrite: Boolean = false,
    val ackSupported: Boolean = false,
    val notMember: Boolean = false,
    val pendingNames: List<String> = emptyList(),
    val pendingSawPrevious: List<String> = emptyList(),
    val todayAuthor: String? = null,
    val revisionAcks: Map<String, List<String>> = emptyMap(),
    val error: String? = null,
    val notice: String? = null,
    val busy: Boolean = false,
)
