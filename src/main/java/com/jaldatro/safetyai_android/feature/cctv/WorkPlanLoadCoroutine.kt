package com.jaldatro.safetyai_android.feature.cctv

import app.network.ApiResult
import network.safeApiCall

internal class WorkPlanLoadCoroutine(private val viewModel: CctvViewModel) {
    suspend fun loadReadyPaths() {
        // Error, Empty and any caught exception all leave the previous set unchanged.
        try {
            when (val result = safeApiCall { DataFetchCoroutine(viewModel).fetchPaths() }) {
                is ApiResult.Success -> {
                    // A null item list yields an empty set, which replaces the previous one.
                    val ready = result.data.items
                        ?.filter { it.ready }
                        ?.map { it.name }
                        ?.toSet()
                        ?: emptySet()
                    viewModel._readyPathsState.value = ready
                }
                is ApiResult.Error -> { /* 기존 집합 유지 */ }
                is ApiResult.Empty -> { /* ignore */ }
            }
        } catch (_: Exception) { /* 실패 시 필터 미작용 */ }
    }
}
