/*
 * Declares one Retrofit suspend call that pages through users; Retrofit leaves out any filter
 * passed as null, while page and size are always sent.
 */
package com.jaldatro.safetyai_android.data.remote.api

import com.jaldatro.safetyai_android.data.remote.dto.UserListResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface UserApi {

    /**
     * 사용자 목록 조회 (GET admin/users).
     * 필터는 모두 선택, 기본 page=1, size=200.
     */
    @GET("admin/users")
    suspend fun listUsers(
        @Query("role") role: String? = null,
        @Query("subject_type") subjectType: String? = null,
        @Query("is_active") isActive: Boolean? = null,
        @Query("search") search: String? = null,
        @Query("page") page: Int = 1,
        @Query("size") size: Int = 200,
    ): UserListResponse
}
