package com.jaldatro.safetyai_android.feature.workstatus

/**
 * statusLabel may be null; stopped, resumePending and stopPending are separate flags.
 */
internal data class WorkStatusData(
    val title: String,
    val subtitle: String,
    val statusLabel: String?,
    val rows: List<KeyValueSectionData>,
    val approvalHistory: List<KeyValueSectionData>,
    val stopped: Boolean,
    val resumePending: Boolean,
    val stopPending: Boolean
)
