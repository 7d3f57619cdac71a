/*
 * Holds one progress reply: pass, fail, stop flags, on_fail and action strings, next step and
 * session, each defaulting when absent.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TbmProgressResponse(
    val ok: Boolean = false,

    val failed: Boolean = false,

    @Json(name = "on_fail") val onFail: String? = null,

    val action: String? = null,

    val stopped: Boolean = false,

    val next: TbmStepRef? = null,

    val session: TbmClaimSession? = null,
)
