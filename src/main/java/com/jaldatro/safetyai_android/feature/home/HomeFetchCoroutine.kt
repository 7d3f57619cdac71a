/*
 * Maps a home-screen case index to a suspend closure that performs one API request when invoked;
 * no request is made until the closure runs.
 */
package com.jaldatro.safetyai_android.feature.home

import app.ui.common.WorkPlanStatus

/**
 * Any index outside 0 to 5, including negatives, gets the weather request.
 */
internal fun HomeViewModel.fetchCase(caseIndex: Int): suspend () -> Any? = when (caseIndex) {
    0 -> suspend { safetyVideoApi.getVideos(readyOnly = true, onlyRequired = true) }
    1 -> suspend { eventApi.getEvents(size = 1, status = "OPEN") }
    2 -> suspend { safetyNoticeApi.feed() }
    3 -> suspend { workPlanApi.getWorkPlans(size = 50, myOnly = true) }
    4 -> suspend { welneVanApi.listWelneVanRequests(status = "PENDING") }
    5 -> suspend { workPlanApi.getWorkPlans(size = 50, status = WorkPlanStatus.SUBMITTED.value) }
    else -> suspend { weatherApi.getCurrentForDevice() }
}
