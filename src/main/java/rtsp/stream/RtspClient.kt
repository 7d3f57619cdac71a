package rtsp.stream

import android.media.MediaCodec
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.util.Log
import app.wire.FrameWriter
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket
import java.nio.ByteBuffer
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import rennevia.StreamManager
import transport.ByteChannel

/**
 * Publishes H.264 to an RTSP server (ANNOUNCE / SETUP / RECORD, RTP interleaved over the RTSP TCP
 * connection) and reports each outcome to the stream session through ErrorReporter and
 * SetupErrorReporter on the main thread.
 */
class RtspClient(@JvmField val streamSession: StreamManager) {
    class Settings {
        @JvmField var videoOnly = false
    }

    @JvmField val settings = Settings()
    @Volatile @JvmField var isConnecting = false
    @JvmField var job: Job? = null
    @JvmField val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @Volatile private var sps: ByteArray? = null
    @Volatile private var pps: ByteArray? = null
    @Volatile private var connected = false
    private var url = ""
    private var host = ""
    private var port = 554
    private var socket: Socket? = null
    private var input: BufferedInputStream? = null
    private var channel: ByteChannel? = null
    private var cSeq = 0
    private var sessionId: String? = null
    private val writer = FrameWriter()
    private val packets = Channel<SendRequest>(256, BufferOverflow.DROP_OLDEST)
    private var senderJob: Job? = null
    private var sequence = Random.nextInt(0, 0xFFFF)
    private val ssrc = Random.nextInt()
    private var sentBytes = 0L
    private var windowStart = System.currentTimeMillis()

    /** Bits sent during the last full second. */
    @Volatile var bitrateBps = 0L
        private set

    suspend fun openConnection(url: String) {
        this.url = url
        try {
            connect(this, false)
        } finally {
            isConnecting = false
        }
    }

    /** The encoder's parameter sets; ANNOUNCE waits for them. */
    fun setVideoInfo(sps: ByteArray, pps: ByteArray) {
        this.sps = sps
        this.pps = pps
    }

    /** Waits up to five seconds for the parameter sets; true when both are there. */
    suspend fun runTimed(): Boolean {
        val timeout = 5_000L
        val startTime = System.currentTimeMillis()
        while (sps == null || pps == null) {
            if (System.currentTimeMillis() - startTime >= timeout) return false
            delay(50)
        }
        return true
    }

    /** Opens the TCP connection to [target] (host of the endpoint when null). */
    suspend fun resolve(target: String?): ByteChannel {
        val s = Socket()
        s.connect(InetSocketAddress(target ?: host, port), 5_000)
        s.tcpNoDelay = true
        s.soTimeout = 5_000
        socket = s
        input = BufferedInputStream(s.getInputStream())
        return ByteChannel(s).also { channel = it }
    }

    /** Drops the connection and connects again to the same endpoint. */
    suspend fun reconnect(isRetry: Boolean) {
        disconnect()
        connect(this, isRetry)
    }

    fun sendVideo(buffer: ByteBuffer, info: MediaCodec.BufferInfo) {
        if (!connected) return
        val frame = ByteArray(buffer.remaining()).also { buffer.get(it) }
        val timestamp = (info.presentationTimeUs * 90 / 1000).toInt()
        val nals = splitNals(frame)
        nals.forEachIndexed { i, nal -> packetize(nal, timestamp, i == nals.lastIndex) }
    }

    fun disconnect() {
        val wasConnected = connected
        connected = false
        senderJob?.cancel()
        senderJob = null
        job?.cancel()
        val s = socket
        if (wasConnected && s != null) {
            runCatching { s.getOutputStream().write(request("TEARDOWN", url, emptyList(), null)) }
        }
        runCatching { s?.close() }
        socket = null
        input = null
        channel = null
        sessionId = null
        isConnecting = false
        bitrateBps = 0
    }

    private fun post(task: () -> Any?) {
        Handler(Looper.getMainLooper()).post { task() }
    }

    private fun request(method: String, target: String, headers: List<String>, body: String?): ByteArray {
        cSeq += 1
        val text = StringBuilder("$method $target RTSP/1.0\r\nCSeq: $cSeq\r\nUser-Agent: SafetyAI\r\n")
        sessionId?.let { text.append("Session: $it\r\n") }
        headers.forEach { text.append(it).append("\r\n") }
        if (body != null) text.append("Content-Length: ${body.toByteArray().size}\r\n")
        text.append("\r\n")
        if (body != null) text.append(body)
        return text.toString().toByteArray()
    }

    /** Sends one request and returns the status code with the headers, or null when nothing came back. */
    private fun exchange(method: String, target: String, headers: List<String> = emptyList(), body: String? = null): Pair<Int, Map<String, String>>? {
        val s = socket ?: return null
        val stream = input ?: return null
        synchronized(s) {
            s.getOutputStream().write(request(method, target, headers, body))
            s.getOutputStream().flush()
        }
        val status = readLine(stream) ?: return null
        val code = status.split(" ").getOrNull(1)?.toIntOrNull() ?: return null
        val fields = mutableMapOf<String, String>()
        while (true) {
            val line = readLine(stream) ?: break
            if (line.isEmpty()) break
            val colon = line.indexOf(':')
            if (colon > 0) fields[line.substring(0, colon).trim().lowercase()] = line.substring(colon + 1).trim()
        }
        fields["content-length"]?.toIntOrNull()?.let { length -> repeat(length) { stream.read() } }
        return code to fields
    }

    private fun readLine(stream: BufferedInputStream): String? {
        val line = ByteArrayOutputStream()
        while (true) {
            val b = stream.read()
            if (b < 0) return if (line.size() == 0) null else line.toString()
            if (b == '\n'.code) return line.toString().trimEnd('\r')
            line.write(b)
        }
    }

    private fun sdp(sps: ByteArray, pps: ByteArray): String {
        val sets = Base64.encodeToString(sps, Base64.NO_WRAP) + "," + Base64.encodeToString(pps, Base64.NO_WRAP)
        val profile = if (sps.size >= 4) "%02X%02X%02X".format(sps[1], sps[2], sps[3]) else "42E01F"
        return "v=0\r\no=- 0 0 IN IP4 127.0.0.1\r\ns=SafetyAI\r\nc=IN IP4 $host\r\nt=0 0\r\n" +
            "m=video 0 RTP/AVP 96\r\na=rtpmap:96 H264/90000\r\n" +
            "a=fmtp:96 packetization-mode=1;profile-level-id=$profile;sprop-parameter-sets=$sets\r\n" +
            "a=control:streamid=0\r\n"
    }

    /** RTP for one NAL unit: a single packet up to 1400 bytes, FU-A fragments above. */
    private fun packetize(nal: ByteArray, timestamp: Int, lastOfFrame: Boolean) {
        val max = 1400
        if (nal.size <= max) {
            queue(rtp(timestamp, lastOfFrame, nal, 0, nal.size, null))
            return
        }
        val indicator = ((nal[0].toInt() and 0xE0) or 28).toByte()
        val type = nal[0].toInt() and 0x1F
        var offset = 1
        while (offset < nal.size) {
            val length = minOf(max, nal.size - offset)
            val first = offset == 1
            val last = offset + length >= nal.size
            val fuHeader = (type or (if (first) 0x80 else 0) or (if (last) 0x40 else 0)).toByte()
            queue(rtp(timestamp, last && lastOfFrame, nal, offset, length, byteArrayOf(indicator, fuHeader)))
            offset += length
        }
    }

    private fun rtp(timestamp: Int, marker: Boolean, data: ByteArray, offset: Int, length: Int, prefix: ByteArray?): ByteArray {
        val extra = prefix?.size ?: 0
        val packet = ByteBuffer.allocate(12 + extra + length)
        packet.put(0x80.toByte())
        packet.put(((if (marker) 0x80 else 0) or 96).toByte())
        packet.putShort(sequence.toShort())
        sequence = (sequence + 1) and 0xFFFF
        packet.putInt(timestamp)
        packet.putInt(ssrc)
        prefix?.let { packet.put(it) }
        packet.put(data, offset, length)
        return packet.array()
    }

    private fun queue(packet: ByteArray) {
        packets.trySend(SendRequest(0, packet, packet.size))
    }

    private fun splitNals(frame: ByteArray): List<ByteArray> {
        val starts = mutableListOf<Pair<Int, Int>>()
        var i = 0
        while (i + 3 <= frame.size) {
            if (frame[i] == 0.toByte() && frame[i + 1] == 0.toByte()) {
                if (frame[i + 2] == 1.toByte()) { starts += i to 3; i += 3; continue }
                if (i + 4 <= frame.size && frame[i + 2] == 0.toByte() && frame[i + 3] == 1.toByte()) { starts += i to 4; i += 4; continue }
            }
            i++
        }
        if (starts.isEmpty()) return listOf(frame)
        return starts.mapIndexed { n, (at, codeLength) ->
            frame.copyOfRange(at + codeLength, if (n + 1 < starts.size) starts[n + 1].first else frame.size)
        }.filter { it.isNotEmpty() }
    }

    private fun startSending(sink: ByteChannel) {
        senderJob = scope.launch {
            writer.attachSink(sink)
            try {
                for (packet in packets) {
                    writer.sendFrame(packet)
                    writer.forwardFrame()
                    sentBytes += packet.length + 4
                    val now = System.currentTimeMillis()
                    if (now - windowStart >= 1000) {
                        bitrateBps = sentBytes * 8 * 1000 / (now - windowStart)
                        sentBytes = 0
                        windowStart = now
                    }
                }
            } catch (e: IOException) {
                if (connected) {
                    connected = false
                    post(ErrorReporter(this@RtspClient, 0))
                }
            }
        }
        // The server's RTCP and keep-alive bytes are read and dropped; the end of the stream means
        // the server closed the connection.
        scope.launch {
            val stream = input ?: return@launch
            try {
                while (connected && stream.read() >= 0) Unit
            } catch (_: IOException) {
            }
            if (connected) {
                connected = false
                post(ErrorReporter(this@RtspClient, 0))
            }
        }
    }

    companion object {
        private const val TAG = "RtspClient"
        private val ENDPOINT = Regex("^rtsps?://([^/:]+)(?::(\\d+))?(/.+)$", RegexOption.IGNORE_CASE)

        /** ANNOUNCE, SETUP and RECORD; each failure is reported and ends the attempt. */
        @JvmStatic
        suspend fun connect(client: RtspClient, isRetry: Boolean) {
            val match = ENDPOINT.find(client.url)
            if (match == null) {
                client.post(ErrorReporter(client, 9))
                return
            }
            client.host = match.groupValues[1]
            client.port = match.groupValues[2].toIntOrNull() ?: 554
            if (!client.runTimed()) {
                client.post(ErrorReporter(client, 11))
                return
            }
            try {
                client.resolve(null)
            } catch (e: IOException) {
                Log.e(TAG, "connect ${client.host}:${client.port} failed", e)
                client.post { client.streamSession.onConnectionFailed(e.message ?: "Connection failed") }
                return
            }
            client.post { client.streamSession.onConnectionStarted(client.url) }
            try {
                start(client)
            } catch (e: IOException) {
                Log.e(TAG, "RTSP handshake failed", e)
                client.disconnect()
                client.post(ErrorReporter(client, 1))
            }
        }

        @JvmStatic
        suspend fun start(client: RtspClient) {
            val url = client.url
            client.exchange("OPTIONS", url) ?: return client.fail(ErrorReporter(client, 1))
            val (announce, _) = client.exchange(
                "ANNOUNCE", url, listOf("Content-Type: application/sdp"), client.sdp(client.sps!!, client.pps!!),
            ) ?: return client.fail(ErrorReporter(client, 1))
            when (announce) {
                200 -> Unit
                401 -> return client.fail(ErrorReporter(client, 4))
                403 -> return client.fail(ErrorReporter(client, 3))
                else -> return client.fail(ErrorReporter(client, 2))
            }
            val (setup, fields) = client.exchange(
                "SETUP", "$url/streamid=0", listOf("Transport: RTP/AVP/TCP;unicast;interleaved=0-1;mode=record"),
            ) ?: return client.fail(ErrorReporter(client, 1))
            if (setup != 200) return client.fail(SetupErrorReporter(client, setup, 0))
            client.sessionId = fields["session"]?.substringBefore(';')
            val (record, _) = client.exchange("RECORD", url, listOf("Range: npt=0.000-"))
                ?: return client.fail(ErrorReporter(client, 1))
            if (record != 200) return client.fail(SetupErrorReporter(client, record, 2))
            client.socket?.soTimeout = 0
            client.connected = true
            client.startSending(client.channel ?: return client.fail(ErrorReporter(client, 1)))
            client.post(ErrorReporter(client, 8))
        }
    }

    private fun fail(report: () -> Any?) {
        disconnect()
        post(report)
    }
}
