package com.jaldatro.safetyai_android.feature.lab

import com.jaldatro.safetyai_android.data.remote.dto.LabDocumentResponse

/**
 * One page of a document; pageNo counts from 1, and pageCount, bytes and error may be null.
 */
data class PageState(
    val doc: LabDocumentResponse,
    val pageNo: Int,   // 1 부터
    val pageCount: Int?,
    val bytes: ByteArray?,
    val loading: Boolean,
    val error: String?,
)
