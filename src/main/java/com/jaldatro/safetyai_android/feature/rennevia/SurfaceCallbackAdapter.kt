/*
 * Wraps three lambdas as a SurfaceHolder.Callback. The holder and pixel format are dropped, and
 * only width and height are passed on to `changed`.
 */
package com.jaldatro.safetyai_android.feature.rennevia

import android.view.SurfaceHolder

class SurfaceCallbackAdapter(
    private val created: () -> Unit,
    private val changed: (Int, Int) -> Unit,
    private val destroyed: () -> Unit,
) : SurfaceHolder.Callback {
    override fun surfaceCreated(holder: SurfaceHolder) {
        created.invoke()
    }

    override fun surfaceChanged(
        holder: SurfaceHolder,
        format: Int,
        width: Int,
        height: Int,
    ) {
        changed.invoke(width, height)
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        destroyed.invoke()
    }
}
