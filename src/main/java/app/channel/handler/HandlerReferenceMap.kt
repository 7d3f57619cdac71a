package app.channel.handler

import kotlinx.coroutines.CancellableContinuation

/** The continuation waiting on each interest of one channel (accept, connect, read, write), or null. */
class HandlerReferenceMap {
    @Volatile
    var acceptHandlerReference: CancellableContinuation<Unit>? = null

    @Volatile
    var connectHandlerReference: CancellableContinuation<Unit>? = null

    @Volatile
    var readHandlerReference: CancellableContinuation<Unit>? = null

    @Volatile
    var writeHandlerReference: CancellableContinuation<Unit>? = null
}
