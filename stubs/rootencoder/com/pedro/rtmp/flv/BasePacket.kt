// Stand-in for RootEncoder's FLV packetizer base (see stubs/rootencoder/README.md): the contract the
// app's app.packetizer.RtpPacketizer implements.
package com.pedro.rtmp.flv

import frames.FrameInput
import media.flv.FlvPacket

abstract class BasePacket {
    abstract suspend fun createFlvPacket(frame: FrameInput, onPacket: suspend (FlvPacket) -> Unit)

    /** Forgets what was sent; [cleanup] also drops cached codec configuration. */
    abstract fun reset(cleanup: Boolean)
}
