package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 매니저 메시지 Ack 확인 DTO.
 */
@JsonClass(generateAdapter = true)
data class ManagerMessageAcksDto(
    @Json(name = "msg_date") val msgDate: String? = null,
    val message: String? = null,
    @Json(name = "message_hash") val messageHash: String? = null,
    @Json(name = "author_name") val authorName: String? = null,
    @Json(name = "updated_at") val updatedAt: String? = null,
    val total: Int = 0,
    val acked: Int = 0,
    val people: List<ManagerMessageAckPerson> = emptyList(),
    @Json(name = "pending_names") val pendingNames: List<String> = emptyList(),
    val previous: List<ManagerMessagePreviousRevision> = emptyList(),
)
