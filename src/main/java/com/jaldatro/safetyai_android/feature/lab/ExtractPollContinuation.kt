/*
 * Runs one of two suspend jobs picked by kind: a row refresh delegated to the documents view
 * model, or a status poll that publishes each fetched work-plan detail and ends with a user
 * message on READY or FAILED.
 */
package com.jaldatro.safetyai_android.feature.lab

import android.util.Log
import net.zenbevio.ApiHelper
import com.jaldatro.safetyai_android.feature.workplan.DocumentRequestLambda
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanDocumentViewModel as WorkPlanViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import app.network.ApiSuccess
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanDocumentDetail

/**
 * kind 0: 캐시되지 않은 문서 페이지 프리페치 후 캐시 마크 재계산.
 * 그 외: 서식 추출 상태 폴링 (3초 간격, 최대 20회).
 */
class ExtractPollContinuation(
    private val kind: Int,
    val owner: LabDocumentsViewModel? = null,
    val docs: List<DocRow>? = null,
    val docId: String? = null,
    val viewModel: WorkPlanViewModel? = null,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        when(kind){
            // Only the fields for the chosen kind need values; a missing one throws from its !!
            // when invoked.
            0 -> owner!!.refreshDocs(docs!!)
            else -> pollExtract(scope,viewModel!!,docId!!)
        }
    }

    private suspend fun pollExtract(
        scope: CoroutineScope, viewModel: WorkPlanViewModel,
        docId: String,
    ) {
        repeat(20) {
            // The delay comes before each request, so the first check is three seconds in and
            // twenty attempts span about a minute.
            delay(3000)
            if (!scope.isActive) return
            val res = ApiHelper.safeApiCall {
                DocumentRequestLambda(2, viewModel, docId)() as WorkPlanDocumentDetail
            }
            // A failed or empty call simply uses up one attempt.
            if (res is ApiSuccess) {
                val doc = res.data
                viewModel.documentDetailState.value = doc
                when (doc.extractStatus) {
                    "READY" -> {
                        // A null formData resets the form to an empty map.
                        viewModel.formDataState.value = doc.formData ?: emptyMap()
                        viewModel.eventChannel.send("서식 분석이 완료됐습니다")
                        return
                    }

                    "FAILED" -> {
                        viewModel.eventChannel.send("서식 분석에 실패했습니다 — 원문 PDF 로 확인하세요")
                        return
                    }
                    // 그 외 상태면 계속 폴링
                }
            }
        }
        // Timing out sends no user event, only this log line.
        Log.w("WpDocumentVM", "서식 추출 폴링 시간 초과 doc=$docId")
    }

}
