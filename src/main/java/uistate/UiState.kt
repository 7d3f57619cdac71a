package uistate

/** A screen's load state: idle, loading, loaded with [SuccessState.data], failed, or offline. */
sealed class UiState

object IdleState : UiState()

object LoadingState : UiState()

data class SuccessState(val data: Any?) : UiState()

data class ErrorState(val message: String) : UiState()

object NetworkErrorState : UiState()
