package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * TBM 체크리스트 한 항목. id 외의 필드는 모두 선택적.
 *
 * 표시용 문구가 필요할 때는 `label` 헬퍼를 사용.
 */
@JsonClass(generateAdapter = true)
data class TbmChecklistItem(
    val id: String,
    val text: String? = null,
    val item: String? = null,
    val title: String? = null,
    @Json(name = "pass_criteria") val passCriteria: String? = null,
    val caution: String? = null,
    @Json(name = "fail_action") val failAction: String? = null,
    @Json(name = "requires_photo") val requiresPhoto: Boolean? = null,
    @Json(name = "is_critical") val isCritical: Boolean? = null,
    @Json(name = "is_required") val isRequired: Boolean? = null,
    @Json(name = "ai_verify") val aiVerify: Boolean? = null,
    @Json(name = "tts_text") val ttsText: String? = null,
) {
    /** text / item / title / id 순서대로 fallback. */
    val label: String get() = text ?: item ?: title ?: id
}
