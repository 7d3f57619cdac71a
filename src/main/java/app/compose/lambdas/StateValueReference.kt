package app.compose.lambdas

import androidx.compose.runtime.State
import kotlin.jvm.internal.PropertyReference0Impl

/**
 * Bound property reference: reads the value of a [State] receiver, or for kind 3 the
 * receiver's simple class name.
 */
class StateValueReference(
    flags: Int,
    val kind: Int,
    owner: Class<*>,
    receiver: Any?,
    name: String,
    signature: String,
) : PropertyReference0Impl(receiver, owner, name, signature, flags) {
    override fun get(): Any? = when (kind) {
        0 -> (receiver as State<*>).value
        1 -> (receiver as State<*>).value
        2 -> (receiver as State<*>).value
        // Kind 3 ignores any State and needs a non-null receiver.
        3 -> receiver.javaClass.simpleName
        // Every kind except 3 throws ClassCastException unless the receiver is a State.
        4 -> (receiver as State<*>).value
        else -> (receiver as State<*>).value
    }
}
