/*
 * Carries one optional kind string, null when the JSON omits it.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TbmStepEvidenceMeta(
    val kind: String? = null,
)
