package com.jaldatro.safetyai_android.data.remote.api

import com.jaldatro.safetyai_android.data.remote.dto.DeviceListResponse
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Registered devices (NVRs, app devices). Their cameras are listed by [CameraApi.getCameras].
 */
interface DeviceApi {
    /** A null [kinds] lists every kind of device. */
    @GET("admin/devices")
    suspend fun listDevices(
        @Query("kinds") kinds: String? = null,
        @Query("page") page: Int = 1,
        @Query("size") size: Int = 20,
    ): DeviceListResponse
}
