/*
 * Turns each raw audio buffer into one audio DataFrame made of a 7-byte header plus the trimmed
 * payload, then packetizes and muxes it into TS packets and hands the batch to the caller's emit
 * callback. It uses packetScheduler, packetizer and muxState from AudioPipeline, and the casts
 * require them to be a TsPacketScheduler and a TsPacketizer.
 */
package audio

import app.mpegts.TsPacketScheduler
import codec.RawAudio
import frame.DataFrame
import frame.FrameType
import frame.PacketKind
import frame.TsPacket
import media.header
import media.trimFrame
import muxer.PacketMuxer
import packetizer.TsPacketizer
import streams.TsStreams
import java.nio.ByteBuffer

class AudioFrameSource(
    streamIndex: Int,
    packetScheduler: TsPacketScheduler,
) : AudioPipeline(streamIndex, packetScheduler) {

    val sampleRate = 44_100
    val channelCount = 2
    val bytesPerSample = 2
    val headerLength = 7

    suspend fun pushAudioFrames(
        raw: RawAudio,
        emit: suspend (List<TsPacket>) -> Unit
    ) {
        val trimmed = raw.buffer.trimFrame(raw.info)

        val payloadSize = trimmed.remaining()
        // An empty trimmed buffer yields no frame, and emit is not called.
        if (payloadSize <= 0) return

        // Пишем заголовок в массив точного размера
        val totalLength = payloadSize + headerLength
        // For 1000 payload bytes the array is 1007 long: header at 0..6, payload at 7..1006.
        val frameData = ByteArray(totalLength)

        // The header gets the total length, which counts its own 7 bytes.
        header(bytesPerSample, totalLength, sampleRate, channelCount)
            .get(frameData, 0, headerLength)

        // Пишем payload напрямую
        trimmed.get(frameData, headerLength, payloadSize)

        val frame = DataFrame(
            codecType = (packetScheduler as TsPacketScheduler).audioCodec,
            codecConfig = false,
            frameType = FrameType.AUDIO,
            timestamp = raw.info.timestamp,
            data = ByteBuffer.wrap(frameData)
        )

        val payload = (packetizer as TsPacketizer).packetize(listOf(frame), false)
        val tsPackets = PacketMuxer.mux(muxState, payload)
            .map {
                TsStreams.defaultStream
                TsPacket(it, PacketKind.AUDIO, false)
            }

        // Nothing is emitted when muxing produced no packets.
        if (tsPackets.isNotEmpty()) emit(tsPackets)
    }
}
