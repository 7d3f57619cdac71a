// Stand-in for RootEncoder's RTP socket base (see stubs/rootencoder/README.md): the contract the
// app's app.wire.FrameWriter (TCP interleaved) and app.wire.SinkPair (UDP pair) implement.
package pipeline

import rtsp.stream.SendRequest
import transport.ByteChannel

abstract class FrameHandler {
    /** Hands the handler the connection its packets go to. */
    abstract suspend fun attachSink(ch: ByteChannel)

    /** Pushes out whatever the sink still buffers. */
    abstract suspend fun forwardFrame()

    /** Sends one RTP packet. */
    abstract suspend fun sendFrame(packet: SendRequest)

    /** Closes what the handler owns, in order. */
    abstract suspend fun runSequential()
}
