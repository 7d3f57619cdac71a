package com.jaldatro.safetyai_android.feature.workplan

import net.zenbevio.ApiHelper.safeApiCall
import app.network.ApiSuccess
import com.jaldatro.safetyai_android.data.remote.dto.FormTemplateDetail
import kotlinx.coroutines.CoroutineScope

/** Loads the selectable scenarios for [workTypeId]; on failure the options are cleared. */
internal fun WorkPlanCreateViewModel.scenarioOptionsLoader(workTypeId: String): suspend CoroutineScope.() -> Unit = {
    _uiState.value = _uiState.value.copy(loadingScenarios = true)
    val result = safeApiCall(selectableScenariosRequest(workTypeId))
    if (result is ApiSuccess) {
        // On success the options are replaced and the loading flag is cleared together.
        updateState { copy(scenarioOptions = result.data.items, loadingScenarios = false) }
    } else {
        // Any non-success result empties the options, so stale scenarios from another work type
        // never remain.
        _uiState.value = _uiState.value.copy(scenarioOptions = emptyList(), loadingScenarios = false)
    }
}

/** Loads the schema of the statutory form template [templateId]; on failure the schema is cleared. */
internal fun WorkPlanCreateViewModel.templateSchemaLoader(templateId: String): suspend CoroutineScope.() -> Unit = {
    _uiState.value = _uiState.value.copy(selectedTemplateId = templateId, loadingTemplate = true)
    val result = safeApiCall(templateDetailRequest(templateId))
    val detail: FormTemplateDetail? = if (result is ApiSuccess) result.data else null
    _uiState.value = _uiState.value.copy(templateSchema = detail?.schema, loadingTemplate = false)
}
