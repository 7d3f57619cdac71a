package com.jaldatro.safetyai_android.data.remote.api

import com.jaldatro.safetyai_android.data.remote.dto.ChatEditRequest
import com.jaldatro.safetyai_android.data.remote.dto.ChatMediaUrlResponse
import com.jaldatro.safetyai_android.data.remote.dto.ChatMessageCreate
import com.jaldatro.safetyai_android.data.remote.dto.ChatMessageResponse
import com.jaldatro.safetyai_android.data.remote.dto.ChatMessagesPage
import com.jaldatro.safetyai_android.data.remote.dto.ChatPresignRequest
import com.jaldatro.safetyai_android.data.remote.dto.ChatPresignResponse
import com.jaldatro.safetyai_android.data.remote.dto.ChatReadRequest
import com.jaldatro.safetyai_android.data.remote.dto.ChatUnreadResponse
import com.jaldatro.safetyai_android.data.remote.dto.ChatUnreadSummaryResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** 작업계획별 업무채팅 API */
interface WorkChatApi {

    /** 메시지 목록 (cursor: after_seq=증분/before_seq=과거페이지) */
    @GET("admin/work-plans/{wp}/chat/messages")
    suspend fun getMessages(
        @Path("wp") workPlanId: String,
        @Query("after_seq") afterSeq: Long? = null,
        @Query("before_seq") beforeSeq: Long? = null,
        @Query("limit") limit: Int = 50,
    ): ChatMessagesPage

    /** 메시지 전송 */
    @POST("admin/work-plans/{wp}/chat/messages")
    suspend fun sendMessage(
        @Path("wp") workPlanId: String,
        @Body request: ChatMessageCreate,
    ): ChatMessageResponse

    /** 읽음 처리 */
    @POST("admin/work-plans/{wp}/chat/read")
    suspend fun markRead(
        @Path("wp") workPlanId: String,
        @Body request: ChatReadRequest,
    )

    /** 미디어 업로드용 presigned URL 발급 */
    @POST("admin/work-plans/{wp}/chat/media/presign")
    suspend fun presign(
        @Path("wp") workPlanId: String,
        @Body request: ChatPresignRequest,
    ): ChatPresignResponse

    /** 미디어 조회 URL */
    @GET("admin/work-plans/{wp}/chat/media/{mediaId}/url")
    suspend fun mediaUrl(
        @Path("wp") workPlanId: String,
        @Path("mediaId") mediaId: String,
        @Query("variant") variant: String,
    ): ChatMediaUrlResponse

    /** 채널 미읽음 */
    @GET("admin/work-plans/{wp}/chat/unread")
    suspend fun unread(
        @Path("wp") workPlanId: String,
    ): ChatUnreadResponse

    /** 전체 채널 미읽음 요약 */
    @GET("admin/work-plans/chat/unread-summary")
    suspend fun unreadSummary(): ChatUnreadSummaryResponse

    /** 메시지 삭제 */
    @DELETE("admin/work-plans/{wp}/chat/messages/{mid}")
    suspend fun deleteMessage(
        @Path("wp") workPlanId: String,
        @Path("mid") messageId: String,
    )

    /** 메시지 편집 */
    @PATCH("admin/work-plans/{wp}/chat/messages/{mid}")
    suspend fun editMessage(
        @Path("wp") workPlanId: String,
        @Path("mid") messageId: String,
        @Body request: ChatEditRequest,
    ): ChatMessageResponse
}
