/*
 * Holds one project member as read from JSON, with every field nullable and defaulting to null,
 * and derives display strings so screens need not handle the nulls themselves.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 프로젝트 구성원 응답.
 */
@JsonClass(generateAdapter = true)
data class LabProjectMember(
    val id: String? = null,
    @Json(name = "user_id") val userId: String? = null,
    val name: String? = null,
    @Json(name = "user_name") val userName: String? = null,
    @Json(name = "member_role") val memberRole: String? = null,
    @Json(name = "can_author") val canAuthor: Boolean? = null,
    @Json(name = "can_confirm") val canConfirm: Boolean? = null,
    @Json(name = "is_active") val isActive: Boolean? = null,
    @Json(name = "is_device") val isDevice: Boolean? = null
) {
    /**
     * A blank but non-null name does not fall back to userName: it goes straight to userId. For
     * example, name " " with userName "A" shows the first 8 characters of userId.
     */
    val displayName: String
        get() = (name ?: userName)?.takeIf { it.isNotBlank() }
            ?: userId?.take(8)
            ?: "이름 없음"

    /**
     * The match ignores case, and an unknown role is shown as its raw text.
     */
    val roleLabel: String
        get() = when (memberRole?.uppercase()) {
            "PL" -> "책임자"
            "MANAGER" -> "안전담당"
            "WORKER" -> "일반"
            "EXTERNAL" -> "위촉"
            else -> memberRole ?: "구성원"
        }

    val permissionLabel: String
        get() {
            // canConfirm is checked first, and null counts as false, so canConfirm=true with
            // canAuthor=false still gives the submit-and-sign label.
            val headerDraft = canConfirm == true
            val projectEdit = canAuthor == true
            return when {
                headerDraft -> "작성·이어쓰기 가능 · 제출·서명 가능"
                projectEdit -> "작성·이어쓰기 가능 · 제출·서명 불가"
                else -> "열람만 가능합니다"
            }
        }
}
