// Stand-in for RootEncoder's buffer helpers (see stubs/rootencoder/README.md).
package bufferutils

import frames.FrameInput
import java.nio.ByteBuffer

/** The sample rates an AAC sampling-frequency index points at. */
val sampleRates = intArrayOf(96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350)

/** The [info]'s slice of an encoder output [buffer]. */
fun frameBuffer(buffer: ByteBuffer, info: FrameInput.Info): ByteBuffer {
    val copy = buffer.duplicate()
    copy.position(info.offset)
    copy.limit(info.offset + info.size)
    return copy.slice()
}

/** Length of the Annex-B start code at the buffer's start: 4, 3, or 0 when there is none. */
fun nextStart(buffer: ByteBuffer): Int {
    val p = buffer.position()
    if (buffer.remaining() >= 4 && buffer.get(p) == 0.toByte() && buffer.get(p + 1) == 0.toByte() &&
        buffer.get(p + 2) == 0.toByte() && buffer.get(p + 3) == 1.toByte()) return 4
    if (buffer.remaining() >= 3 && buffer.get(p) == 0.toByte() && buffer.get(p + 1) == 0.toByte() &&
        buffer.get(p + 2) == 1.toByte()) return 3
    return 0
}

/** A 7-byte ADTS header for an AAC frame of [length] bytes (header included). */
fun audioSpecificConfig(profile: Int, length: Int, sampleRate: Int, channels: Int): ByteBuffer {
    val index = sampleRates.indexOf(sampleRate).let { if (it < 0) 4 else it }
    val header = ByteArray(7)
    header[0] = 0xFF.toByte()
    header[1] = 0xF1.toByte()
    header[2] = (((profile - 1) shl 6) or (index shl 2) or (channels shr 2)).toByte()
    header[3] = (((channels and 3) shl 6) or (length shr 11)).toByte()
    header[4] = ((length and 0x7FF) shr 3).toByte()
    header[5] = (((length and 7) shl 5) or 0x1F).toByte()
    header[6] = 0xFC.toByte()
    return ByteBuffer.wrap(header)
}
