/*
 * Wraps HandlerReferenceMap.connectHandlerReference as a mutable property reference; get and set
 * cast the receiver and the value, then access the field directly.
 */
package app.channel.handler

import kotlinx.coroutines.CancellableContinuation
import kotlin.jvm.internal.MutablePropertyReference1Impl

// HandlerReferenceMap.connectHandlerReference 프로퍼티 참조
class ConnectHandlerProperty(owner: Class<*>, name: String, signature: String, flags: Int) :
    MutablePropertyReference1Impl(owner, name, signature, flags) {

    override fun get(receiver: Any?): Any? =
        (receiver as HandlerReferenceMap).connectHandlerReference

    /**
     * Null clears the field; a value that is not a continuation throws ClassCastException, but the
     * Unit type argument goes unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun set(receiver: Any?, value: Any?) {
        (receiver as HandlerReferenceMap).connectHandlerReference =
            value as CancellableContinuation<Unit>?
    }

    companion object {
        @JvmField
        val instance = ConnectHandlerProperty(
            HandlerReferenceMap::class.java, "connectHandlerReference",
            "getConnectHandlerReference()Lkotlinx/coroutines/CancellableContinuation;", 0
        )
    }
}
