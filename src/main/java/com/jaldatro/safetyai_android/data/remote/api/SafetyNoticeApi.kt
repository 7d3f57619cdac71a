package com.jaldatro.safetyai_android.data.remote.api

import com.jaldatro.safetyai_android.data.remote.dto.SafetyNoticeFeedResponse
import com.jaldatro.safetyai_android.data.remote.dto.SafetyNoticeListResponse
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Safety notices: the paged list of the news screen and the short feed of the home screen.
 */
interface SafetyNoticeApi {
    /** A null [loading] leaves the flag out of the query. */
    @GET("admin/safety-notices")
    suspend fun listNotices(
        @Query("loading") loading: Boolean? = null,
        @Query("page") page: Int = 1,
        @Query("size") size: Int = 20,
    ): SafetyNoticeListResponse

    @GET("admin/safety-notices/feed")
    suspend fun feed(): SafetyNoticeFeedResponse
}
