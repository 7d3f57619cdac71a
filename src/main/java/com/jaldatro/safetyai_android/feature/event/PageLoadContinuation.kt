/*
 * Runs one suspendable page fetch, with the target picked by kind. Each of the two constructors
 * fixes the kind and the type of the argument. Kind 0 asks the event API for a page with an
 * optional search query. Kind 1 asks the lab API for one page of a document, using the document's
 * id.
 */
package com.jaldatro.safetyai_android.feature.event

import androidx.lifecycle.ViewModel
import com.jaldatro.safetyai_android.data.remote.dto.LabDocumentResponse
import com.jaldatro.safetyai_android.feature.lab.LabDocumentViewModel

/** Loads one page of events (kind 0) or of a lab document (kind 1). */
class PageLoadContinuation private constructor(
    val kind: Int,
    val viewModel: ViewModel,
    val page: Int,
    val argument: Any?,
) : suspend () -> Any? {

    constructor(viewModel: EventViewModel, page: Int, query: String?) : this(0, viewModel, page, query)

    constructor(viewModel: LabDocumentViewModel, document: LabDocumentResponse, page: Int) :
        this(1, viewModel, page, document)

    override suspend fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // The page size of 20 matches the 20-per-page count used to check event page
                // numbers.
                val eventApi = (viewModel as EventViewModel).eventApi
                val query = argument as String?
                eventApi.getEvents(page, 20, query)
            }
            else -> {
                val labApi = (viewModel as LabDocumentViewModel).labApi
                val id = (argument as LabDocumentResponse).id
                labApi.getDocumentPage(id, page, 1440)
            }
        }
    }
}
