package com.jaldatro.safetyai_android.feature.lab

import com.jaldatro.safetyai_android.data.remote.dto.LabFormResponse
import com.jaldatro.safetyai_android.data.remote.dto.LabFormStatus

// 서식 폼과 해당 폼의 상태를 묶은 항목.
data class LabFormRow(
    val form: LabFormResponse,
    val status: LabFormStatus?,
) {
    /** The form under the name the record list reads. */
    val response: LabFormResponse get() = form

    /** The form under the name the list's key mapper reads. */
    val spec: LabFormResponse get() = form
}

/** A form of the zone with its status (the records tab's rows). */
typealias LabRecordEntry = LabFormRow

/** The zone's form rows go by this name in the list keys and the row click dispatcher. */
typealias LabFormItem = LabFormRow
