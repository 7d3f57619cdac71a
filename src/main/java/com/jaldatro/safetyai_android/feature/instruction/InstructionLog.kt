/*
 * Holds one instruction history entry from the server and derives a Korean display label and a
 * create-or-update flag from its action, matched case-insensitively; unknown actions show the raw
 * action string.
 */
package com.jaldatro.safetyai_android.feature.instruction

/** 지시 이력 한 건. */
data class InstructionLog(
    val id: String,
    val action: String,
    val message: String?,
    val author: String?,
    val at: String?,
    val msgDate: String?,
) {
    val actionLabel: String get() = when (action.uppercase()) {
        "CREATE" -> "작성"
        "UPDATE" -> "수정"
        "BROADCAST" -> "실시간 전송"
        "DELETE" -> "삭제"
        else -> action
    }

    val isWriteAction: Boolean
        get() = action.equals("CREATE", ignoreCase = true) ||
            action.equals("UPDATE", ignoreCase = true)
}
