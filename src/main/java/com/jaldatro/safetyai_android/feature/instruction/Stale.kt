package com.jaldatro.safetyai_android.feature.instruction

/** 지시 본문과 그 해시, 지시 날짜. */
data class Stale(
    val currentMessage: String,
    val messageHash: String,
    val msgDate: String?,
)
