/*
 * Covers admin events: a paged and filtered list, one event's detail, the status actions
 * (acknowledge, bulk acknowledge, resolve, false positive), and the event's frame and video. The
 * action calls return Unit, so the only sign of success is that no exception is thrown.
 */
package com.jaldatro.safetyai_android.data.remote.api

import com.jaldatro.safetyai_android.data.remote.dto.AcknowledgeRequest
import com.jaldatro.safetyai_android.data.remote.dto.BulkAcknowledgeRequest
import com.jaldatro.safetyai_android.data.remote.dto.EventFrameResponse
import com.jaldatro.safetyai_android.data.remote.dto.EventResponse
import com.jaldatro.safetyai_android.data.remote.dto.EventVideoResponse
import com.jaldatro.safetyai_android.data.remote.dto.PaginatedResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface EventApi {
    /**
     * Retrofit leaves out null filters, so a call with no arguments asks for page=1&size=20 with
     * no filters. Passing deviceId adds device_id to the query, alongside any other filters given.
     */
    @GET("admin/events")
    suspend fun getEvents(
        @Query("page") page: Int = 1,
        @Query("size") size: Int = 20,
        @Query("severity") severity: String? = null,
        @Query("status") status: String? = null,
        @Query("device_id") deviceId: String? = null,
        @Query("zone_id") zoneId: String? = null
    ): PaginatedResponse<EventResponse>

    @GET("admin/events/{id}")
    suspend fun getEventDetail(@Path("id") id: String): EventResponse

    /**
     * Acknowledge is the only single-event action that carries a body; resolve and false-positive
     * send only the id in the path.
     */
    @POST("admin/events/{id}/acknowledge")
    suspend fun acknowledge(@Path("id") id: String, @Body request: AcknowledgeRequest)

    /**
     * A single request covers every event listed in the body, instead of one acknowledge call per
     * id.
     */
    @POST("admin/events/bulk-acknowledge")
    suspend fun bulkAcknowledge(@Body request: BulkAcknowledgeRequest)

    @POST("admin/events/{id}/resolve")
    suspend fun resolve(@Path("id") id: String)

    @POST("admin/events/{id}/false-positive")
    suspend fun falsePositive(@Path("id") id: String)

    @GET("admin/events/{id}/frame")
    suspend fun getEventFrame(@Path("id") id: String): EventFrameResponse

    @GET("admin/events/{id}/video")
    suspend fun getEventVideo(@Path("id") id: String): EventVideoResponse
}
