package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonClass

/** A structured form (template schema or a document's extracted schema): its sections in order. */
@JsonClass(generateAdapter = true)
data class FormSchema(
    val sections: List<FormSection> = emptyList(),
)
