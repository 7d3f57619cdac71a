package com.jaldatro.safetyai_android.data.remote.api

import com.jaldatro.safetyai_android.data.remote.dto.EchoListResponse
import com.jaldatro.safetyai_android.data.remote.dto.EchoUploadResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface EchoApi {

    /**
     * Multipart upload. [meta] is the metadata part; [audio] is the recorded audio file.
     */
    @Multipart
    @POST("echo/records")
    suspend fun upload(
        @Header("X-Client-Op-Id") opId: String,
        @Part("meta") meta: RequestBody,
        @Part audio: MultipartBody.Part
    ): Response<EchoUploadResponse>

    /** The caller's echo records, optionally only those since [since]. */
    @GET("echo/records")
    suspend fun myRecords(@Query("since") since: String? = null): Response<EchoListResponse>
}
