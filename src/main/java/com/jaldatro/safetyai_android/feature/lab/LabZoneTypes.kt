package com.jaldatro.safetyai_android.feature.lab

import com.jaldatro.safetyai_android.data.remote.dto.EventResponse
import com.jaldatro.safetyai_android.data.remote.dto.KepcoFormData
import com.jaldatro.safetyai_android.data.remote.dto.LabZoneResponse

// A lab zone and what its screen lists, under the names the zone screens use.
typealias LabZone = LabZoneResponse
typealias LabEventEntry = EventResponse
typealias RecentEvent = EventResponse

/** The hazard log of a work type is its KEPCO checklist form. */
typealias HazardLogResponse = KepcoFormData

/** Tabs of a lab zone (route lab_detail/{zone_id}?tab={label}); the order is the tab order. */
enum class LabTab(val label: String, val title: String) {
    OVERVIEW("overview", "개요"),
    DOCS("docs", "문서·기록"),
    CCTV("cctv", "CCTV"),
    EVENTS("events", "이벤트"),
    WORK("work", "작업"),
    MEMBERS("members", "구성원"),
}

/** The document list could not be fetched: there is no connection. */
object LabOffline : LabState

// The zone document screen (ZoneContent) names its view model and states so.
typealias ZoneViewModel = LabDocumentsViewModel
typealias ZoneLoading = LabLoadingState
typealias ZoneIdle = LabOffline
typealias ZoneError = Error
typealias ZoneLoaded = LabReadyState

/** The measurement entries screen works on the form's view model. */
typealias LabEntryViewModel = LabViewModel
