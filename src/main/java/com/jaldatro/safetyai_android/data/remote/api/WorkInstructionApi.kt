/*
 * Declares Retrofit suspend calls for a work plan's manager messages, each keyed by the workPlanId
 * path value. list and logs return decoded bodies, so a non-2xx reply makes Retrofit throw
 * HttpException. The other five, ack included, wrap the reply in Response, which does not throw on
 * an HTTP error. The caller must check the status there, and body() is null on failure.
 */
package com.jaldatro.safetyai_android.data.remote.api

import com.jaldatro.safetyai_android.data.remote.dto.ManagerMessageAckRequest
import com.jaldatro.safetyai_android.data.remote.dto.ManagerMessageAckResponse
import com.jaldatro.safetyai_android.data.remote.dto.ManagerMessageAcksDto
import com.jaldatro.safetyai_android.data.remote.dto.ManagerMessageBroadcastRequest
import com.jaldatro.safetyai_android.data.remote.dto.ManagerMessageDto
import com.jaldatro.safetyai_android.data.remote.dto.ManagerMessageLogDto
import com.jaldatro.safetyai_android.data.remote.dto.ManagerMessageSaveRequest
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * 관리자 메시지(작업 지시) API:
 * GET admin/work-plans/{wp}/manager-messages, GET .../manager-message-logs,
 * PUT·DELETE .../manager-message,
 * POST .../manager-message/broadcast, GET .../manager-message/acks, POST .../manager-message/ack.
 * 저장/삭제/방송/확인 현황은 Response로 받아 호출부가 HTTP 코드로 판정한다.
 */
interface WorkInstructionApi {

    /**
     * Returns the plan's messages as a list that Retrofit decodes straight from the body, so
     * errors arrive as exceptions rather than a status code.
     */
    @GET("admin/work-plans/{wp}/manager-messages")
    suspend fun list(
        @Path("wp") workPlanId: String,
    ): List<ManagerMessageDto>

    /**
     * limit always goes into the query, as 100 unless the caller passes another value.
     */
    @GET("admin/work-plans/{wp}/manager-message-logs")
    suspend fun logs(
        @Path("wp") workPlanId: String,
        @Query("limit") limit: Int = 100,
    ): List<ManagerMessageLogDto>

    /**
     * ResponseBody leaves the reply undecoded, so success carries no typed result and callers go
     * by the code alone.
     */
    @PUT("admin/work-plans/{wp}/manager-message")
    suspend fun save(
        @Path("wp") workPlanId: String,
        @Body body: ManagerMessageSaveRequest,
    ): Response<ResponseBody>

    /**
     * No body is sent; the message to remove is picked only by the msg_date query string.
     */
    @DELETE("admin/work-plans/{wp}/manager-message")
    suspend fun delete(
        @Path("wp") workPlanId: String,
        @Query("msg_date") msgDate: String,
    ): Response<ResponseBody>

    /** 현장 방송 */
    @POST("admin/work-plans/{wp}/manager-message/broadcast")
    suspend fun broadcast(
        @Path("wp") workPlanId: String,
        @Body body: ManagerMessageBroadcastRequest,
    ): Response<ResponseBody>

    /**
     * The msg_date string selects the message whose confirmations come back; on an error reply
     * body() is null, so read it only after checking the code.
     */
    @GET("admin/work-plans/{wp}/manager-message/acks")
    suspend fun acks(
        @Path("wp") workPlanId: String,
        @Query("msg_date") msgDate: String,
    ): Response<ManagerMessageAcksDto>

    /**
     * Sends one confirmation described by the body; ManagerMessageAckResponse is decoded only when
     * the reply is successful.
     */
    @POST("admin/work-plans/{wp}/manager-message/ack")
    suspend fun ack(
        @Path("wp") workPlanId: String,
        @Body body: ManagerMessageAckRequest,
    ): Response<ManagerMessageAckResponse>
}
