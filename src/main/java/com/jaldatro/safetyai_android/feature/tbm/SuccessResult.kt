/*
 * Successful upload outcome: recording id, optional segment URL, duration and size.
 */
package com.jaldatro.safetyai_android.feature.tbm

data class Ok(val recordingId: String, val segmentUrl: String?, val durationSec: Int, val sizeBytes: Long) : TbmCallback
