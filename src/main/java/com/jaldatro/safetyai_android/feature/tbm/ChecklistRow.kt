package com.jaldatro.safetyai_android.feature.tbm

/** 체크리스트 항목 한 줄의 데이터. */
data class ChecklistRow(
    val itemId: String,
    val label: String,
    val passCriteria: String?,
    val failAction: String?,
    val ttsText: String?,
    val isCritical: Boolean,
    val isPersonal: Boolean,
    val requiresPhoto: Boolean,
)
