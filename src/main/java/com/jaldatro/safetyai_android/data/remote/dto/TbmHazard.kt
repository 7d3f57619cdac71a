/*
 * Models one hazard from JSON in which several facts can arrive under either of two keys; all
 * fields are nullable and default to null.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TbmHazard(
    val id: String? = null,
    val type: String? = null,
    @Json(name = "hazard_type") val hazardType: String? = null,
    val situation: String? = null,
    val description: String? = null,
    val level: String? = null,
    @Json(name = "risk_level") val riskLevel: String? = null,
    val prevention: String? = null,
    val countermeasure: String? = null,
    @Json(name = "tts_text") val ttsText: String? = null,
    val likelihood: Int? = null,
    val severity: Int? = null,
    val score: Int? = null,
    val regulation: String? = null
) {
    /**
     * Each getter prefers the first field and falls back to its alias. For example, a null level
     * with riskLevel "HIGH" gives "HIGH". Because they are body properties, equals, hashCode and
     * copy ignore them.
     */
    val levelLabel: String? get() = level ?: riskLevel
    val preventionText: String? get() = prevention ?: countermeasure
    val situationText: String? get() = situation ?: description
    val typeLabel: String? get() = type ?: hazardType
}
