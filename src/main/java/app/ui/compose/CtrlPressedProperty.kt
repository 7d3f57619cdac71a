package app.ui.compose

import kotlin.jvm.internal.CallableReference
import kotlin.jvm.internal.PropertyReference1Impl

object CtrlPressedProperty : PropertyReference1Impl(
    CallableReference.NO_RECEIVER,
    z1.c_2::class.java,
    "isCtrlPressed",
    "isCtrlPressed-ZmokQxo(Landroid/view/KeyEvent;)Z",
    1
) {
    /**
     * Reads the Ctrl state from the KeyEvent held in o; any other type of o throws.
     */
    override fun get(o: Any?): Any? {
        return (o as z1.b_2).a.isCtrlPressed
    }
}
