package com.jaldatro.safetyai_android.feature.lab

import com.jaldatro.safetyai_android.data.remote.dto.LabDocumentResponse

/**
 * Pairs a document response with a cached flag; as a data class, equality compares both.
 */
data class DocRow(
    val doc: LabDocumentResponse,
    val cached: Boolean,
) {
    val title: String get() = doc.title
}
