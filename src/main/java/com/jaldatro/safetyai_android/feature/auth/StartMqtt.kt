/*
 * A navigation event that carries the company and user ids. completeLogin sends it before
 * NavigateToHome.
 */
package com.jaldatro.safetyai_android.feature.auth

data class StartMqtt(
    val companyId: String,
    val userId: String
): NavigationEvent()
