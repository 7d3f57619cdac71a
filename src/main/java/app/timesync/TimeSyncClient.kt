package app.timesync

import android.os.SystemClock
import bytes.ByteWriter
import rtsp.stream.SendRequest
import transport.ByteChannel
import java.net.SocketException
import java.net.UnknownHostException

class TimeSyncClient private constructor(marker: Byte) {
    private var mode: Int = 0
    private var transport: ByteChannel? = null

    // Mode 0: the 4-byte frame header ('$', channel, length 28) written ahead of each report.
    // Mode 1: the channel that receives reports for every track other than 0.
    private var payload: Any? = null
    private val packetBuffer = ByteArray(28)
    private var packetCounter = 0L
    private var totalBytes = 0L
    private val secondaryPacketBuffer = ByteArray(28)
    private var packetCounterSecondary = 0L
    private var totalBytesSecondary = 0L
    private var lastSendTime = 0L
    private var lastSendTimeSecondary = 0L
    private val SEND_INTERVAL_MS = 3000L

    init {
        // Both reports share this fixed header. Bytes 2..4 hold 6 because the 28-byte report is 7
        // 32-bit words, counted minus one.
        packetBuffer[0] = 0x80.toByte()
        packetBuffer[1] = 0xc8.toByte()
        ByteWriter.put(6, packetBuffer, 2, 4)
        secondaryPacketBuffer[0] = 0x80.toByte()
        secondaryPacketBuffer[1] = 0xc8.toByte()
        ByteWriter.put(6, secondaryPacketBuffer, 2, 4)
    }

    constructor(transport: ByteChannel, payload: ByteChannel) : this(0.toByte()) {
        mode = 1
        this.transport = transport
        this.payload = payload
    }

    constructor() : this(0.toByte()) {
        mode = 0
        // Mode 0 writes only through transport, which stays null until attachTransport, so earlier
        // writes are skipped.
        payload = byteArrayOf(0x24.toByte(), 0, 0, 28)
    }

    suspend fun sendToAll() {
        when (mode) {
            // Mode 0 needs no flush here because sendRequest syncs after each report.
            0 -> return
        }
        transport?.forward()
        (payload as ByteChannel?)?.forward()
    }

    // Mode 0 frames the report for the request's track; mode 1 picks the
    // channel by the request's track.
    suspend fun sendPacket(data: ByteArray, request: SendRequest) {
        when (mode) {
            0 -> {
                sendRequest(data, request.channel)
            }
            else -> {
                if (request.channel == 0) {
                    transport?.write(data)
                } else {
                    (payload as ByteChannel?)?.write(data)
                }
            }
        }
    }

    suspend fun sendRequest(data: ByteArray, trackId: Int) {
        val frame = payload as ByteArray
        // One header array is shared, so byte 1 is rewritten before every write. Each track gets
        // an odd channel, e.g. track 0 → 1, track 1 → 3.
        frame[1] = (trackId * 2 + 1).toByte()
        transport?.write(frame)
        // Only the first 28 bytes of data go out, matching the length in the header.
        transport?.write(data, 0, 28)
        transport?.forward()
    }

    @Throws(SocketException::class, UnknownHostException::class)
    suspend fun attachTransport(transport: ByteChannel) {
        when (mode) {
            // In mode 1 the argument is not kept; both current channels are closed instead.
            0 -> this.transport = transport
            else -> {
                this.transport?.pump()
                (payload as ByteChannel?)?.pump()
            }
        }
    }

    suspend fun sendPrimary(request: SendRequest): Boolean {
        packetCounter++
        totalBytes += request.length
        // Counters update on every call, including throttled ones, so each sent report carries
        // running totals.
        ByteWriter.put(packetCounter, packetBuffer, 20, 24)
        ByteWriter.put(totalBytes, packetBuffer, 24, 28)
        // At most one report per 3000 ms for this stream; the secondary stream has its own timer
        // and counters.
        if (SystemClock.elapsedRealtime() - lastSendTime < SEND_INTERVAL_MS) {
            return false
        }
        lastSendTime = SystemClock.elapsedRealtime()
        // This is time since boot in nanoseconds, not wall-clock time.
        val epochNano = SystemClock.elapsedRealtimeNanos()
        writeTimestamps(epochNano, request.sourceId, packetBuffer)
        sendPacket(packetBuffer, request)
        return true
    }

    suspend fun sendSecondary(request: SendRequest): Boolean {
        packetCounterSecondary++
        totalBytesSecondary += request.length
        ByteWriter.put(packetCounterSecondary, secondaryPacketBuffer, 20, 24)
        ByteWriter.put(totalBytesSecondary, secondaryPacketBuffer, 24, 28)
        if (SystemClock.elapsedRealtime() - lastSendTimeSecondary < SEND_INTERVAL_MS) {
            return false
        }
        lastSendTimeSecondary = SystemClock.elapsedRealtime()
        val epochNano = SystemClock.elapsedRealtimeNanos()
        writeTimestamps(epochNano, request.sourceId, secondaryPacketBuffer)
        sendPacket(secondaryPacketBuffer, request)
        return true
    }

    companion object {
        // Splits the nanosecond time into whole seconds and a 32-bit fraction.
        private fun writeTimestamps(epochNano: Long, sourceId: Long, packet: ByteArray) {
            val srcNtpSec = epochNano / 1000000000L
            // The remainder is below 1e9, so multiplying by 2^32 stays under Long.MAX_VALUE.
            // Example: 500,000,000 ns gives 2,147,483,648.
            val srcNtpFrac = (epochNano - srcNtpSec * 1000000000L) * 4294967296L / 1000000000L
            ByteWriter.put(srcNtpSec, packet, 8, 12)
            ByteWriter.put(srcNtpFrac, packet, 12, 16)
            ByteWriter.put(sourceId.toLong(), packet, 16, 20)
        }
    }
}
