package com.jaldatro.safetyai_android.feature.lab.project

import com.jaldatro.safetyai_android.data.remote.dto.LabProjectDetailResponse

/** The project detail has been loaded. */
data class ReadyState(val project: LabProjectDetailResponse) : ProjectMarker {
    /**
     * Prints Ready(project=...) and embeds the project's own toString output.
     */
    override fun toString(): String = "Ready(project=$project)"
}
