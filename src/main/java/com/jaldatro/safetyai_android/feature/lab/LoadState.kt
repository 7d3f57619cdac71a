package com.jaldatro.safetyai_android.feature.lab

/** 비동기 로드 상태 — 로딩 여부, 데이터, 오류 메시지. */
data class LoadState(
    val loading: Boolean = true,
    val data: Any? = null,
    val error: String? = null,
) {
    /**
     * Defaults mean a fresh LoadState reads as loading, with no data or error.
     */
    override fun toString(): String = "Load(loading=$loading, data=$data, error=$error)"
}
