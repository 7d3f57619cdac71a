/*
 * Declares the Retrofit suspend endpoints that create, list, approve and reject work-stop
 * requests, and that request and approve the resumption of a work plan. A stop request is created
 * first, then approved or rejected by the request id in the path. The stop history is looked up by
 * a work plan id, and resumption is keyed by plan id as well. Approval, rejection and resume
 * approval all send the same WelneVanActionRequest body, and every call that changes state returns
 * a WelneVanRequestResponse.
 */
package com.jaldatro.safetyai_android.data.remote.api

import com.jaldatro.safetyai_android.data.remote.dto.WorkResumeRequest
import com.jaldatro.safetyai_android.data.remote.dto.WelneVanActionRequest
import com.jaldatro.safetyai_android.data.remote.dto.WelneVanCreateRequest
import com.jaldatro.safetyai_android.data.remote.dto.WelneVanHistoryItem
import com.jaldatro.safetyai_android.data.remote.dto.WelneVanListResponse
import com.jaldatro.safetyai_android.data.remote.dto.WelneVanRequestResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * 작업 중지 / 재개 API.
 */
interface WelneVanApi {

    /* ── 중지 요청 ── */

    @POST("admin/work-stop-requests")
    suspend fun createWelneVanRequest(@Body request: WelneVanCreateRequest): WelneVanRequestResponse

    /**
     * A null status makes Retrofit leave the query parameter out, so the list is not filtered by
     * status. Without arguments the call asks for page 1 with 50 items per page.
     */
    @GET("admin/work-stop-requests")
    suspend fun listWelneVanRequests(
        @Query("status") status: String? = null,
        @Query("page") page: Int = 1,
        @Query("size") size: Int = 50,
    ): WelneVanListResponse

    /* ── 중지 승인/반려 ── */

    @POST("admin/work-stop-requests/{id}/approve")
    suspend fun approveWelneVan(
        @Path("id") id: String,
        @Body request: WelneVanActionRequest,
    ): WelneVanRequestResponse

    /**
     * Uses the same WelneVanActionRequest body as approveWelneVan and approveResume.
     */
    @POST("admin/work-stop-requests/{id}/reject")
    suspend fun rejectWelneVan(
        @Path("id") id: String,
        @Body request: WelneVanActionRequest,
    ): WelneVanRequestResponse

    /* ── 중지 이력 조회 ── */

    @GET("admin/work-stop-requests/{work_plan_id}/history")
    suspend fun getWelneVanHistory(
        @Path("work_plan_id") workPlanId: String,
    ): List<WelneVanHistoryItem>

    /* ── 재개 요청 ── */

    @POST("admin/work-plans/{plan_id}/resume-request")
    suspend fun createResumeRequest(
        @Path("plan_id") workPlanId: String,
        @Body request: WorkResumeRequest,
    ): WelneVanRequestResponse

    /* ── 재개 승인 ── */

    @POST("admin/work-plans/{plan_id}/resume-approve")
    suspend fun approveResume(
        @Path("plan_id") workPlanId: String,
        @Body request: WelneVanActionRequest,
    ): WelneVanRequestResponse
}
