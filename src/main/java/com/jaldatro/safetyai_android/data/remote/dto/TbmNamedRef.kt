package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonClass

/** Generic `{ id, name }` ref. */
@JsonClass(generateAdapter = true)
data class TbmNamedRef(
    val id: String? = null,
    val name: String? = null,
)
