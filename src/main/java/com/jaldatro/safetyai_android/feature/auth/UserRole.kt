package com.jaldatro.safetyai_android.feature.auth

/**
 * The account roles the server puts in the token's `role` claim. Declaration order matters: the
 * first three are the managing roles (MainViewModel grants the work-stop toggle to ordinals 0..2,
 * and the role router lets ordinals 0..4 in and only logs UNKNOWN, ordinal 5).
 */
enum class UserRole(val value: String, val label: String) {
    SUPER_ADMIN("SUPER_ADMIN", "최고관리자"),
    COMPANY_ADMIN("COMPANY_ADMIN", "회사관리자"),
    SAFETY_MANAGER("SAFETY_MANAGER", "안전관리자"),
    SUPERVISOR("SUPERVISOR", "관리감독자"),
    WORKER("WORKER", "작업자"),
    UNKNOWN("UNKNOWN", "알 수 없음");

    companion object {
        /** Finds the role whose value matches [value], ignoring case; an unmatched value gives UNKNOWN. */
        @JvmStatic
        fun fromValue(value: String?): UserRole =
            entries.find { it.value.equals(value, ignoreCase = true) } ?: UNKNOWN
    }
}

/** Outcome of the auto-login session check against auth/me. */
enum class SessionCheckOutcome { VALID, AUTH_FAILED, TRANSIENT }

/** Sent by a login whose account still has a temporary password: the set-password form opens. */
object TempPasswordRequired : NavigationEvent()
