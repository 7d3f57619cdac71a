package com.jaldatro.safetyai_android.data.remote.dto

import pd.Json
import pd.JsonClass

/**
 * waitSec is null whether "wait_sec" is missing or JSON null.
 */
@JsonClass(generateAdapter = true)
data class TbmConfirmSpec(
    @Json(name = "wait_sec") val waitSec: Int? = null,
)
