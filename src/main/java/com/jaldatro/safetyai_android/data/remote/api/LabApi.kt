/*
 * Declares the backend calls for lab forms, projects, zones, records and their entries, and lab
 * documents as Retrofit suspend functions, with paths relative to the client's base URL. Calls
 * that return a parsed body directly surface a non-2xx reply as a thrown HttpException. The draft
 * lifecycle calls (create, patch, submit, confirm, reject) instead return Response, so the caller
 * reads the status and headers itself. Those lifecycle calls each need an X-Client-Op-Id from the
 * caller, and all but reject also send X-Client-Source, which defaults to "app". A record id taken
 * from createDraft or a record listing is what the later /lab-records/{recordId} calls expect.
 */
package com.jaldatro.safetyai_android.data.remote.api

import com.jaldatro.safetyai_android.data.remote.dto.CreateDraftRequest
import com.jaldatro.safetyai_android.data.remote.dto.KepcoFormData
import com.jaldatro.safetyai_android.data.remote.dto.LabDeviceResponse
import com.jaldatro.safetyai_android.data.remote.dto.LabDocumentPagesResponse
import com.jaldatro.safetyai_android.data.remote.dto.LabDocumentResponse
import com.jaldatro.safetyai_android.data.remote.dto.LabFormResponse
import com.jaldatro.safetyai_android.data.remote.dto.LabFormTemplateResponse
import com.jaldatro.safetyai_android.data.remote.dto.LabMemberResponse
import com.jaldatro.safetyai_android.data.remote.dto.LabOverviewResponse
import com.jaldatro.safetyai_android.data.remote.dto.LabProjectDetailResponse
import com.jaldatro.safetyai_android.data.remote.dto.LabProjectResponse
import com.jaldatro.safetyai_android.data.remote.dto.LabProjectWorkTypeResponse
import com.jaldatro.safetyai_android.data.remote.dto.LabRecordEntryRequest
import com.jaldatro.safetyai_android.data.remote.dto.LabRecordEntryResponse
import com.jaldatro.safetyai_android.data.remote.dto.LabRecordResponse
import com.jaldatro.safetyai_android.data.remote.dto.LabRecordSaveRequest
import com.jaldatro.safetyai_android.data.remote.dto.LabWorkTypeResponse
import com.jaldatro.safetyai_android.data.remote.dto.LabZoneRecordStatusResponse
import com.jaldatro.safetyai_android.data.remote.dto.LabZoneResponse
import com.jaldatro.safetyai_android.data.remote.dto.PatchDraftResponse
import com.jaldatro.safetyai_android.data.remote.dto.RecordPatchRequest
import com.jaldatro.safetyai_android.data.remote.dto.RecordRejectRequest
import com.jaldatro.safetyai_android.data.remote.dto.RecordSignRequest
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanLabStatusResponse

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface LabApi {
    @GET("admin/lab-forms")
    suspend fun getForms(): List<LabFormResponse>

    @GET("admin/lab-projects")
    suspend fun getMyProjects(
        @Query("mine") mine: Int = 1,
        @Query("status") status: String? = null,
    ): List<LabProjectResponse>

    @GET("admin/lab-projects/{id}")
    suspend fun getProject(@Path("id") id: String): LabProjectDetailResponse

    /**
     * form has no default and is not nullable, so every call sends it as a query value, unlike the
     * optional formCode of getRecords.
     */
    @GET("admin/lab-projects/{id}/records")
    suspend fun getProjectRecords(
        @Path("id") id: String,
        @Query("form") form: String,
    ): List<LabRecordResponse>

    /**
     * Reads one record through its project; getRecord below reads a record by its id alone.
     */
    @GET("admin/lab-projects/{id}/records/{recordId}")
    suspend fun getProjectRecord(
        @Path("id") id: String,
        @Path("recordId") recordId: String,
    ): LabRecordResponse

    @GET("admin/lab-projects/{id}/work-types")
    suspend fun getProjectWorkTypes(@Path("id") id: String): List<LabProjectWorkTypeResponse>

    /**
     * As with getProjectRecords, the form query value is always sent.
     */
    @GET("admin/lab-projects/{id}/form-templates")
    suspend fun getFormTemplates(
        @Path("id") id: String,
        @Query("form") form: String,
    ): List<LabFormTemplateResponse>

    /**
     * Lists documents by project id, while getLabDocuments lists them by zone id.
     */
    @GET("admin/lab-projects/{id}/documents")
    suspend fun getProjectDocuments(@Path("id") id: String): List<LabDocumentResponse>

    /** The zone's own documents and those of every zone (zone_id null), in sort order. */
    @GET("admin/zones/{zoneId}/lab-documents")
    suspend fun getLabDocuments(@Path("zoneId") zoneId: String): List<LabDocumentResponse>

    @GET("admin/lab-zones")
    suspend fun getMyLabs(): List<LabZoneResponse>

    @GET("admin/lab-zones/overview")
    suspend fun getLabOverview(): List<LabOverviewResponse>

    /**
     * Takes no id at all, so nothing in the request scopes it to a zone or project.
     */
    @GET("admin/lab-approvals")
    suspend fun getMyApprovals(): List<LabRecordResponse>

    /**
     * A null formCode drops the form_code parameter, so the request has no query string.
     */
    @GET("admin/zones/{zoneId}/lab-records")
    suspend fun getRecords(
        @Path("zoneId") zoneId: String,
        @Query("form_code") formCode: String? = null,
    ): List<LabRecordResponse>

    /**
     * The form code goes in the path, not the body; a non-2xx reply throws rather than returning a
     * Response.
     */
    @POST("admin/zones/{zoneId}/lab-records/{formCode}")
    suspend fun saveRecord(
        @Path("zoneId") zoneId: String,
        @Path("formCode") formCode: String,
        @Body body: LabRecordSaveRequest,
    ): LabRecordResponse

    /**
     * Because source has a default but body after it does not, a caller who keeps the default
     * "app" must pass body by name.
     */
    @POST("admin/lab-projects/{id}/records")
    suspend fun createDraft(
        @Path("id") id: String,
        @Header("X-Client-Op-Id") opId: String,
        @Header("X-Client-Source") source: String = "app",
        @Body body: CreateDraftRequest,
    ): Response<LabRecordResponse>

    /** 양식 스키마 조회 */
    @GET("admin/lab-forms/{formCode}/spec")
    suspend fun getFormSpec(
        @Path("formCode") formCode: String,
    ): Map<String, Any>

    /**
     * The path is keyed by a work-type template id rather than a zone or project id.
     */
    @GET("admin/work-type-templates/{templateId}/kepco-form")
    suspend fun getWorkTypeKepcoForm(@Path("templateId") templateId: String): KepcoFormData

    @GET("admin/zones/{zoneId}/lab-work-types")
    suspend fun getLabWorkTypes(@Path("zoneId") zoneId: String): List<LabWorkTypeResponse>

    @GET("admin/zones/{zoneId}/lab-members")
    suspend fun getLabMembers(@Path("zoneId") zoneId: String): List<LabMemberResponse>

    @GET("admin/zones/{zoneId}/lab-devices")
    suspend fun getLabDevices(@Path("zoneId") zoneId: String): List<LabDeviceResponse>

    /**
     * Reads record status for a work plan; getZoneRecordStatus below takes a zone id instead.
     */
    @GET("admin/work-plans/{planId}/lab-records/status")
    suspend fun getWorkPlanRecordStatus(@Path("planId") planId: String): WorkPlanLabStatusResponse

    @GET("admin/zones/{zoneId}/lab-records/status")
    suspend fun getZoneRecordStatus(@Path("zoneId") zoneId: String): LabZoneRecordStatusResponse

    /** 실측 행 추가 */
    @POST("admin/lab-records/{recordId}/entries")
    suspend fun addEntry(
        @Path("recordId") recordId: String,
        @Body body: LabRecordEntryRequest,
    ): LabRecordEntryResponse

    /** entry 목록 조회 */
    @GET("admin/lab-records/{recordId}/entries")
    suspend fun getEntries(
        @Path("recordId") recordId: String,
    ): List<LabRecordEntryResponse>

    /** 단건 record 조회 */
    @GET("admin/lab-records/{recordId}")
    suspend fun getRecord(
        @Path("recordId") recordId: String,
    ): LabRecordResponse

    /** entry 삭제 */
    @DELETE("admin/lab-records/{recordId}/entries/{entryId}")
    suspend fun deleteEntry(
        @Path("recordId") recordId: String,
        @Path("entryId") entryId: String,
    ): Unit

    /**
     * Sends the revision number the caller holds in X-Draft-Revision together with the op id. The
     * reply is a Response, so the caller checks the status instead of catching an exception.
     */
    @PATCH("admin/lab-records/{recordId}")
    suspend fun patchDraft(
        @Path("recordId") recordId: String,
        @Header("X-Draft-Revision") draftRevision: Int,
        @Header("X-Client-Op-Id") opId: String,
        @Header("X-Client-Source") source: String = "app",
        @Body body: RecordPatchRequest,
    ): Response<PatchDraftResponse>

    /**
     * Same headers and RecordSignRequest body as confirmDraft; only the path suffix differs.
     */
    @POST("admin/lab-records/{recordId}/submit")
    suspend fun submitRecord(
        @Path("recordId") recordId: String,
        @Header("X-Client-Op-Id") opId: String,
        @Header("X-Client-Source") source: String = "app",
        @Body body: RecordSignRequest,
    ): Response<LabRecordResponse>

    /**
     * Differs from submitRecord only in posting to /confirm.
     */
    @POST("admin/lab-records/{recordId}/confirm")
    suspend fun confirmDraft(
        @Path("recordId") recordId: String,
        @Header("X-Client-Op-Id") opId: String,
        @Header("X-Client-Source") source: String = "app",
        @Body body: RecordSignRequest,
    ): Response<LabRecordResponse>

    /**
     * Unlike submit and confirm, this call sends no X-Client-Source header, and its body is a
     * RecordRejectRequest.
     */
    @POST("admin/lab-records/{recordId}/reject")
    suspend fun rejectRecord(
        @Path("recordId") recordId: String,
        @Header("X-Client-Op-Id") opId: String,
        @Body body: RecordRejectRequest,
    ): Response<LabRecordResponse>

    /** 문서 페이지 정보 조회 */
    @GET("admin/lab-documents/{docId}/pages")
    suspend fun getDocumentPages(
        @Path("docId") docId: String,
    ): LabDocumentPagesResponse

    /** 페이지 이미지 이진. width 기본 1440. */
    @GET("admin/lab-documents/{docId}/pages/{pageNo}")
    suspend fun getDocumentPage(
        @Path("docId") docId: String,
        @Path("pageNo") pageNo: Int,
        @Query("w") width: Int = 1440,
    ): ResponseBody
}
