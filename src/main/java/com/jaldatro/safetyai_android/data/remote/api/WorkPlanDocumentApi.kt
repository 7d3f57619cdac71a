/*
 * Declares the Retrofit suspend endpoints for the documents of one work plan, addressed by the
 * plan id in {wp} and, once a document exists, its id in {doc}. A document comes in through a
 * multipart upload or from a template. It can then be read, patched, run through form extraction,
 * promoted to a template or deleted, and it holds its own attached files. A preview needs a
 * page-metadata call and then one PNG fetch per page, while the original file is reached through a
 * signed URL. Extraction and promotion return untyped maps instead of DTOs.
 */
package com.jaldatro.safetyai_android.data.remote.api

import com.jaldatro.safetyai_android.data.remote.dto.DocumentPagesMeta
import com.jaldatro.safetyai_android.data.remote.dto.FromTemplateRequest
import com.jaldatro.safetyai_android.data.remote.dto.PromoteTemplateRequest
import com.jaldatro.safetyai_android.data.remote.dto.SignedUrlResponse
import com.jaldatro.safetyai_android.data.remote.dto.UpdateDocumentRequest
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanDocument
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanDocumentDetail
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanDocumentFile
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanDocumentListResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming

/* ─────────────────────────── 작업계획서 doc ─────────────────────────── */

interface WorkPlanDocumentApi {

    /**
     * A null status is left out of the query string, so every document of the plan is listed.
     */
    @GET("admin/work-plans/{wp}/documents")
    suspend fun listDocuments(
        @Path("wp") workPlanId: String,
        @Query("status") status: String? = null,
    ): WorkPlanDocumentListResponse

    /** 1. 문서 업로드 (원본 + 선택적 폼) */
    @Multipart
    @POST("admin/work-plans/{wp}/documents")
    suspend fun uploadDocument(
        @Path("wp") workPlanId: String,
        @Part file: MultipartBody.Part,
        @Part("title") title: RequestBody? = null,
        @Part("work_types") workTypes: RequestBody? = null,
        @Part("auto_extract") autoExtract: RequestBody? = null,
    ): WorkPlanDocument

    /**
     * Only this call and createFromTemplate return the detail type; upload and patch return the
     * plain WorkPlanDocument.
     */
    @GET("admin/work-plans/{wp}/documents/{doc}")
    suspend fun getDocument(
        @Path("wp") workPlanId: String,
        @Path("doc") docId: String,
    ): WorkPlanDocumentDetail

    /**
     * Partial update by PATCH. The answer is the summary type, so callers who need the detail view
     * call getDocument afterwards.
     */
    @PATCH("admin/work-plans/{wp}/documents/{doc}")
    suspend fun updateDocument(
        @Path("wp") workPlanId: String,
        @Path("doc") docId: String,
        @Body request: UpdateDocumentRequest,
    ): WorkPlanDocument

    /** 2. 폼 자동 추출 */
    @POST("admin/work-plans/{wp}/documents/{doc}/extract")
    suspend fun extractForm(
        @Path("wp") workPlanId: String,
        @Path("doc") docId: String,
    ): Map<String, Any>

    /**
     * The Unit return type means Retrofit discards any response body, and a failed status surfaces
     * as an exception from the suspend call.
     */
    @DELETE("admin/work-plans/{wp}/documents/{doc}")
    suspend fun deleteDocument(
        @Path("wp") workPlanId: String,
        @Path("doc") docId: String,
    ): Unit

    /**
     * The result is an untyped map, so callers must look up keys and cast values themselves.
     */
    @POST("admin/work-plans/{wp}/documents/{doc}/promote-template")
    suspend fun promoteTemplate(
        @Path("wp") workPlanId: String,
        @Path("doc") docId: String,
        @Body request: PromoteTemplateRequest,
    ): Map<String, Any>

    /* ── 첨부 파일 ── */

    @Multipart
    @POST("admin/work-plans/{wp}/documents/{doc}/files")
    suspend fun uploadDocumentFile(
        @Path("wp") workPlanId: String,
        @Path("doc") docId: String,
        @Part file: MultipartBody.Part,
        @Part("field_key") fieldKey: RequestBody? = null,
        @Part("caption") caption: RequestBody? = null,
    ): WorkPlanDocumentFile

    /**
     * The attachment id {file} is scoped under both the plan and the document. With no return type
     * declared, the call yields Unit.
     */
    @DELETE("admin/work-plans/{wp}/documents/{doc}/files/{file}")
    suspend fun deleteDocumentFile(
        @Path("wp") workPlanId: String,
        @Path("doc") docId: String,
        @Path("file") fileId: String,
    )

    /* ── 미리보기 ── */

    @GET("admin/work-plans/{wp}/documents/{doc}/pages")
    suspend fun getPagesMeta(
        @Path("wp") workPlanId: String,
        @Path("doc") docId: String,
    ): DocumentPagesMeta

    @Streaming
    @GET("admin/work-plans/{wp}/documents/{doc}/pages/{page}")
    suspend fun getPagePng(
        @Path("wp") workPlanId: String,
        @Path("doc") docId: String,
        @Path("page") pageNo: Int,
        @Query("w") width: Int? = null,
    ): ResponseBody

    /**
     * Returns a signed URL instead of the file bytes, so the download itself happens outside this
     * interface.
     */
    @GET("admin/work-plans/{wp}/documents/{doc}/file")
    suspend fun getDocumentFileUrl(
        @Path("wp") workPlanId: String,
        @Path("doc") docId: String,
    ): SignedUrlResponse

    /** 템플릿으로부터 문서 생성 */
    @POST("admin/work-plans/{wp}/documents/from-template")
    suspend fun createFromTemplate(
        @Path("wp") workPlanId: String,
        @Body request: FromTemplateRequest,
    ): WorkPlanDocumentDetail
}
