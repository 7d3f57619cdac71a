/*
 * One page of user entries; the paging fields default to 0, 1 and 20 when absent.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserListResponse(
    val items: List<UserListItem>,
    val total: Int = 0,
    val page: Int = 1,
    val size: Int = 20,
)
