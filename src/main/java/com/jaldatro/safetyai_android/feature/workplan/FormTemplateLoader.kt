/*
 * Wraps the scenario and template API calls in suspend lambdas that run only when invoked.
 */
package com.jaldatro.safetyai_android.feature.workplan

internal fun WorkPlanCreateViewModel.selectableScenariosRequest(workTypeId: String) =
    suspend { tbmApi.selectableScenarios(workTypeId) }

internal fun WorkPlanCreateViewModel.templateDetailRequest(templateId: String) =
    suspend { statutoryFormApi.getTemplate(templateId) }
