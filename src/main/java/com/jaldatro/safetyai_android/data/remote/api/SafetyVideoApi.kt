/*
 * Declares Retrofit endpoints for listing safety videos, getting a video's play URL and reporting
 * watch progress. The calls suspend and decode their responses into DTOs.
 */
package com.jaldatro.safetyai_android.data.remote.api

import com.jaldatro.safetyai_android.data.remote.dto.SafetyVideoResponse
import com.jaldatro.safetyai_android.data.remote.dto.VideoPlayUrlResponse
import com.jaldatro.safetyai_android.data.remote.dto.VideoProgressRequest
import com.jaldatro.safetyai_android.data.remote.dto.VideoProgressResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface SafetyVideoApi {
    /**
     * Retrofit leaves null query values out of the URL, so workTypeCode and category filter only
     * when given. Both boolean flags are always sent, false by default.
     */
    @GET("admin/safety-videos")
    suspend fun getVideos(
        @Query("ready_only") readyOnly: Boolean = false,
        @Query("only_required") onlyRequired: Boolean = false,
        @Query("work_type_code") workTypeCode: String? = null,
        @Query("category") category: String? = null,
    ): List<SafetyVideoResponse>

    /**
     * Sends absolute=false unless the caller asks otherwise.
     */
    @GET("admin/safety-videos/{id}/play-url")
    suspend fun getPlayUrl(
        @Path("id") id: String,
        @Query("absolute") absolute: Boolean = false,
    ): VideoPlayUrlResponse

    /**
     * The progress body is serialized by the configured converter, and the response returns the
     * server's view of the progress.
     */
    @POST("admin/safety-videos/{id}/progress")
    suspend fun reportProgress(
        @Path("id") id: String,
        @Body body: VideoProgressRequest,
    ): VideoProgressResponse
}
