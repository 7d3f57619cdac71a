/*
 * Turns encoded frames into FLV tag payloads and hands each one to the onPacket callback: mode 0
 * handles AAC audio, and any other mode handles H.264 video. The first call after construction or
 * reset emits a codec configuration packet and sets configSent. Later calls emit frame data.
 * configA and configB hold either the audio settings or the cached sps and pps. header is one
 * reused array rewritten on every call, so calls on one instance should not overlap.
 */
package app.packetizer

import android.util.Log
import audio.AacObjectType
import audio.AudioBits
import com.pedro.rtmp.flv.BasePacket
import bufferutils.audioSpecificConfig
import bufferutils.frameBuffer
import bufferutils.nextStart
import bufferutils.sampleRates
import frames.FrameInput
import java.io.Serializable
import java.nio.ByteBuffer
import media.flv.FlvPacket
import media.flv.PacketType

class RtpPacketizer(val mode: Int) : BasePacket() {
    val header = if (mode == 1) ByteArray(5) else ByteArray(2)
    var configSent = false

    // For audio: sound size and AAC profile; for video: sps and pps
    var configA: Serializable? = null
    var configB: Serializable? = null



    init {
        if (mode != 1) {
            configA = AudioBits.SND_16_BIT
            configB = AacObjectType.AAC_LC
        }
    }

    /**
     * Clearing configSent makes the next call resend the configuration packet. The cached sps and
     * pps are dropped only when cleanup is set and the mode is not 0.
     */
    override fun reset(cleanup: Boolean) {
        if (mode != 0) {
            if (cleanup) {
                // Drop the cached sps and pps
                configA = null
                configB = null
            }
        }
        configSent = false
    }

    override suspend fun createFlvPacket(
        frame: FrameInput,
        onPacket: suspend (FlvPacket) -> Unit
    ) {
        if (mode == 0) {
            val buffer = frameBuffer(frame.buffer, frame.info)
            val mime = configA as AudioBits
            val array = (1 or (mime.bits shl 1) or 12).toByte()

            header[0] = (array.toInt() or 160).toByte()

            val data: ByteArray
            if (!configSent) {
                val profileType = configB as AacObjectType
                val profile = profileType.value

                val buffLen = 2 + 7 + header.size
                data = ByteArray(buffLen)
                header[1] = 0 // AAC sequence header
                val offset = header.size
                // The rate is fixed at 44100. Its index in sampleRates goes into the ASC, and 4 is
                // used if the table lacks that rate.
                var sampleIndex = sampleRates.indexOf(44100)
                if (sampleIndex == -1) {
                    sampleIndex = 4
                }
                // Create ASC (2 bytes)
                data[offset] = ((profile shl 3) or (sampleIndex shr 1)).toByte()
                // Profile and sample index are split across two bytes. For a profile value of 2
                // and index 4, the first byte is (2 shl 3) or 2 = 0x12, and this one is 0 + 16 =
                // 0x10.
                data[offset+1] = (((sampleIndex shl 7) and 0x80) + (2 shl 3)).toByte()// 2: Stereo
                val asc = audioSpecificConfig(
                    profile, buffLen, 44100, 2
                )
                // The first audio packet carries only configuration; this call's frame bytes are
                // not copied into it.
                asc.get(data, offset + 2, asc.capacity())

                configSent = true
            } else {
                header[1] = 1 // raw AAC data
                data = ByteArray(header.size + buffer.remaining())
                buffer.get(data, header.size, buffer.remaining())
            }

            System.arraycopy(header, 0, data, 0, header.size)

            // Microseconds become milliseconds: 1,500,000 µs gives 1500.
            val packet = FlvPacket(
                data, (frame.info.timeStampUs / 1000), data.size, PacketType.AUDIO
            )
            onPacket(packet)
        } else {
            val info = frame.info
            val buffer = frameBuffer(frame.buffer, info)
            val timestamp = info.timeStampUs / 1000

            header[2] = 0
            header[3] = 0
            header[4] = 0
            if (!configSent) { // First
                header[0] = ((1 shl 4) or 7).toByte() // key frame, AVC
                header[1] = 0 // sequence header
                val sps = configA as ByteArray?
                val pps = configB as ByteArray?
                if (sps == null || pps == null) {
                    // Without both parameter sets nothing is sent and configSent stays false, so
                    // the next call tries again.
                    Log.e(TAG, "waiting for a valid sps and pps")
                    return
                }

                // The record is 11 fixed bytes plus both sets. With a 10-byte sps and a 4-byte
                // pps, the record is 25 bytes and data is 30.
                val configSize = 5 + 6 + sps.size + pps.size
                val data = ByteArray(header.size + configSize)
                val varCtxBuffer = ByteBuffer.wrap(data, header.size, configSize)
                varCtxBuffer.put(0x01.toByte())
                // Profile, compatibility and level come from sps bytes 1 to 3, which assumes the
                // cached sps starts with its one-byte NAL header and no start code.
                varCtxBuffer.put(sps[1])
                varCtxBuffer.put(sps[2])
                varCtxBuffer.put(sps[3])
                // reserved bits + NAL length size minus one (3)
                varCtxBuffer.put(0xFF.toByte())
                // reserved bits + number of sps (1)
                varCtxBuffer.put(0xE1.toByte())
                // sps
                varCtxBuffer.putShort(sps.size.toShort())
                varCtxBuffer.put(sps)
                // pps
                varCtxBuffer.put(0x01.toByte())
                varCtxBuffer.putShort(pps.size.toShort())
                varCtxBuffer.put(pps)

                System.arraycopy(header, 0, data, 0, header.size)
                val configPacket = FlvPacket(data, timestamp, data.size, PacketType.VIDEO)
                onPacket(configPacket)
                configSent = true
            }

            val sps = configA as ByteArray?
            val pps = configB as ByteArray?
            var offset = 0
            // Frames shorter than four bytes, or frames arriving before sps and pps are cached,
            // leave offset at 0 and are dropped below.
            if (buffer.remaining() >= 4 && sps != null && pps != null) {
                val startCodeOffset = nextStart(buffer)
                if (startCodeOffset != 0) {
                    // The nextStart result is used as the start code length: for example, 4 builds
                    // 00 00 00 01. The expected prefix is start code, sps, start code, pps, start
                    // code.
                    val nalOffset = startCodeOffset
                    // start code: zero bytes followed by 0x01
                    val nalStartCode = ByteArray(nalOffset)
                    nalStartCode[nalOffset - 1] = 0x01.toByte()
                    val nalBuffer = nalStartCode + sps + nalStartCode + pps + nalStartCode
                    offset = if (buffer.remaining() < nalBuffer.size) nalOffset
                    else {
                        val currentHeader = ByteArray(nalBuffer.size)
                        buffer.get(currentHeader, 0, nalBuffer.size)
                        // If the frame begins with exactly that prefix, the payload starts after
                        // it and skips the in-band parameter sets; otherwise it starts after the
                        // first start code.
                        if (nalBuffer.contentEquals(currentHeader)) {
                            nalOffset + nalBuffer.size - nalOffset
                        } else nalOffset
                    }
                }
            }
            if (offset == 0) return
            // The get above moved the position, so it is reset before slicing.
            buffer.rewind()
            val newBuffer = sliceFrom(offset, buffer)
            val remaining = newBuffer.remaining()
            val data = ByteArray(header.size + 4 + remaining)

            // Video payload
            val byte0 = newBuffer[0].toInt() and 0x1F
            // The NAL type is the low five bits. Type 5 or a key-frame flag gives frame type 1,
            // sps (7) and pps (8) units are skipped because the configuration packet carries them,
            // and anything else gives 2.
            val frameType =
                if (byte0 == 5 || frame.info.isKeyFrame) 1 // key frame
                else if (byte0 == 7 || byte0 == 8) return // sps or pps
                else 2 // inter frame

            header[0] = ((frameType shl 4) or 7).toByte()
            header[1] = 1 // NALU
            // This is a four-byte big-endian NAL length: remaining 300 becomes 00 00 01 2C.
            data[header.size] = (remaining ushr 24).toByte()
            data[header.size + 1] = (remaining ushr 16).toByte()
            data[header.size + 2] = (remaining ushr 8).toByte()
            data[header.size + 3] = remaining.toByte()
            newBuffer.get(data, header.size + 4, remaining)

            System.arraycopy(header, 0, data, 0, header.size)
            val packet = FlvPacket(data, timestamp, data.size, PacketType.VIDEO)
            onPacket(packet)
        }
    }

    companion object {
        private const val TAG = "H264Packet"

        @JvmStatic
        fun sliceFrom(startOffset: Int, buffer: ByteBuffer): ByteBuffer {
            // An offset of -1 asks nextStart for the position. The returned slice begins at index
            // 0 at that offset.
            val i = if (startOffset == -1) nextStart(buffer) else startOffset
            buffer.position(i)
            return buffer.slice()
        }
    }

}
