/*
 * Describes a measurement range with an optional unit and optional bounds, and turns it into
 * display text through rangeLabel.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonClass

/** 측정 기준: 단위와 최소/최대값. */
@JsonClass(generateAdapter = true)
data class TbmMeasureSpec(
    val unit: String? = null,
    val min: Double? = null,
    val max: Double? = null,
) {
    /** 범위 문구를 만든다 (예: "1 ~ 5 m", "3 m 이상", "5 m 이하"). 범위가 없으면 null. */
    val rangeLabel: String?
        get() {
            // Without a unit the suffix is empty, so no stray space appears; for example, min 3
            // alone gives "3 이상".
            val suffix = if (unit == null) "" else " $unit"
            return when {
                min != null && max != null -> "${formatRangeValue(min)} ~ ${formatRangeValue(max)}$suffix"
                min != null -> "${formatRangeValue(min)}$suffix 이상"
                max != null -> "${formatRangeValue(max)}$suffix 이하"
                else -> null
            }
        }

    /**
     * Whole values drop the decimal part: 5.0 prints as "5", while 2.5 stays "2.5".
     */
    private fun formatRangeValue(v: Double): String =
        if (v % 1.0 == 0.0) v.toLong().toString() else v.toString()
}
