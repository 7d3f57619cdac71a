package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** New status of one TBM checklist item; NA carries its reason. */
@JsonClass(generateAdapter = true)
data class PatchedItem(
    @Json(name = "item_id") val itemId: String,
    val status: String,
    @Json(name = "na_reason") val naReason: String? = null,
)
