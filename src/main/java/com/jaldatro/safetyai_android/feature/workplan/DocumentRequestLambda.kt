/*
 * Maps a case index to one work plan document API call, each keyed by the view model's workPlanId.
 * Index 0 deletes and yields Unit, 1 and 2 fetch the document, and any other value fetches its
 * file URL.
 */
package com.jaldatro.safetyai_android.feature.workplan

class DocumentRequestLambda(private val caseIndex: Int, private val viewModel: WorkPlanDocumentViewModel, private val documentId: String) {
    suspend operator fun invoke(): Any {
        val api = viewModel.workPlanDocumentApi
        // Every call takes the work plan id first.
        val workPlanId = viewModel.workPlanId
        return when (caseIndex) {
            0 -> {
                api.deleteDocument(workPlanId, documentId)
                Unit
            }
            1 -> api.getDocument(workPlanId, documentId)
            2 -> api.getDocument(workPlanId, documentId)
            3 -> api.getDocumentFileUrl(workPlanId, documentId)
            else -> api.getDocumentFileUrl(workPlanId, documentId)
        }
    }
}
