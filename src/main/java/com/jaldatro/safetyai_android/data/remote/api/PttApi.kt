/*
 * Declares Retrofit endpoints for PTT channels, their SIP groups and recorded voice, all as
 * suspend functions that return decoded DTOs or nothing. Most paths are relative to the Retrofit
 * base URL. The group list, utterance list and utterance playback calls use absolute URLs, which
 * Retrofit sends to that host instead. Many query parameters carry Kotlin defaults, so a bare
 * getPttGroups() asks only for ACTIVE groups with my_only=true. Likewise, a bare getVoiceRecords()
 * asks for page 1 of 20 records with session_type PTT.
 */
package com.jaldatro.safetyai_android.data.remote.api

import com.jaldatro.safetyai_android.data.remote.dto.AddMemberRequest
import com.jaldatro.safetyai_android.data.remote.dto.CctvBroadcastChannelResponse
import com.jaldatro.safetyai_android.data.remote.dto.MyChannelResponse
import com.jaldatro.safetyai_android.data.remote.dto.PaginatedResponse
import com.jaldatro.safetyai_android.data.remote.dto.PttGroupDetailResponse
import com.jaldatro.safetyai_android.data.remote.dto.PttGroupListResponse
import com.jaldatro.safetyai_android.data.remote.dto.PttGroupResponse
import com.jaldatro.safetyai_android.data.remote.dto.SipGroupRefResponse
import com.jaldatro.safetyai_android.data.remote.dto.SipParticipantsResponse
import com.jaldatro.safetyai_android.data.remote.dto.UtteranceResponse
import com.jaldatro.safetyai_android.data.remote.dto.VoicePlayResponse
import com.jaldatro.safetyai_android.data.remote.dto.VoiceRecordResponse
import com.jaldatro.safetyai_android.data.remote.dto.VoiceSegmentResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface PttApi {

    // ── PTT 채널 ─────────────────────────────────────────────────────────────

    @GET("https://api.example/ptt/api/groups")
    suspend fun getPttGroups(
        @Query("status") status: String = "ACTIVE",
        @Query("my_only") myOnly: Boolean = true,
    ): PttGroupListResponse

    /**
     * Returns a bare list, unlike getPttGroups, which returns the PttGroupListResponse wrapper
     * from the absolute URL.
     */
    @GET("admin/ptt-groups")
    suspend fun getGroups(): List<PttGroupResponse>

    @GET("admin/ptt-groups/{id}")
    suspend fun getGroupDetail(@Path("id") id: String): PttGroupDetailResponse

    /**
     * Declares no return type, so the response body is not decoded; with a suspend function,
     * Retrofit signals a non-2xx status by throwing HttpException.
     */
    @POST("admin/ptt-groups/{id}/members")
    suspend fun addMember(@Path("id") groupId: String, @Body request: AddMemberRequest)

    /**
     * Both path segments are filled from the arguments, for example groupId "g1" and userId "u9"
     * give admin/ptt-groups/g1/members/u9.
     */
    @DELETE("admin/ptt-groups/{id}/members/{uid}")
    suspend fun removeMember(@Path("id") groupId: String, @Path("uid") userId: String)

    @GET("admin/ptt-groups/cctv-broadcast-channel/{workPlanId}")
    suspend fun getCctvBroadcastChannel(@Path("workPlanId") workPlanId: String): CctvBroadcastChannelResponse

    @GET("admin/ptt-groups/my-cctv-broadcast-channel")
    suspend fun getMyCctvBroadcastChannel(): CctvBroadcastChannelResponse

    @GET("admin/ptt-groups/my-channels")
    suspend fun myChannels(): List<MyChannelResponse>

    /**
     * Uses the same URL as getPttGroups but also sends today=true, so a default call sends
     * status=ACTIVE&today=true&my_only=true.
     */
    @GET("https://api.example/ptt/api/groups")
    suspend fun getPttGroupsToday(
        @Query("status") status: String = "ACTIVE",
        @Query("today") today: Boolean = true,
        @Query("my_only") myOnly: Boolean = true,
    ): PttGroupListResponse

    /**
     * Returns at most limit utterances per call, 50 unless the caller passes another value.
     */
    @GET("https://api.example/ptt/api/utterances/channel/{channelId}")
    suspend fun getUtterances(
        @Path("channelId") channelId: String,
        @Query("limit") limit: Int = 50,
    ): List<UtteranceResponse>

    /**
     * Shares VoicePlayResponse with getVoicePlayUrl, but it targets the absolute utterance host
     * rather than admin/voice-records.
     */
    @GET("https://api.example/ptt/api/utterances/{id}/play")
    suspend fun getUtterancePlayUrl(@Path("id") id: String): VoicePlayResponse

    // ── SIP 그룹 ──────────────────────────────────────────────────────────────

    @GET("admin/ptt-groups/channel/{channelId}/sip-group")
    suspend fun getSipGroupByChannel(@Path("channelId") channelId: String): SipGroupRefResponse

    /**
     * Uses the same admin/ptt-groups/{...} prefix as getGroupDetail, so a sipGroupId value is
     * placed in the group-id segment.
     */
    @GET("admin/ptt-groups/{sipGroupId}/participants")
    suspend fun getSipParticipants(@Path("sipGroupId") sipGroupId: String): SipParticipantsResponse

    // ── PTT 음성 녹음 ─────────────────────────────────────────────────────────

    @GET("admin/voice-records")
    suspend fun getVoiceRecords(
        @Query("page") page: Int = 1,
        @Query("size") size: Int = 20,
        @Query("session_type") sessionType: String? = "PTT",
    ): PaginatedResponse<VoiceRecordResponse>

    /**
     * Returns the segments of a single voice record as a bare list, with no pagination.
     */
    @GET("admin/voice-records/{id}/segments")
    suspend fun getVoiceSegments(@Path("id") id: String): List<VoiceSegmentResponse>

    @GET("admin/voice-records/{id}/play")
    suspend fun getVoicePlayUrl(@Path("id") id: String): VoicePlayResponse

    // STT 트랜스크립트 수동 요청
    @POST("admin/voice-records/{id}/transcript")
    suspend fun requestTranscript(@Path("id") id: String)
}
