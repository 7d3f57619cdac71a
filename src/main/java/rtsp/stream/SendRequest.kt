package rtsp.stream

/** One RTP packet for the sender: the interleaved channel (0 video RTP) and its first [length] bytes. */
class SendRequest(val channel: Int, val data: ByteArray, val length: Int) {
    /** The packet's RTP timestamp (header bytes 4..7), which the sender reports repeat. */
    val sourceId: Long
        get() = if (length < 8) 0L else (4..7).fold(0L) { acc, i -> (acc shl 8) or (data[i].toLong() and 0xFF) }
}
