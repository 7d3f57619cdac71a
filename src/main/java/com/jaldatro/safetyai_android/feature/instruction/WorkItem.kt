/*
 * A work plan list entry; InstructionLoader sets hasToday after probing messages.
 */
package com.jaldatro.safetyai_android.feature.instruction

data class WorkItem(
    val id: String,
    val title: String,
    val status: String?,
    val endDate: String?,
    val hasToday: Boolean,
    val needsAck: Boolean,
)
