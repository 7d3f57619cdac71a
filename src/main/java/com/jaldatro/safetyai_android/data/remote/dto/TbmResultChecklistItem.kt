package com.jaldatro.safetyai_android.data.remote.dto

import pd.l_2

/**
 * id has no default and must be present; media may be absent.
 */
@l_2(generateAdapter = true)
data class TbmResultChecklistItem(
    val id: String,
    val media: List<TbmMediaRef>? = null,
)
