package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 세션 체크리스트의 개별 항목.
 */
@JsonClass(generateAdapter = true)
data class SessionChecklistItem(
    val id: String,
    @Json(name = "checklist_item_id") val checklistItemId: String? = null,
    val item: String? = null,
    val caution: String? = null,
    /** 절차 단계 번호. */
    @Json(name = "procedure_step_no") val procedureStepNo: Int? = null,
    /** 사진 촬영이 필요한 항목인지. */
    @Json(name = "requires_photo") val requiresPhoto: Boolean? = null,
    /** 치명 항목 여부. */
    @Json(name = "is_critical") val isCritical: Boolean? = null,
    @Json(name = "pass_status") val passStatus: String? = null,
    @Json(name = "is_checked") val isChecked: Boolean? = null,
    val skipped: Boolean? = null,
    @Json(name = "skip_reason") val skipReason: String? = null,
    @Json(name = "check_scope") val checkScope: String? = null,
    @Json(name = "assigned_user_id") val assignedUserId: String? = null,
    @Json(name = "assigned_work_role_id") val assignedWorkRoleId: String? = null,
    @Json(name = "checked_by") val checkedBy: String? = null,
    @Json(name = "checked_at") val checkedAt: String? = null,
    val note: String? = null,
)
