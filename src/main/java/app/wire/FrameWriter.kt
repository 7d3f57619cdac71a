/*
 * Keeps the sink set by attachSink and reuses one header array for every sendFrame; without a
 * sink, writes and forwards do nothing.
 */
package app.wire

import pipeline.FrameHandler
import rtsp.stream.SendRequest
import transport.ByteChannel

// Writes each packet to the sink behind a 4-byte interleaved header ('$', channel, length).
class FrameWriter : FrameHandler() {

    val header    = byteArrayOf(0x24, 0, 0, 0)
    var sink: ByteChannel? = null

    override suspend fun attachSink(ch: ByteChannel) { sink = ch }

    override suspend fun forwardFrame() {
        sink?.forward()
    }

    override suspend fun sendFrame(packet: SendRequest) =
        writeFrame(packet)

    override suspend fun runSequential() { /* nothing */ }

    suspend fun writeFrame(packet: SendRequest) {
        val len = packet.length
        header[1] = (packet.channel * 2).toByte()   // channel * 2
        // Length goes big-endian into bytes 2 and 3, keeping only its low 16 bits; for example
        // 1500 becomes 0x05, 0xDC.
        header[2] = (len shr 8).toByte()
        header[3] = (len and 0xFF).toByte()
        sink?.write(header)
        sink?.write(packet.data, 0, len)
    }
}
