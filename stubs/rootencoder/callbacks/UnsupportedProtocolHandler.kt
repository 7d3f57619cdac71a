// Stand-in for RootEncoder's main-thread failure callback (see stubs/rootencoder/README.md): posted
// when the endpoint names no known protocol; tells the session the connection failed and clears the
// stream's streaming flag.
package callbacks

import stream.PreviewStream

class UnsupportedProtocolHandler(private val stream: PreviewStream, private val variant: Int) : () -> Unit {
    override fun invoke() {
        stream.isStreaming = false
        stream.session.onConnectionFailed(
            if (variant == 4) "Unsupported protocol, use rtmp, rtsp, srt or udp" else "Endpoint malformed"
        )
    }
}
