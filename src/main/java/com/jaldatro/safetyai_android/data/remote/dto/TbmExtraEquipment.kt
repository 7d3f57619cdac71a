package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonClass

/** An equipment entry of a TBM guide's extras. */
@JsonClass(generateAdapter = true)
data class TbmExtraEquipment(
    val name: String? = null,
)
