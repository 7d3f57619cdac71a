package com.jaldatro.safetyai_android.feature.workstatus

/**
 * Tone of a work-status row. The status screen colours rows by ordinal (StatusRowContent), so the
 * order OK, WARN, DANGER, NONE matters. StatusRow calls the same type StatusLight.
 */
enum class StatusTone { OK, WARN, DANGER, NONE }

typealias StatusLight = StatusTone
