/*
 * Adapts a ByteChannel to the ByteStream API. It picks a channel implementation from the channel
 * type at construction and forwards each read, write and flush call to it. Multi-byte integers are
 * handled here: reads fetch an exact byte count and convert it, and the little-endian variants
 * swap byte order with Integer.reverseBytes.
 */
package app.stream2

import app.bytes.bytesToInt
import app.bytes.bytesToMedium
import app.bytes.intToBytes
import app.io.ByteChannel
import app.io.ByteSink
import app.io.ByteSource
import app.io.ChannelType
import app.tls.TlsSocketChannel
import net.tcp.SecureSocketConnector

class ByteStreamAdapter(
    type: ChannelType,
    host: String,
    port: Int,
    secure: Boolean,
    timeout: Long
) : ByteStream()
{
    /**
     * The timeout is assigned to the delegate as soon as it is built, before any read or write can
     * use it.
     */
    val delegate: ByteChannel = when (type)
    {
        ChannelType.TCP -> SecureSocketConnector(host, port, secure)
        ChannelType.TLS -> TlsSocketChannel(host, port, secure)
    }.apply { this.timeout = timeout }

    override suspend fun writeTo(sink: ByteSink) =
        delegate.writeTo(sink)

    override suspend fun readFrom(source: ByteSource) =
        delegate.readFrom(source)

    /**
     * The sync flag is ignored, so every flush takes the delegate's no-argument flush.
     */
    override suspend fun flush(sync: Boolean) =
        delegate.flush()

    override val isOpen: Boolean get() =
        delegate.isOpen

    /**
     * Byte.toInt sign-extends, so a byte 0xFF comes back as -1 rather than 255.
     */
    override suspend fun readByte(): Int =
        delegate.readBytes(1)[0].toInt()

    override suspend fun readMedium(): Int =
        delegate.readBytes(3).bytesToMedium()

    override suspend fun readInt(): Int =
        delegate.readBytes(4).bytesToInt()

    /**
     * Reverses the byte order of the value that bytesToInt builds from the same four bytes.
     */
    override suspend fun readIntLe(): Int =
        Integer.reverseBytes(delegate.readBytes(4).bytesToInt())

    override suspend fun writeBytes(bytes: ByteArray) =
        delegate.writeBytes(bytes)

    override suspend fun writeByte(value: Int) =
        delegate.writeByte(value)

    override suspend fun writeRange(bytes: ByteArray, offset: Int, length: Int) =
        delegate.writeRange(bytes, offset, length)

    override suspend fun writeBuffer(bytes: ByteArray) =
        delegate.writeBuffer(bytes)

    // 24-bit value, big-endian
    override suspend fun writeMedium(value: Int) =
        delegate.writeBuffer(byteArrayOf(
            (value ushr 16).toByte(),
            (value ushr 8).toByte(),
            value.toByte()))

    override suspend fun writeInt(value: Int) =
        delegate.writeBuffer(value.intToBytes())

    /**
     * The value is reversed before intToBytes, so its bytes go out in the opposite order to
     * writeInt.
     */
    override suspend fun writeIntLe(value: Int) =
        delegate.writeBuffer(Integer.reverseBytes(value).intToBytes())
}
