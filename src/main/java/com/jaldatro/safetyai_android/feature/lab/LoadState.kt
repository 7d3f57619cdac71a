package com.jaldatro.safetyai_android.feature.lab

/** 비동기 로드 상태 — 로딩 여부, 데이터, 오류 메시지. */
data class LoadState<out T>(
    val loading: Boolean = true,
    val data: T? = null,
    val error: String? = null,
) {
    /** Some callers name the flag isLoading. */
    constructor(isLoading: Boolean, data: T? = null, error: String? = null, @Suppress("UNUSED_PARAMETER") unused: Unit = Unit) :
        this(loading = isLoading, data = data, error = error)

    /**
     * Defaults mean a fresh LoadState reads as loading, with no data or error.
     */
    override fun toString(): String = "Load(loading=$loading, data=$data, error=$error)"
}
