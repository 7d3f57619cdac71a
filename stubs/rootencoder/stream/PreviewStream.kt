// Stand-in for RootEncoder's generic camera stream (see stubs/rootencoder/README.md), with the
// members rennevia.StreamManager and the rennevia screens use. Camera frames go straight to the H.264
// encoder (no GL stage); encoded frames go to the RTSP client of the app (rtsp.stream.RtspClient).
package stream

import android.content.Context
import android.view.Surface
import audioproc.PcmBuffer
import camera.CameraSessionHolder
import opengl.GlEncoder
import rennevia.StreamManager
import rtmp.RtmpClient
import rtsp.stream.RtspClient
import srt.SrtClient
import udp.UdpClient

class PreviewStream(context: Context, @JvmField val session: StreamManager) {
    @JvmField val encoder = GlEncoder(context)
    @JvmField val rtmpClient = RtmpClient(session)
    @JvmField val rtspClient = RtspClient(session)
    @JvmField val srtClient = SrtClient(session)
    @JvmField val udpClient = UdpClient(session)
    @JvmField val vp = ClientSet(ClientHolder(rtmpClient), ClientHolder(rtspClient), ClientHolder(srtClient), ClientHolder(udpClient))
    @JvmField var protocol = Protocol.RTSP
    @Volatile @JvmField var isStreaming = false
    @JvmField var separateRecordVideo = false
    @JvmField val videoConfig = VideoSource(context, encoder)
    @JvmField val audioSource = AudioSource()

    /** Microphone chunks would go to the AAC encoder; the stand-in has none (audio stays disabled). */
    @JvmField val microphoneListener: (PcmBuffer) -> Unit = {}

    private val main = VideoEncoder(
        onParameterSets = { sps, pps -> rtspClient.setVideoInfo(sps, pps) },
        onFrame = { buffer, info -> if (protocol == Protocol.RTSP) rtspClient.sendVideo(buffer, info) },
    )
    private val record = VideoEncoder({ _, _ -> }, { _, _ -> })
    private val audio = AudioEncoder()

    fun mainVideo(): VideoEncoder = main
    fun secondaryVideo(): VideoEncoder = record
    fun audioConfig(): AudioEncoder = audio

    /** The stand-in keeps no MP4 recording of its own (the app records through LocalRecordManager). */
    fun isRecording(): Boolean = false

    val isPreviewing: Boolean get() = encoder.previewSurface != null
    val active: Boolean get() = isPreviewing

    /** Bits a second the active client sent during the last second, in Mbps. */
    val currentBandwidthMbps: Double
        get() = if (protocol == Protocol.RTSP) rtspClient.bitrateBps / 1_000_000.0 else 0.0

    private val camera: CameraSessionHolder get() = videoConfig.cameraSource as CameraSessionHolder

    /** Shows the camera on [surface]; opens the camera for the preview alone if nothing else has. */
    fun display(surface: Surface, width: Int, height: Int) {
        require(surface.isValid) { "preview surface is not valid" }
        encoder.previewSurface = surface
        encoder.previewWidth = width
        encoder.previewHeight = height
        if (camera.isOpened) camera.reconfigure() else camera.open { encoder.targets() }
    }

    /** Ends the preview; the camera closes too when asked or when nothing is being streamed. */
    fun stop(releaseCamera: Boolean) {
        encoder.previewSurface = null
        if (releaseCamera || !isStreaming) camera.close() else camera.reconfigure()
    }

    fun setPreview(enabled: Boolean) {
        if (!enabled && isPreviewing) stop(false)
    }

    /**
     * Disconnects every client and stops the encoders and the camera. The stand-in's preview is fed
     * by the same camera session, so it ends as well; StreamManager starts it again with the next
     * stream.
     */
    fun stopStream() {
        isStreaming = false
        listOf(rtmpClient, srtClient, udpClient).forEach { it.disconnect() }
        rtspClient.disconnect()
        main.stop()
        record.stop()
        encoder.stop()
        encoder.previewSurface = null
        camera.close()
    }

    fun release() {
        stopStream()
        rtspClient.scope.coroutineContext[kotlinx.coroutines.Job]?.cancel()
    }
}
