/*
 * Describes one user entry as carried in JSON; only id is required, and every other field defaults
 * to null when its key is absent.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserListItem(
    val id: String,
    val name: String? = null,
    val email: String? = null,
    @Json(name = "employee_no") val employeeNo: String? = null,
    @Json(name = "department_name") val departmentName: String? = null,
    @Json(name = "grade_name") val gradeName: String? = null,
    val role: String? = null,
    val roles: List<String>? = null,
    val status: String? = null,
    @Json(name = "subject_type") val subjectType: String? = null,
)
