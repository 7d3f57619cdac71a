/*
 * Wraps HandlerReferenceMap.acceptHandlerReference as a mutable property reference, so code can
 * read or replace the stored continuation through one shared instance.
 */
package app.channel.handler

import kotlinx.coroutines.CancellableContinuation
import kotlin.jvm.internal.MutablePropertyReference1Impl

// HandlerReferenceMap.acceptHandlerReference 프로퍼티 참조
class AcceptHandlerProperty(owner: Class<*>, name: String, signature: String, flags: Int) :
    MutablePropertyReference1Impl(owner, name, signature, flags) {

    /**
     * Throws ClassCastException if the receiver is not a HandlerReferenceMap.
     */
    override fun get(receiver: Any?): Any? =
        (receiver as HandlerReferenceMap).acceptHandlerReference

    /**
     * Unit is erased, so only CancellableContinuation is checked at runtime; null clears the slot.
     */
    @Suppress("UNCHECKED_CAST")
    override fun set(receiver: Any?, value: Any?) {
        (receiver as HandlerReferenceMap).acceptHandlerReference =
            value as CancellableContinuation<Unit>?
    }

    companion object {
        @JvmField
        val instance = AcceptHandlerProperty(
            HandlerReferenceMap::class.java, "acceptHandlerReference",
            "getAcceptHandlerReference()Lkotlinx/coroutines/CancellableContinuation;", 0
        )
    }
}
