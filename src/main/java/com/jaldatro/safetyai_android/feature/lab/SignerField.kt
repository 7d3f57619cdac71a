package com.jaldatro.safetyai_android.feature.lab

// 서명자 필드. (키, 라벨) 쌍.
data class SignerField(val key: String, val label: String)
