// Stand-in for RootEncoder's TS packet list step (see stubs/rootencoder/README.md): the stand-in
// muxes a single program, so packets pass through in order; [pid] is the audio stream's, accepted
// as callers pass it.
package mux

object PacketMuxer {
    fun mux(@Suppress("UNUSED_PARAMETER") pid: Int, packets: List<ByteArray>): List<ByteArray> = packets
}
