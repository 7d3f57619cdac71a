package com.jaldatro.safetyai_android.feature.workplan

/**
 * caseIndex 0 deletes, 1 and 2 fetch the document, and any other value fetches the file URL.
 */
class DocumentRequestLambda(private val caseIndex: Int, private val viewModel: WorkPlanDocumentViewModel, private val documentId: String) {
    suspend operator fun invoke(): Any {
        val api = viewModel.workPlanDocumentApi
        // searchKeyword is passed as the project id argument.
        val projectId = viewModel.searchKeyword
        return when (caseIndex) {
            0 -> {
                api.deleteDocument(projectId, documentId)
                // The delete result is discarded. Unit keeps the return non-null Any.
                Unit
            }
            1 -> api.getDocument(projectId, documentId)
            2 -> api.getDocument(projectId, documentId)
            3 -> api.getDocumentFileUrl(projectId, documentId)
            else -> api.getDocumentFileUrl(projectId, documentId)
        }
    }
}
