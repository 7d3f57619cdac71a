package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonClass

/** Bulk item status update of a CCTV TBM session. */
@JsonClass(generateAdapter = true)
data class CctvTbmPatchItemsRequest(
    val items: List<PatchedItem>,
)
