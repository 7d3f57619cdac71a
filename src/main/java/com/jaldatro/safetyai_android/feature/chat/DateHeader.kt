package com.jaldatro.safetyai_android.feature.chat

/** 날짜 구분선 */
data class DateHeader(val label: String) : StreamSession
