// Stand-in for RootEncoder's stream-socket interface (see stubs/rootencoder/README.md): the
// operations the app's app.stream2.ByteStreamAdapter implements over a ByteChannel.
package app.stream2

import app.io.ByteSink
import app.io.ByteSource

abstract class ByteStream {
    abstract suspend fun writeTo(sink: ByteSink)
    abstract suspend fun readFrom(source: ByteSource)
    abstract suspend fun flush(sync: Boolean)
    abstract val isOpen: Boolean
    abstract suspend fun readByte(): Int
    abstract suspend fun readMedium(): Int
    abstract suspend fun readInt(): Int
    abstract suspend fun readIntLe(): Int
    abstract suspend fun writeBytes(bytes: ByteArray)
    abstract suspend fun writeByte(value: Int)
    abstract suspend fun writeRange(bytes: ByteArray, offset: Int, length: Int)
    abstract suspend fun writeBuffer(bytes: ByteArray)
    abstract suspend fun writeMedium(value: Int)
    abstract suspend fun writeInt(value: Int)
    abstract suspend fun writeIntLe(value: Int)
}
