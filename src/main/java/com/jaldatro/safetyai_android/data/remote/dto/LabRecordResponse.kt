/*
 * Moshi's generated adapter decodes a lab record from the remote API, mapping snake_case JSON keys
 * to these properties. Every field except id and formCode defaults to null when its key is absent.
 * The status flags feed statusLabel, and lastEditedLabel builds a one-line edit summary.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LabRecordResponse(
    val id: String,
    @Json(name = "zone_id") val zoneId: String? = null,
    @Json(name = "form_code") val formCode: String,
    val cardinality: String? = null,
    @Json(name = "record_date") val recordDate: String? = null,
    val revision: Int? = null,
    @Json(name = "form_data") val formData: Map<String, Any?>? = null,
    val status: String? = null,
    @Json(name = "work_plan_id") val workPlanId: String? = null,
    @Json(name = "created_by_name") val createdByName: String? = null,
    @Json(name = "updated_at") val updatedAt: String? = null,
    @Json(name = "project_id") val projectId: String? = null,
    @Json(name = "zone_name") val zoneName: String? = null,
    @Json(name = "draft_revision") val draftRevision: Int? = null,
    @Json(name = "last_edited_by") val lastEditedBy: String? = null,
    @Json(name = "last_edited_by_name") val lastEditedByName: String? = null,
    @Json(name = "last_edited_at") val lastEditedAt: String? = null,
    @Json(name = "last_edited_from") val lastEditedFrom: String? = null,
    @Json(name = "author_signature_key") val authorSignatureKey: String? = null,
    @Json(name = "submitted_by") val submittedBy: String? = null,
    @Json(name = "submitted_by_name") val submittedByName: String? = null,
    @Json(name = "submitted_at") val submittedAt: String? = null,
    @Json(name = "rejected_reason") val rejectedReason: String? = null,
    @Json(name = "rejected_at") val rejectedAt: String? = null,
    @Json(name = "confirmed_by") val confirmedBy: String? = null,
    @Json(name = "confirmed_at") val confirmedAt: String? = null,
    @Json(name = "locked_at") val lockedAt: String? = null,
    val duplicate: Boolean? = null
) {
    // Status is compared case-insensitively, and a non-null lockedAt counts as confirmed whatever
    // the status says; a null status matches none of these checks.
    val isConfirmed: Boolean get() = status.equals("CONFIRMED", true) || lockedAt != null
    val isSubmitted: Boolean get() = status.equals("SUBMITTED", true)
    val isDraftStatus: Boolean get() = status.equals("DRAFT", true)
    // A rejection shows only once the record is back in DRAFT and still carries a non-blank
    // reason.
    val wasRejected: Boolean get() = isDraftStatus && !rejectedReason.isNullOrBlank()

    val statusLabel: String
        get() = when {
            isConfirmed -> "결재 완료"
            isSubmitted -> "결재 대기"
            wasRejected -> "반려됨"
            else -> "작성중"
        }

    /** Draft revision to send with a patch; 1 when unknown. */
    val revForPatch: Int get() = draftRevision ?: 1

    fun lastEditedLabel(): String {
        val by = lastEditedByName?.takeIf { it.isNotBlank() } ?: "다른 사람"
        // Any source other than "app" (in any case) is shown as "web"; a null source is omitted.
        val src = lastEditedFrom?.let { if (it.equals("app", true)) "앱" else "web" }
        val rev = draftRevision?.let { "rev.$it" }
        // Example: a blank name, source "APP" and revision 3 give "다른 사람 · 앱 · rev.3".
        return listOfNotNull(by, src, rev).joinToString(" · ")
    }
}
