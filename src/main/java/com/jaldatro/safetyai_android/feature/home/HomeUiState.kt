/*
 * Holds everything the home screen shows as one immutable value: user and role labels, permission
 * flags, current weather, per-feature pending or unread counts, and active work plans.
 */
package com.jaldatro.safetyai_android.feature.home

import com.jaldatro.safetyai_android.data.remote.dto.CurrentWeather
import com.jaldatro.safetyai_android.data.remote.dto.WorkPlanResponse

/**
 * The defaults describe a blank screen that is still loading: empty names, no permissions, null
 * weather, zero counts and no plans.
 */
data class HomeUiState(
    val userName: String = "",
    val userRoleLabel: String = "",
    val canApprove: Boolean = false,
    val canControlAi: Boolean = false,
    val canCreateWorkPlan: Boolean = false,
    val canSeeWorkStatus: Boolean = false,
    val instructionUnread: Int = 0,
    val weather: CurrentWeather? = null,
    val todayWorkCount: Int = 0,
    val tbmPendingCount: Int = 0,
    val eventCount: Int = 0,
    val chatUnreadCount: Int = 0,
    val approvalPendingCount: Int = 0,
    val echoPendingCount: Int = 0,
    val newsUnreadCount: Int = 0,
    val labPendingCount: Int = 0,
    val eduPendingCount: Int = 0,
    val activePlans: List<WorkPlanResponse> = emptyList(),
    val loading: Boolean = true,
)
