/*
 * Wraps one delayed network call picked by caseIndex. The receiver is cast to the view model or
 * repository that owns the API, and stringArg, arg1 and arg2 are cast to that call's parameters.
 * The casts are unchecked, so each index must come with matching argument types or invoke throws a
 * ClassCastException. Cases 0 to 3 first take a fresh request id from their view model and pass it
 * as the first argument.
 */
package com.jaldatro.safetyai_android.feature.tbm

import com.jaldatro.safetyai_android.data.remote.dto.ChecklistResultRequest
import com.jaldatro.safetyai_android.data.remote.dto.FromTemplateRequest
import com.jaldatro.safetyai_android.data.remote.dto.HealthCheckRequest
import com.jaldatro.safetyai_android.data.remote.dto.PpeDecisionRequest
import com.jaldatro.safetyai_android.data.remote.dto.RecordSignRequest
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanDocumentDetail
import com.jaldatro.safetyai_android.feature.tbm.scenario.TbmScenarioViewModel
import com.jaldatro.safetyai_android.feature.workplan.WizardState
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanCreateViewModel
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanViewModel
import app.seldario.SeldaRioRepository
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * [caseIndex] 에 따라 TBM·건강 체크·작업계획서·실험 API 중 하나를 한 번 호출하는 suspend 호출 객체.
 */
class TbmApiCallLambda(
    private val caseIndex: Int,
    private val receiver: Any,
    private val stringArg: String,
    private val arg1: Any?,
    private val arg2: Any?,
) {
    suspend operator fun invoke(): Any? =
        when (caseIndex) {
            // Cases 0 to 2 all use the TbmViewModel's tbmApi and differ only in the method and in
            // arg2's body type.
            0 -> {
                val vm = receiver as TbmViewModel
                val sid = vm.newUuid()
                vm.tbmApi.decidePpeByUser(sid, stringArg, arg1 as String, arg2 as PpeDecisionRequest)
            }
            1 -> {
                val vm = receiver as TbmViewModel
                val sid = vm.newUuid()
                vm.tbmApi.submitChecklistResult(sid, stringArg, arg1 as String, arg2 as ChecklistResultRequest)
            }
            2 -> {
                val vm = receiver as TbmViewModel
                val sid = vm.newUuid()
                vm.tbmApi.uploadChecklistPhoto(sid, stringArg, arg1 as String, arg2 as MultipartBody.Part)
            }
            3 -> {
                val vm = receiver as TbmScenarioViewModel
                // Same call as case 1, but the id comes from the scenario view model's own
                // generator.
                val sid = vm.newRequestId()
                vm.tbmApi.submitChecklistResult(sid, stringArg, arg1 as String, arg2 as ChecklistResultRequest)
            }
            4 -> {
                val vm = receiver as TbmScenarioViewModel
                // Uses the view model's current sessionId; heart rate and oxygen saturation may be
                // null.
                vm.healthApi.create(
                    HealthCheckRequest(
                        state_label = stringArg,
                        attendee_session_id = vm.sessionId,
                        heart_rate = arg1 as Double?,
                        oxygen_saturation = arg2 as Double?,
                    ),
                )
            }
            5 -> {
                val vm = receiver as WorkPlanCreateViewModel
                val k = arg2 as WizardState
                vm.documentApi.createFromTemplate(
                    stringArg,
                    FromTemplateRequest(
                        template_key = arg1 as String,
                        title = k.title.trim().ifEmpty { null },
                        overrides = k.overrides.filterValues { it != null && it != "" }.mapValues { (_, v) -> v as Any },
                        weather_snapshot = k.weatherSnapshot.toList().ifEmpty { null },
                    ),
                )
            }
            6 -> {
                val vm = receiver as WorkPlanViewModel
                vm.documentApi.uploadDocumentFile(
                    vm.workPlanId,
                    (arg1 as WorkPlanDocumentDetail).id,
                    arg2 as MultipartBody.Part,
                    stringArg.toRequestBody("text/plain".toMediaType()),
                )
            }
            else -> {
                // Every index outside 0 to 6, negatives included, lands here and needs a
                // SeldaRioRepository receiver and a String PIN in arg2.
                val repo = receiver as SeldaRioRepository
                repo.api.confirmDraft(
                    stringArg,
                    arg1 as String,
                    request = RecordSignRequest(pin = arg2 as String),
                )
            }
        }
}
