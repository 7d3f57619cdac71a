/*
 * Reaches one device's cameras: it lists them, fetches one by id and requests viewer access. The
 * deviceId fills the {id} path segment and the cameraId fills {cid}.
 */
package com.jaldatro.safetyai_android.data.remote.api

import com.jaldatro.safetyai_android.data.remote.dto.CameraResponse
import com.jaldatro.safetyai_android.data.remote.dto.ViewerRequest
import com.jaldatro.safetyai_android.data.remote.dto.ViewerResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface CameraApi {
    @GET("admin/devices/{id}/cameras")
    suspend fun getCameras(@Path("id") deviceId: String): List<CameraResponse>

    @GET("admin/devices/{id}/cameras/{cid}")
    suspend fun getCameraDetail(
            @Path("id") deviceId: String,
            @Path("cid") cameraId: String
    ): CameraResponse

    /**
     * This call returns a Response wrapper, unlike the other two, so a non-2xx reply comes back as
     * a value the caller must check with isSuccessful or errorBody instead of as an exception.
     */
    @POST("admin/devices/{id}/cameras/{cid}/viewer")
    suspend fun viewer(
            @Path("id") deviceId: String,
            @Path("cid") cameraId: String,
            @Body body: ViewerRequest
    ): Response<ViewerResponse>
}
