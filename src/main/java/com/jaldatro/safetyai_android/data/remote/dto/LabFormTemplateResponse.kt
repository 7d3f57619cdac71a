/*
 * Holds a zone form template parsed from JSON: every field is nullable, and the display values
 * below are recomputed on each read.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

// Zone 서식 템플릿 응답.
// label 은 name → templateName → workTypeName → code → tid 순으로 대체, sub="{code} · {version}".
@JsonClass(generateAdapter = true)
data class LabFormTemplateResponse(
    val id: String? = null,
    @Json(name = "template_id") val templateId: String? = null,
    val name: String? = null,
    @Json(name = "template_name") val templateName: String? = null,
    val code: String? = null,
    val version: String? = null,
    @Json(name = "form_code") val formCode: String? = null,
    @Json(name = "work_type_name") val workTypeName: String? = null,
    @Json(name = "zone_name") val zoneName: String? = null,
) {
    val tid: String?
        get() = templateId ?: id

    val label: String
        get() {
            // Elvis falls through only on null, so a blank name such as "" stops the chain, and
            // the blank check below then turns it into "서식".
            val n = name ?: templateName ?: workTypeName ?: code ?: tid ?: ""
            return n.ifBlank { "서식" }
        }

    val sub: String?
        get() {
            // With code "A1" and version null this yields "A1"; with both null the empty join
            // becomes null.
            val s = listOfNotNull(code, version).joinToString(" · ")
            return s.ifBlank { null }
        }
}
