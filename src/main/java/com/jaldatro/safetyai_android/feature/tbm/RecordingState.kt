/*
 * Holds one recording's local id, camera position, form status, duration, size and error.
 */
package com.jaldatro.safetyai_android.feature.tbm

data class RecordingState(
    val localId: String,
    val cameraPosition: String?,
    val status: TbmFormState,
    val durationSec: Int?,
    val sizeBytes: Long?,
    val error: String?,
)
