/*
 * Property-reference object for the Compose KeyEvent isCtrlPressed extension, reading the Ctrl
 * state from the wrapped platform key event.
 */
package app.ui.compose

import kotlin.jvm.internal.CallableReference
import kotlin.jvm.internal.PropertyReference1Impl

object CtrlPressedProperty : PropertyReference1Impl(
    CallableReference.NO_RECEIVER,
    Class.forName("androidx.compose.ui.input.key.KeyEvent_androidKt"),
    "isCtrlPressed",
    "isCtrlPressed-ZmokQxo(Landroid/view/KeyEvent;)Z",
    1
) {
    override fun get(o: Any?): Any? {
        return (o as androidx.compose.ui.input.key.KeyEvent).nativeKeyEvent.isCtrlPressed
    }
}
