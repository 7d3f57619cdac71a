/*
 * Handles one untyped value according to `kind`. Kind 0 casts it to a SurfaceView and gives it to
 * the stream manager for preview. Any other kind casts it to a String and stores it as the state's
 * error message. A value of the wrong type throws ClassCastException.
 */
package com.jaldatro.safetyai_android.feature.rennevia

import android.util.Log
import android.view.SurfaceView
import kotlinx.coroutines.flow.update

class RenneViaInputHandler(
    private val viewModel: RenneViaViewModel,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // onSurfaceViewReady — 프리뷰용 SurfaceView 설정
                val sv = value as SurfaceView
                viewModel.streamManager.previewView = sv
                Log.i("StreamManager", "SurfaceView set")
            }

            else -> {
                // onError
                val msg = value as String
                viewModel.state.update { it.copy(errorMessage = msg) }
            }
        }
    }
}
