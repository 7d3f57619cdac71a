package com.jaldatro.safetyai_android.feature.ptt

/** Load state of a screen value: loading, loaded [Success.data], or failed with a message. */
sealed class UiState<out T> {
    object Loading : UiState<Nothing>()
    data class Success<out T>(val data: T) : UiState<T>()
    data class Error(val message: String) : UiState<Nothing>()
    object Idle : UiState<Nothing>()
    object NetworkError : UiState<Nothing>()
}
