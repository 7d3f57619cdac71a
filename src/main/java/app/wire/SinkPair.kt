package app.wire

import pipeline.FrameHandler
import rtsp.stream.SendRequest
import transport.ByteChannel

import java.net.SocketException
import java.net.UnknownHostException

// Dual-sink handler: packets on channel 0 go to the primary sink, all others to the secondary one.
class SinkPair(
    val primary: ByteChannel?,
    val secondary: ByteChannel?
) : FrameHandler() {

    /**
     * Primary is pumped before secondary; a null sink is skipped.
     */
    override suspend fun runSequential() {
        primary?.pump()
        secondary?.pump()
    }

    // The given sink is not kept; both own sinks are drained instead.
    @Throws(SocketException::class, UnknownHostException::class)
    override suspend fun attachSink(ch: ByteChannel) {
        primary?.drain()
        secondary?.drain()
    }

    override suspend fun sendFrame(packet: SendRequest) {
        // The whole data array is written, without applying packet.length. Every channel other
        // than 0, negatives included, goes to secondary.
        if (packet.channel == 0) primary?.write(packet.data)
        else            secondary?.write(packet.data)
    }

    override suspend fun forwardFrame() { /* drop */ }
}
