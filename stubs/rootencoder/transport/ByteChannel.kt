// Stand-in for RootEncoder's stream socket (see stubs/rootencoder/README.md): a byte connection the
// RTP senders write to. drain() connects, forward() flushes, pump() closes.
package transport

import java.io.OutputStream
import java.net.Socket

open class ByteChannel(private val socket: Socket) {
    private val output: OutputStream get() = socket.getOutputStream()

    open suspend fun write(bytes: ByteArray) = synchronized(socket) { output.write(bytes) }

    open suspend fun write(bytes: ByteArray, offset: Int, length: Int) =
        synchronized(socket) { output.write(bytes, offset, length) }

    open suspend fun forward() = synchronized(socket) { output.flush() }

    /** The socket comes connected (TCP); nothing more to do. */
    open suspend fun drain() {}

    open suspend fun pump() = runCatching { socket.close() }.let {}
}
