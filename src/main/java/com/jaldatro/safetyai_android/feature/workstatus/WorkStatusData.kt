/*
 * Holds one work item's status-screen values: heading text, an optional status label, detail rows,
 * approval history and three stop/resume flags.
 */
package com.jaldatro.safetyai_android.feature.workstatus

import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanHistoryItem

internal data class WorkStatusData(
    val title: String,
    val subtitle: String,
    val statusLabel: String?,
    val rows: List<StatusRow>,
    val approvalHistory: List<WorkPlanHistoryItem>,
    val stopped: Boolean,
    val resumePending: Boolean,
    val stopPending: Boolean
)
