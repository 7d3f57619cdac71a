package com.jaldatro.safetyai_android.feature.rennevia

import android.util.Log
import android.view.SurfaceView
import kotlinx.coroutines.flow.update

class RenneViaInputHandler(
    private val manager: RenneViaViewModel,
    private val kind: Int,
) : (Any?) -> Unit {
    /**
     * Value must match kind: a SurfaceView for 0 and a String for any other kind. Any other type
     * throws ClassCastException.
     */
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // onSurfaceViewReady — 프리뷰용 SurfaceView 설정
                val sv = value as SurfaceView
                manager.streamManager.previewView = sv
                Log.i("StreamManager", "SurfaceView set")
            }

            else -> {
                // onError
                val msg = value as String
                manager.state.update { it.copy(errorMessage = msg) }
            }
        }
    }
}
