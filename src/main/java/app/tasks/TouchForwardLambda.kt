/*
 * Passes each MotionEvent it receives to the holder's onTouchEvent handler, drops the handler's
 * result and returns Unit; both kind values take this same path.
 */
package app.tasks

import android.view.MotionEvent

class TouchForwardLambda(
    val holder: TouchHandlerHolder,
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val event = p1 as MotionEvent
                holder.onTouchEvent.invoke(event)
                Unit
            }
            else -> {
                val event = p1 as MotionEvent
                holder.onTouchEvent.invoke(event)
                Unit
            }
        }
    }
}
