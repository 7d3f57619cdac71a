/*
 * Each function builds a parameterless suspend lambda around one list call on the view model's
 * APIs, so nothing is fetched until the lambda is invoked. The user and device calls pass fixed
 * size arguments of 200 or 500.
 */
package com.jaldatro.safetyai_android.feature.workplan

internal fun WorkPlanCreateViewModel.safetyManagersRequest() =
    suspend { userApi.listUsers(role = "SAFETY_MANAGER", subjectType = "PERSON", size = 200) }

internal fun WorkPlanCreateViewModel.devicesRequest() =
    suspend { deviceApi.listDevices(size = 200) }

internal fun WorkPlanCreateViewModel.activeTemplatesRequest() =
    suspend { statutoryFormApi.listTemplates("ACTIVE") }

internal fun WorkPlanCreateViewModel.personUsersRequest() =
    suspend { userApi.listUsers(subjectType = "PERSON", size = 500) }

internal fun WorkPlanCreateViewModel.workTypesRequest() =
    suspend { workTypeApi.listWorkTypes() }
