/*
 * Wraps a StreamStopCallback as a one-argument function: invoke casts the inherited b to
 * StreamStopCallback and passes each CallbackPayload to its onEvent.
 */
package app.callback

import app.stream.StreamStopCallback
import kotlin.jvm.functions.Function1

class CallbackReference(arity: Int,
    flags: Int,
    owner: Class<*>?,
    receiver: Any?,
    name: String?,
    signature: String?) : kotlin.jvm.internal.a_2(arity, flags, owner, receiver, name, signature), Function1<CallbackPayload, Unit> {
    override fun invoke(payload: CallbackPayload) {
        (b as StreamStopCallback).onEvent(payload)
    }

}
