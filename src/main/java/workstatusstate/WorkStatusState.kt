package workstatusstate

import com.jaldatro.safetyai_android.feature.workstatus.WorkStatusData

/** Load state of the work-status screen (WorkStatusViewModel.uiState). */
sealed class WorkStatusState

object WorkStatusLoading : WorkStatusState()

/** History and monitor of the plan, ready to show. */
internal data class WorkStatusLoaded(val data: WorkStatusData) : WorkStatusState()

/** The server answered with an error; [message] is shown with a retry button. */
data class WorkStatusFailed(val message: String) : WorkStatusState()

/** The server could not be reached. */
object WorkStatusNetworkError : WorkStatusState()
