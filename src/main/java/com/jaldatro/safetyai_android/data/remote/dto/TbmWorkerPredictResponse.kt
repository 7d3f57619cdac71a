package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Risk prediction for one worker from his photos: the session it was made for and the text to show. */
@JsonClass(generateAdapter = true)
data class TbmWorkerPredictResponse(
    @Json(name = "session_id") val sessionId: String = "",
    val translation: String? = null,
)
