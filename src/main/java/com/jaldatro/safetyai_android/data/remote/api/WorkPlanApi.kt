package com.jaldatro.safetyai_android.data.remote.api

import com.jaldatro.safetyai_android.data.remote.dto.CreateWorkPlanRequest
import com.jaldatro.safetyai_android.data.remote.dto.KepcoFormData
import com.jaldatro.safetyai_android.data.remote.dto.PaginatedResponse
import com.jaldatro.safetyai_android.data.remote.dto.WorkMonitorResponse
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanApproveRequest
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanBulkApproveRequest
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanDetailResponse
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanHistoryItem
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanRejectRequest
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanResponse
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanSubmitRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * 작업계획서 API
 *
 * admin/work-plans 엔드포인트 사용
 */
interface WorkPlanApi {

    // ── 작업계획서 목록 조회 ──────────────────────────────────────────────

    /**
     * 작업계획서 목록 조회.
     * scope, status, my_only 필터는 선택.
     */
    @GET("admin/work-plans")
    suspend fun getWorkPlans(
        @Query("page") page: Int = 1,
        @Query("size") size: Int = 20,
        @Query("scope") scope: String? = null,
        @Query("status") status: String? = null,
        @Query("my_only") myOnly: Boolean? = null,
    ): PaginatedResponse<WorkPlanResponse>

    // ── 작업계획서 상세 조회 ──────────────────────────────────────────────

    /**
     * 작업계획서 상세 조회
     */
    @GET("admin/work-plans/{id}")
    suspend fun getWorkPlanDetail(
        @Path("id") id: String,
    ): WorkPlanDetailResponse

    // ── 결재 처리 ─────────────────────────────────────────────────────────

    /**
     * 작업계획서 승인
     */
    @POST("admin/work-plans/{id}/approve")
    suspend fun approveWorkPlan(
        @Path("id") id: String,
        @Body request: WorkPlanApproveRequest,
    ): WorkPlanResponse

    // ── 작업계획서 작성/수정 ──────────────────────────────────────────────

    /**
     * 작업계획서 신규 작성
     */
    @POST("admin/work-plans")
    suspend fun createWorkPlan(
        @Body request: CreateWorkPlanRequest,
    ): WorkPlanDetailResponse

    // ── 제출/반려 + 이력 + 모니터 ─────────────────────────────────────────

    /** 작업계획서 제출 */
    @POST("admin/work-plans/{id}/submit")
    suspend fun submitWorkPlan(
        @Path("id") id: String,
        @Body request: WorkPlanSubmitRequest,
    ): WorkPlanResponse

    /** 작업계획서 반려 */
    @POST("admin/work-plans/{id}/reject")
    suspend fun rejectWorkPlan(
        @Path("id") id: String,
        @Body request: WorkPlanRejectRequest,
    ): WorkPlanResponse

    /** 결재 이력 */
    @GET("admin/work-plans/{id}/history")
    suspend fun getWorkPlanHistory(
        @Path("id") id: String,
    ): List<WorkPlanHistoryItem>

    /** 작업 모니터 */
    @GET("admin/work-plans/{id}/monitor")
    suspend fun getWorkPlanMonitor(
        @Path("id") id: String,
    ): WorkMonitorResponse

    // ── KEPCO 양식 ────────────────────────────────────────────────────────

    /**
     * KEPCO 양식 데이터 조회. session_id는 선택.
     */
    @GET("admin/work-plans/{id}/kepco-form")
    suspend fun getKepcoForm(
        @Path("id") id: String,
        @Query("session_id") sessionId: String? = null,
    ): KepcoFormData

    // ── 일괄 승인 ─────────────────────────────────────────────────────────

    /**
     * 여러 작업계획서 일괄 승인
     */
    @POST("admin/work-plans/bulk-approve")
    suspend fun bulkApproveWorkPlans(
        @Body request: WorkPlanBulkApproveRequest,
    ): Map<String, Any>
}
