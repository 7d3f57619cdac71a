package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonClass

/**
 * TBM 을 점유한 주체 (kind / id / name). 모든 필드는 선택적.
 */
@JsonClass(generateAdapter = true)
data class TbmClaimOwner(
    val kind: String? = null,
    val id: String? = null,
    val name: String? = null,
)
