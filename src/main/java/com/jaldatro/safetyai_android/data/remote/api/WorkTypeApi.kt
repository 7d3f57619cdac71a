package com.jaldatro.safetyai_android.data.remote.api

import com.jaldatro.safetyai_android.data.remote.dto.WorkTypeResponse
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * 세부 작업 유형 카탈로그.
 *
 * GET /admin/work-types?category_id=... 로 대분류별 세부 작업 유형 조회.
 */
interface WorkTypeApi {

    /**
     * A null categoryId leaves out the query parameter, so the whole catalog is returned.
     */
    @GET("admin/work-types")
    suspend fun listWorkTypes(
        @Query("category_id") categoryId: String? = null,
    ): List<WorkTypeResponse>
}
