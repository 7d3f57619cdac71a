/*
 * Replaces the view model's ready-path set with the names of MediaMTX paths whose ready flag is
 * true. Error, empty and failed calls keep the previous set.
 */
package com.jaldatro.safetyai_android.feature.cctv

import app.network.ApiEmpty
import app.network.ApiSuccess
import app.network.ErrorResponse
import kotlin.coroutines.cancellation.CancellationException
import net.zenbevio.ApiHelper.safeApiCall

internal class WorkPlanLoadCoroutine(private val viewModel: CctvViewModel) {
    suspend fun loadReadyPaths() {
        try {
            when (val result = safeApiCall { DataFetchCoroutine(viewModel).fetchPaths() }) {
                is ApiSuccess -> {
                    // A successful response with a null item list yields an empty set and clears
                    // every ready path.
                    val ready = result.data.items
                        ?.filter { it.ready }
                        ?.map { it.name }
                        ?.toSet()
                        ?: emptySet()
                    viewModel._readyPathsState.value = ready
                }
                is ErrorResponse -> { /* 기존 집합 유지 */ }
                is ApiEmpty -> { /* ignore */ }
            }
        } catch (e: CancellationException) { throw e } catch (_: Exception) { /* 실패 시 필터 미작용 */ }
    }
}
