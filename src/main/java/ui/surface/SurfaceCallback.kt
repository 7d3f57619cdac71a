/*
 * Forwards SurfaceHolder lifecycle events to the handlers stored in ModuleCallbacks. Creation
 * passes the Surface and its frame size, a change passes the new width and height, and destruction
 * passes nothing. Each handler is cast to a concrete type, so a handler of another type throws.
 */
package ui.surface

import android.view.SurfaceHolder
import com.jaldatro.safetyai_android.feature.workplan.WorkPlanLambda
import surfacecallbacks.SurfaceDestroyedHandler
import surfacecallbacks.SurfaceReadyHandler

class SurfaceCallback(val callbacks: ModuleCallbacks) : SurfaceHolder.Callback {

    override fun surfaceCreated(holder: SurfaceHolder) {
        (callbacks.onSurfaceReady as SurfaceReadyHandler).invoke(
            holder.surface,
            holder.surfaceFrame.width(),
            holder.surfaceFrame.height()
        )
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        (callbacks.onSurfaceDestroyed as SurfaceDestroyedHandler).invoke()
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        (callbacks.onSurfaceChanged as WorkPlanLambda).invoke(width, height)
    }

}
