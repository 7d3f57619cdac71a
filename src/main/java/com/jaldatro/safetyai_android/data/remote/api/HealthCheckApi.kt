/*
 * Posts one health-check report that the caller built and returns the server's parsed reply. The
 * result is not wrapped in Response, so a non-2xx status throws.
 */
package com.jaldatro.safetyai_android.data.remote.api

import com.jaldatro.safetyai_android.data.remote.dto.HealthCheckRequest
import com.jaldatro.safetyai_android.data.remote.dto.HealthCheckResponse
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Health-check report endpoint.
 */
interface HealthCheckApi {

    @POST("admin/health-checks")
    suspend fun create(@Body body: HealthCheckRequest): HealthCheckResponse
}
