/*
 * Each instance runs one long-lived job chosen by `kind`. Kinds 0 to 2 collect the network,
 * recording or stream state flow into a `RenneViaStateCollector` of the same kind. Any other kind
 * runs the elapsed-time counter. `run` suspends, so it must be called from a coroutine, and it
 * stops when that coroutine is cancelled.
 */
package com.jaldatro.safetyai_android.feature.rennevia

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

/**
 * RenneViaViewModel의 네트워크 모니터, 녹화 상태, 스트림 상태 collectors를
 * 관리하는 클래스.
 */
class RenneViaTickerJob(
    private val viewModel: RenneViaViewModel,
    private val kind: Int,
) {
    suspend fun run() {
        when (kind) {
            0 -> {
                // startNetworkMonitorTicker
                viewModel.networkMonitor.stateFlow.collect(
                    RenneViaStateCollector(viewModel, 0)
                )
            }

            1 -> {
                // startRecordingStateTicker
                viewModel.localRecordManager.recordingStateView.collect(
                    RenneViaStateCollector(viewModel, 1)
                )
            }

            2 -> {
                // startStreamStateTicker
                viewModel.streamManager.stateView.collect(
                    RenneViaStateCollector(viewModel, 2)
                )
            }

            else -> {
                // resetElapsedTicker
                viewModel.state.update { it.copy(elapsedSeconds = 0L) }
                // The loop has no exit condition and ends only when the coroutine is cancelled
                // during `delay`. After three ticks, `elapsedSeconds` reads 3, counting from the
                // reset just above.
                while (true) {
                    delay(1000L)
                    viewModel.state.update { it.copy(elapsedSeconds = it.elapsedSeconds + 1L) }
                }
            }
        }
    }
}
