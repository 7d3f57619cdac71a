// Stand-in for RootEncoder's RTMP internals (the library is served only from JitPack), written from the
// callers in src/main/java/app/event/UserControlMessage.kt; added by the core part.
package app.message

import java.io.InputStream

/** An RTMP message: a chunk header, a typed body read by [parse] and written by [serialize]. */
abstract class RtmpMessage(val header: MessageHeader) {
    abstract fun getBodySize(): Int
    abstract fun getMessageType(): MessageType
    abstract fun parse(input: InputStream)
    abstract fun serialize(): ByteArray
}
