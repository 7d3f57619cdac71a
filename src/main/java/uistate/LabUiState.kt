package uistate

/** Load state of a list: loading, empty, loaded with [Success.data], failed, or offline. */
sealed class LabUiState<out T> {
    object Loading : LabUiState<Nothing>()
    object Empty : LabUiState<Nothing>()
    data class Success<out T>(val data: T) : LabUiState<T>()
    data class Error(val message: String) : LabUiState<Nothing>()
    object NetworkError : LabUiState<Nothing>()
}
