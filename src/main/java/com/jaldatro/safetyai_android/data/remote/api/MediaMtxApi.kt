package com.jaldatro.safetyai_android.data.remote.api

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST

interface MediaMtxApi {
    /** MediaMTX Control API 의 path list. */
    @GET("https://media.example/mediamtx-api/v3/paths/list")
    suspend fun getPathList(): MediaMtxPathList

    /** WHEP 연결: SDP offer 보내서 SDP answer 받기 */
    @POST("https://media.example/stream/{streamKey}/whep")
    @Headers("Content-Type: application/sdp")
    suspend fun whepConnect(
        @retrofit2.http.Path("streamKey") streamKey: String,
        @Body offerSdp: RequestBody,
    ): retrofit2.Response<ResponseBody>

    /** WHEP 세션 종료: 세션 URL로 DELETE */
    @DELETE
    suspend fun whepDisconnect(
        @retrofit2.http.Url sessionUrl: String,
    ): retrofit2.Response<Unit>
}
