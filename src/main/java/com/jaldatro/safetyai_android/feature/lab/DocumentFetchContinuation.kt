/*
 * Holds one document-list request to run later: invoke() calls the view model's labApi with key
 * unchanged and returns the response list as is.
 */
package com.jaldatro.safetyai_android.feature.lab

import com.jaldatro.safetyai_android.data.remote.dto.LabDocumentResponse

/**
 * 문서 목록 조회 — kind 0: 랩 문서(getLabDocuments), 그 외: 프로젝트 문서(getProjectDocuments).
 */
class DocumentFetchContinuation(
    private val kind: Int,
    private val viewModel: LabDocumentsViewModel,
    private val key: String,
) {
    suspend operator fun invoke(): List<LabDocumentResponse> {
        return when (kind) {
            0 -> viewModel.labApi.getLabDocuments(key)
            else -> viewModel.labApi.getProjectDocuments(key)
        }
    }
}
