/*
 * Holds one status line's display data: label, value, optional detail, light and clickability.
 */
package com.jaldatro.safetyai_android.feature.workstatus

data class StatusRow(
    val key: String,
    val label: String,
    val value: String,
    val detail: String?,
    val light: StatusLight,
    val clickable: Boolean,
)
