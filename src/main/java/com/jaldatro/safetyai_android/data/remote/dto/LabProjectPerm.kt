/*
 * Holds project permission flags read from JSON. Every field has a default, so an absent key means
 * false or no role, and unlike LabProjectMember the booleans are non-null.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LabProjectPerm(
    @Json(name = "is_admin") val isAdmin: Boolean = false,
    @Json(name = "is_member") val isMember: Boolean = false,
    @Json(name = "member_role") val memberRole: String? = null,
    @Json(name = "can_author") val canAuthor: Boolean = false,
    @Json(name = "can_confirm") val canConfirm: Boolean = false,
    @Json(name = "can_manage") val canManage: Boolean = false,
    @Json(name = "can_author_now") val canAuthorNow: Boolean = false,
    @Json(name = "can_confirm_now") val canConfirmNow: Boolean = false,
)
