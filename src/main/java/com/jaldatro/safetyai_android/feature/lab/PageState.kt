/*
 * Snapshot of one viewed document page: page number, total if known, image bytes, and loading or
 * error flags.
 */
package com.jaldatro.safetyai_android.feature.lab

import com.jaldatro.safetyai_android.data.remote.dto.LabDocumentResponse

data class PageState(
    val doc: LabDocumentResponse,
    val pageNo: Int,   // 1 부터
    val pageCount: Int?,
    val bytes: ByteArray?,
    val loading: Boolean,
    val error: String?,
) {
    // The names LabDocumentViewer reads.
    val document: LabDocumentResponse get() = doc
    val currentPage: Int get() = pageNo
    val totalPages: Int? get() = pageCount
    /**
     * Data-class equality compares this array by reference, so copies holding equal bytes in new
     * arrays differ.
     */
    val imageBytes: ByteArray? get() = bytes
    val isLoading: Boolean get() = loading
    val errorMessage: String? get() = error
}

/** The document viewer shows one page state. */
typealias LabDocumentViewerState = PageState
