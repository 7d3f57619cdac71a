package com.jaldatro.safetyai_android.feature.lab.project

import com.jaldatro.safetyai_android.data.remote.dto.LabProjectDetailResponse

/** Loading state of one project's detail (the hub, its info, members and documents screens). */
sealed interface UiState : ProjectMarker {
    object Loading : UiState
    object Empty : UiState
    data class Error(val message: String) : UiState
    data class Ready(val project: LabProjectDetailResponse) : UiState {
        /** The detail under the name the project screens use. */
        val detail: LabProjectDetailResponse get() = project
    }
}

/** The project screens call the loaded state LabDetailLoaded. */
typealias LabDetailLoaded = UiState.Ready
