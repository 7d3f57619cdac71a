package rennevia

import android.content.Context
import android.media.MediaCodec
import android.os.Environment
import android.os.Looper
import android.util.Base64
import app.event.Event
import app.event.UserControlMessage
import app.event.UserControlType
import app.network.ServerConfig
import com.jaldatro.safetyai_android.core.auth.TokenManager
import com.jaldatro.safetyai_android.host.HostRunner
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import rtsp.stream.RtspClient
import java.io.DataInputStream
import java.io.File
import java.io.RandomAccessFile
import java.net.ServerSocket
import java.nio.ByteBuffer
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/** The rules under the camera push: the RTSP publish handshake and RTP framing, RTMP user control messages, recording segments and their pruning. */
@RunWith(HostRunner::class)
class PushRulesTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * One preferences file feeds both the settings and the token store; the pruning test writes
     * its limits here before building the recorder.
     */
    private val prefs = context.getSharedPreferences("push_rules", Context.MODE_PRIVATE)
    private val settings = RenneViaSettings(prefs, TokenManager(prefs), ServerConfig(context))
    private val sps = byteArrayOf(0x67, 0x42, 0xC0.toByte(), 0x1F, 0x8C.toByte())
    private val pps = byteArrayOf(0x68, 0xCE.toByte(), 0x3C, 0x80.toByte())

    /** A one-connection RTSP server answering each method with the code in [codes] (200 when absent). */
    private class RtspServer(private val codes: Map<String, Int>) {
        // Port 0 takes any free port; publish reads it back from localPort.
        val socket = ServerSocket(0)
        val requests = LinkedBlockingQueue<String>()
        val frames = LinkedBlockingQueue<ByteArray>()

        init {
            thread(isDaemon = true) {
                val s = socket.accept()
                val input = DataInputStream(s.getInputStream())
                while (true) {
                    val head = StringBuilder()
                    // Reads the head byte by byte up to the blank line; end of stream ends the
                    // thread.
                    while (!head.endsWith("\r\n\r\n")) head.append(input.read().takeIf { it >= 0 }?.toChar() ?: return@thread)
                    val length = Regex("Content-Length: (\\d+)").find(head)?.groupValues?.get(1)?.toInt() ?: 0
                    // A body such as ANNOUNCE's SDP is read to its Content-Length, so the whole
                    // request reaches the queue as one string.
                    val text = head.toString() + String(ByteArray(length).also { input.readFully(it) })
                    requests.add(text)
                    val method = text.substringBefore(' ')
                    val cseq = Regex("CSeq: (\\d+)").find(text)!!.groupValues[1]
                    val code = codes[method] ?: 200
                    // Echoes CSeq and hands out a session id with a timeout parameter, which the
                    // client must strip when it sends it back.
                    s.getOutputStream().write("RTSP/1.0 $code X\r\nCSeq: $cseq\r\nSession: 12345678;timeout=60\r\n\r\n".toByteArray())
                    // After an accepted RECORD the connection carries only interleaved data, so
                    // the loop switches to reading frames.
                    if (method == "RECORD" && code == 200) break
                }
                while (true) {
                    // Each frame is '$', a channel byte and a two-byte length; any other first
                    // byte ends the reading.
                    if (input.read() != 0x24) return@thread
                    input.read()
                    frames.add(ByteArray(input.readUnsignedShort()).also { input.readFully(it) })
                }
            }
        }
    }

    private fun publish(codes: Map<String, Int>): Triple<StreamManager, RtspClient, RtspServer> {
        val server = RtspServer(codes)
        val manager = StreamManager(context, settings)
        val client = RtspClient(manager)
        client.setVideoInfo(sps, pps)
        runBlocking { client.openConnection("rtsp://127.0.0.1:${server.socket.localPort}/live/cam") }
        // Runs what the client posted to the main looper, so stateView holds the state after the
        // handshake.
        shadowOf(Looper.getMainLooper()).idle()
        return Triple(manager, client, server)
    }

    @Test
    fun rtspPublishAnnouncesTheParameterSetsAndSendsFuAFragmentedRtp() {
        val (manager, client, server) = publish(emptyMap())
        val methods = List(4) { server.requests.poll(5, TimeUnit.SECONDS)!! }
        assertEquals(listOf("OPTIONS", "ANNOUNCE", "SETUP", "RECORD"), methods.map { it.substringBefore(' ') })
        val sets = Base64.encodeToString(sps, Base64.NO_WRAP) + "," + Base64.encodeToString(pps, Base64.NO_WRAP)
        // profile-level-id is SPS bytes 1 to 3 in hex: 0x42, 0xC0, 0x1F give 42C01F.
        assertTrue(methods[1], methods[1].contains("profile-level-id=42C01F;sprop-parameter-sets=$sets"))
        assertTrue(methods[2].contains("Transport: RTP/AVP/TCP;unicast;interleaved=0-1;mode=record"))
        // The session id goes back without its ";timeout" parameter.
        assertTrue(methods[3].contains("Session: 12345678\r\n"))
        assertEquals(StreamStatus.STREAMING, manager.stateView.value)

        // One access unit: a 5-byte SEI and a 3001-byte IDR slice, which is cut in three FU-A fragments.
        val idr = ByteArray(3001) { 7 }.also { it[0] = 0x65 }
        // A four-byte and a three-byte start code; both must be split on.
        val frame = byteArrayOf(0, 0, 0, 1, 6, 1, 2, 3, 4) + byteArrayOf(0, 0, 1) + idr
        client.sendVideo(ByteBuffer.wrap(frame), MediaCodec.BufferInfo().apply { set(0, frame.size, 1_000_000, 0) })
        val packets = List(4) { server.frames.poll(5, TimeUnit.SECONDS)!! }
        // The 5-byte SEI fits one packet (12-byte RTP header + 5). The IDR's 3000 bytes after its
        // header byte become 1400 + 1400 + 200, each after the header and two FU bytes.
        assertEquals(listOf(12 + 5, 12 + 2 + 1400, 12 + 2 + 1400, 12 + 2 + 200), packets.map { it.size })
        // Only the last packet of the access unit carries the marker bit.
        assertEquals(listOf(false, false, false, true), packets.map { it[1].toInt() and 0x80 != 0 })
        assertEquals(listOf(0x7C, 0x7C, 0x7C), packets.drop(1).map { it[12].toInt() and 0xFF })
        // The FU header keeps NAL type 5: 0x80 marks the start fragment, 0x40 the end one, so
        // 0x85, 0x05, 0x45.
        assertEquals(listOf(0x85, 0x05, 0x45), packets.drop(1).map { it[13].toInt() and 0xFF })
        val seq = packets.map { ByteBuffer.wrap(it, 2, 2).short.toInt() and 0xFFFF }
        // Sequence numbers rise by one per packet, wrapping at 65536.
        assertEquals(List(4) { (seq[0] + it) and 0xFFFF }, seq)
        // 1 000 000 µs on the 90 kHz clock gives 90 000.
        assertEquals(90_000, ByteBuffer.wrap(packets[0], 4, 4).int)
        client.disconnect()
    }

    @Test
    fun aRefusedAnnounceIsAnAuthErrorWhileARefusedSetupIsRetried() {
        val (refused, _, server) = publish(mapOf("SETUP" to 461))
        // The refused SETUP leaves the push retrying rather than failed.
        assertEquals(StreamStatus.RECONNECTING, refused.stateView.value)
        refused.stopStreaming()
        assertEquals(listOf("OPTIONS", "ANNOUNCE", "SETUP"), List(3) { server.requests.poll(5, TimeUnit.SECONDS)!!.substringBefore(' ') })
        val (denied, _, _) = publish(mapOf("ANNOUNCE" to 401))
        assertEquals(StreamStatus.ERROR, denied.stateView.value)
        // Five retries are allowed in a row; the sixth failure ends the push.
        repeat(5) { denied.onConnectionFailed("down"); assertEquals(StreamStatus.RECONNECTING, denied.stateView.value) }
        denied.onConnectionFailed("down")
        assertEquals(StreamStatus.ERROR, denied.stateView.value)
        denied.stopStreaming()
    }

    @Test
    fun aServerThatTakesTheConnectionButNeverAnswersEndsTheHandshakeWithARetry() {
        val silent = ServerSocket(0)
        val held = LinkedBlockingQueue<java.net.Socket>()
        thread(isDaemon = true) { runCatching { held.add(silent.accept()) } }   // takes the connection, answers nothing
        val manager = StreamManager(context, settings)
        val client = RtspClient(manager)
        client.setVideoInfo(sps, pps)
        val handshake = thread(isDaemon = true) { runBlocking { client.openConnection("rtsp://127.0.0.1:${silent.localPort}/live/cam") } }
        // Waits at most 20 s; the sockets are closed only after the check, so closing them cannot
        // be what ends the handshake.
        handshake.join(20_000)
        val ended = !handshake.isAlive
        held.forEach { it.close() }
        silent.close()
        assertTrue("the handshake still waits for the server's answer", ended)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(StreamStatus.RECONNECTING, manager.stateView.value)
        manager.stopStreaming()
    }

    @Test
    fun anRtmpUserControlMessageTakesATwoByteTypeAndCountsEveryField() {
        // A set-buffer-length of 3000 ms for stream 1: type 3 in two bytes, the stream id, the length.
        val body = byteArrayOf(0, 3, 0, 0, 0, 1, 0, 0, 0x0B, 0xB8.toByte())
        // Built with other values on purpose: parse must overwrite both the type and the event.
        val message = UserControlMessage(UserControlType.PING_REQUEST, Event(0, -1))
        message.parse(body.inputStream())
        assertEquals(UserControlType.SET_BUFFER_LENGTH, message.userControlType)
        assertEquals(Event(1, 3000), message.event)
        // Two type bytes, four stream-id bytes and four length bytes: 10.
        assertEquals(body.size, message.getBodySize())
        assertArrayEquals(body, message.serialize())
    }

    @Test
    fun aNewSegmentPrunesExpiredFilesAndTheOldestOverTheLimitButNeverTheRunningOne() {
        // The files below are set so each limit catches exactly one file.
        prefs.edit().putInt("vp_retention_days", 7).putInt("vp_max_storage_gb", 1).commit()
        val recorder = LocalRecordManager(context, settings)
        val dir = File(context.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "rennevia").apply { mkdirs() }
        val day = 24L * 60 * 60 * 1000
        val now = System.currentTimeMillis()
        fun file(name: String, mb: Long, age: Long) = File(dir, name).also {
            RandomAccessFile(it, "rw").use { f -> f.setLength(mb * 1024 * 1024) }
            it.setLastModified(now - age)
        }
        val running = file("running.mp4", 1, 30 * day)
        // Eight days old, past the seven-day retention.
        val expired = file("expired.mp4", 1, 8 * day)
        // Without the expired file the folder holds 1202 MB, over 1 GB; removing this oldest 600
        // MB file leaves 602 MB, so newer and latest stay.
        val oldest = file("oldest.mp4", 600, 3 * day)
        val newer = file("newer.mp4", 600, 2 * day)
        val latest = file("latest.mp4", 1, day)
        // Marks the 30-day-old file as the running segment, so neither age nor size may remove it.
        recorder.currentFilePath.value = running.absolutePath
        val path = recorder.createOutputPath()
        assertTrue(running.exists())
        assertFalse(expired.exists())
        assertFalse(oldest.exists())
        assertTrue(newer.exists() && latest.exists())
        assertEquals(dir, File(path).parentFile)
    }

    @Test
    fun aSegmentThatCannotStartEndsTheRecording() {
        val recorder = LocalRecordManager(context, settings)
        // Sets a recording in progress, so the test sees the rotator end it.
        recorder.recordingFlow.value = true
        recorder.currentFilePath.value = "first.mp4"
        // No video encoder on this host: the next segment's encoder gives no input surface.
        runBlocking { SegmentRotator(1, recorder, Resolution.HD_720, Codec.H264, null).invoke(this) }
        assertFalse(recorder.recordingFlow.value)
        assertNull(recorder.currentFilePath.value)
    }
}
