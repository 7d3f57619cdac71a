/*
 * Carries a form's identifiers, links, research form, procedures and checkpoints. @Json maps
 * snake_case keys, and defaults let any absent key become null or an empty list.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class KepcoFormData(
    val code: String? = null,
    val name: String? = null,
    @Json(name = "work_title") val workTitle: String? = null,
    @Json(name = "flow_image_url") val flowImageUrl: String? = null,
    @Json(name = "source_page_url") val sourcePageUrl: String? = null,
    @Json(name = "form_kind") val formKind: String? = null,
    val form: KepcoResearchForm? = null,
    val procedures: List<KepcoProcedure> = emptyList(),
    val checkpoints: List<KepcoCheckpoint> = emptyList(),
)
