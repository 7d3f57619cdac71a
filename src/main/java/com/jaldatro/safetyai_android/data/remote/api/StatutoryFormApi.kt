/*
 * Declares Retrofit calls that list statutory form templates and fetch one template's details by
 * id.
 */
package com.jaldatro.safetyai_android.data.remote.api

import com.jaldatro.safetyai_android.data.remote.dto.FormTemplateDetail
import com.jaldatro.safetyai_android.data.remote.dto.FormTemplateListResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface StatutoryFormApi {
    /**
     * Filters by status ACTIVE unless another status is passed.
     */
    @GET("admin/statutory-form-templates")
    suspend fun listTemplates(@Query("status") status: String = "ACTIVE"): FormTemplateListResponse

    @GET("admin/statutory-form-templates/{id}")
    suspend fun getTemplate(@Path("id") id: String): FormTemplateDetail
}
