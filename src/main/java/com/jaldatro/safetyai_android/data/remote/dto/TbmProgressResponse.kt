package com.jaldatro.safetyai_android.data.remote.dto

import pd.i_2
import pd.l_2

/**
 * Every field has a default, so {} parses to all-false, all-null.
 */
@l_2(generateAdapter = true)
data class TbmProgressResponse(
    val ok: Boolean = false,

    val failed: Boolean = false,

    @i_2(name = "on_fail") val onFail: String? = null,

    val action: String? = null,

    val stopped: Boolean = false,

    val next: TbmStepRef? = null,

    val session: TbmClaimSession? = null,
)
