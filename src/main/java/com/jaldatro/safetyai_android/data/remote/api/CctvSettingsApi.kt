/*
 * Device settings travel as untyped maps. GET reads the whole blob, and PATCH sends only the keys
 * to change and returns a map. The per-camera toggles send a boolean map and return the updated
 * camera.
 */
package com.jaldatro.safetyai_android.data.remote.api

import com.jaldatro.safetyai_android.data.remote.dto.CameraResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Device CCTV settings and per-camera AI/active toggles.
 */
interface CctvSettingsApi {

    /**
     * Device CCTV settings blob. PATCH accepts an arbitrary key map.
     */
    @GET("admin/devices/{id}/cctv-settings")
    suspend fun getSettings(@Path("id") deviceId: String): Map<String, Any?>

    @PATCH("admin/devices/{id}/cctv-settings")
    suspend fun patchSettings(
        @Path("id") deviceId: String,
        @Body body: Map<String, @JvmSuppressWildcards Any?>
    ): Map<String, Any?>

    /**
     * The caller picks the boolean keys, e.g. a one-entry map, and the reply is the camera as the
     * server now has it.
     */
    @PATCH("admin/devices/{id}/cameras/{cid}/ai")
    suspend fun setCameraAi(
        @Path("id") deviceId: String,
        @Path("cid") cameraId: String,
        @Body body: Map<String, Boolean>
    ): CameraResponse

    @PATCH("admin/devices/{id}/cameras/{cid}/active")
    suspend fun setCameraActive(
        @Path("id") deviceId: String,
        @Path("cid") cameraId: String,
        @Body body: Map<String, Boolean>
    ): CameraResponse

    /**
     * The device-wide switch goes in the query string, e.g. enabled=false, and has no body, unlike
     * the per-camera toggles.
     */
    @POST("admin/devices/{id}/ai-toggle")
    suspend fun toggleDeviceAi(
        @Path("id") deviceId: String,
        @Query("enabled") enabled: Boolean
    ): Map<String, Any?>
}
