/*
 * Groups the optional photo, criteria and equipment lists, each null when absent.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TbmExtras(
    val photos: List<TbmExtraPhoto>? = null,
    val criteria: List<TbmExtraCriteria>? = null,
    val equipment: List<TbmExtraEquipment>? = null,
)
