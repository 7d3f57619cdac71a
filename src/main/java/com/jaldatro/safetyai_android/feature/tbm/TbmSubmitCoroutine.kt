/*
 * Runs one of four suspend API calls chosen by variant and returns its result untyped. The
 * container and the three parameters are held as Any and cast in each branch. A caller must pass
 * the types that branch expects, or a cast throws ClassCastException before any request is sent.
 * Each call reaches its API through a property of the container.
 */
package com.jaldatro.safetyai_android.feature.tbm

import com.jaldatro.safetyai_android.data.remote.dto.CreateDraftRequest
import com.jaldatro.safetyai_android.data.remote.dto.WelneVanCreateRequest
import com.jaldatro.safetyai_android.feature.workplan.StagedPdf
import com.jaldatro.safetyai_android.feature.workplan.WizardState
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanCreateViewModel
import kotlin.jvm.internal.Ref
import lab.LabRepository
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import welnevan.WelneVanRepository

class TbmSubmitCoroutine(
    private val container: Any,       // TbmViewModel / WorkPlanCreateViewModel / WelneVanRepository / LabRepository
    private val id: String,
    private val param1: Any,          // body / file part / String / String
    private val param2: Any,          // photos / stagedPdf / String / String
    private val param3: Any,          // mediaType / uiState / captured String / String
    private val variant: Int,         // 0=UploadPpePhotos, 1=UploadDocument, 2=CreateWelneVan, 3=CreateDraft
) {
    /**
     * Any variant outside 0 to 2 falls to the last branch, not only 3.
     */
    suspend fun run(): Any? = when (variant) {
        0 -> {
            val viewModel = container as TbmViewModel
            val photos = param2 as Map<*, *>
            val mediaType = param3 as MediaType
            // The session id comes from the view model, followed by id and the body. One argument
            // is passed as null, and five photo parts are built by key from the same map and media
            // type.
            viewModel.tbmApi.uploadPpePhotos(
                viewModel.sessionId(),
                id,
                param1 as RequestBody,
                null,
                androidx.lifecycle.h0_2.a(photos, mediaType, "photo_front", "front"),
                androidx.lifecycle.h0_2.a(photos, mediaType, "photo_left", "left"),
                androidx.lifecycle.h0_2.a(photos, mediaType, "photo_right", "right"),
                androidx.lifecycle.h0_2.a(photos, mediaType, "photo_back", "back"),
                androidx.lifecycle.h0_2.a(photos, mediaType, "photo_ptz", "ptz"),
            )
        }
        1 -> {
            val viewModel = container as WorkPlanCreateViewModel
            val file = param1 as MultipartBody.Part
            val stagedPdf = param2 as StagedPdf
            val uiState = param3 as WizardState
            val fileName = stagedPdf.fileName.toRequestBody("text/plain".toMediaType())
            // Selected work types are joined with commas. An empty list gives a blank string,
            // which becomes null instead of a part; for example, [A, B] yields the text part
            // "A,B".
            val workTypes = uiState.selectedFormWorkTypes.joinToString(",").ifBlank { null }
                ?.toRequestBody("text/plain".toMediaType())
            // The last part is always the literal text "true".
            viewModel.documentApi.uploadDocument(id, file, fileName, workTypes, "true".toRequestBody("text/plain".toMediaType()))
        }
        // The comment comes from param3, a Ref.ObjectRef whose element is cast to String, not from
        // a plain String parameter.
        2 -> (container as WelneVanRepository).welneVanApi.createWelneVanRequest(
            WelneVanCreateRequest(
                id,
                param1 as String,
                param2 as String,
                comment = (param3 as Ref.ObjectRef<*>).element as String,
            )
        )
        else -> {
            val repository = container as LabRepository
            // param2 and param3 build the request body, while param1 travels as a separate
            // argument beside id.
            val request = CreateDraftRequest(param2 as String, param3 as String)
            repository.labApi.createDraft(id, param1 as String, request = request)
        }
    }
}
