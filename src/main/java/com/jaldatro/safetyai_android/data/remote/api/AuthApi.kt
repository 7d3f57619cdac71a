/*
 * Declares the Retrofit calls for signing in, refreshing tokens, setting a password, reading the
 * current user, reading the features payload and checking for an app update. Each call is a
 * suspend function that returns its body directly, so any non-2xx reply throws instead of
 * returning a value.
 */
package com.jaldatro.safetyai_android.data.remote.api

import com.jaldatro.safetyai_android.data.remote.dto.AppUpdateCheckResponse
import com.jaldatro.safetyai_android.data.remote.dto.LoginRequest
import com.jaldatro.safetyai_android.data.remote.dto.LoginResponse
import com.jaldatro.safetyai_android.data.remote.dto.MeResponse
import com.jaldatro.safetyai_android.data.remote.dto.RefreshRequest
import com.jaldatro.safetyai_android.data.remote.dto.SetPasswordRequest
import com.jaldatro.safetyai_android.data.remote.dto.SipCredentialResponse
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

interface AuthApi {
    @POST("auth/login")
    suspend fun login(@Body request: LoginRequest): LoginResponse

    /**
     * Refresh returns the same LoginResponse shape as login, so callers can store either result
     * through one path.
     */
    @POST("auth/refresh")
    suspend fun refresh(@Body request: RefreshRequest): LoginResponse

    @PUT("auth/set-password")
    suspend fun setPassword(@Body request: SetPasswordRequest)

    @GET("auth/me")
    suspend fun me(): MeResponse

    /**
     * ResponseBody leaves the features payload unparsed, so the caller must read and close it.
     */
    @GET("auth/features")
    suspend fun features(): ResponseBody

    /**
     * When Kotlin callers omit releaseType it becomes ANDROID_APK, so all three query parameters
     * are always sent, e.g. version=1.2.0&version_code=12&release_type=ANDROID_APK.
     */
    @GET("auth/app-update")
    suspend fun appUpdate(
            @Query("version") version: String,
            @Query("version_code") versionCode: Long,
            @Query("release_type") releaseType: String = "ANDROID_APK"
    ): AppUpdateCheckResponse

    /** SIP credential of this user. */
    @GET("auth/sip-credential")
    suspend fun sipCredential(): SipCredentialResponse
}
