// Stand-in for RootEncoder's H.264 video encoder (see stubs/rootencoder/README.md): a MediaCodec
// encoder with surface input; a drain thread hands the parameter sets and each encoded frame on.
package stream

import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.os.Bundle
import android.util.Log
import android.view.Surface
import java.nio.ByteBuffer

class VideoEncoder(
    private val onParameterSets: (sps: ByteArray, pps: ByteArray) -> Unit,
    private val onFrame: (ByteBuffer, MediaCodec.BufferInfo) -> Unit,
) {
    @JvmField var width = 0
    @JvmField var height = 0
    @JvmField var fps = 0
    @JvmField var bitrate = 0
    @JvmField val frameTimer = FrameTimer()
    @Volatile @JvmField var isRunning = false

    private var codec: MediaCodec? = null
    private var surface: Surface? = null
    private var drain: Thread? = null
    private var startTimestampUs = 0L

    val inputSurface: Surface get() = surface ?: throw IllegalStateException("prepareVideoEncoder first")

    /**
     * Configures the encoder. [rotation], [format], [profile] and [level] are accepted as the callers
     * pass them; the stand-in always uses surface input and the codec's default profile. Returns false
     * when the device has no H.264 encoder that takes surface input.
     */
    fun prepareVideoEncoder(
        width: Int, height: Int, fps: Int, bitrate: Int, rotation: Int,
        iFrameInterval: Int, format: Int, profile: Int, level: Int,
    ): Boolean {
        release()
        this.width = width
        this.height = height
        this.fps = fps
        this.bitrate = bitrate
        return try {
            val mediaFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height).apply {
                setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface)
                setInteger(MediaFormat.KEY_BIT_RATE, bitrate)
                setInteger(MediaFormat.KEY_FRAME_RATE, fps)
                setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, iFrameInterval)
            }
            val encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC)
            encoder.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
            val input: Surface? = encoder.createInputSurface()
            codec = encoder
            surface = input
            if (input == null) {
                Log.e(TAG, "encoder gave no input surface")
                release()
                false
            } else {
                true
            }
        } catch (e: Exception) {
            Log.e(TAG, "prepareVideoEncoder failed", e)
            release()
            false
        }
    }

    fun start(timestampUs: Long) {
        val encoder = codec ?: return
        startTimestampUs = timestampUs
        encoder.start()
        isRunning = true
        drain = Thread({ drainLoop(encoder) }, "VideoEncoder").also { it.start() }
    }

    private fun drainLoop(encoder: MediaCodec) {
        val info = MediaCodec.BufferInfo()
        while (isRunning) {
            val index = try {
                encoder.dequeueOutputBuffer(info, 10_000L)
            } catch (e: IllegalStateException) {
                break
            }
            when {
                index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> {
                    val format = encoder.outputFormat
                    val sps = format.getByteBuffer("csd-0")
                    val pps = format.getByteBuffer("csd-1")
                    if (sps != null && pps != null) onParameterSets(stripStartCode(sps), stripStartCode(pps))
                }
                index >= 0 -> {
                    val buffer = encoder.getOutputBuffer(index)
                    if (buffer != null && info.size > 0 && (info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                        buffer.position(info.offset)
                        buffer.limit(info.offset + info.size)
                        onFrame(buffer, info)
                    }
                    runCatching { encoder.releaseOutputBuffer(index, false) }
                }
            }
        }
    }

    fun requestKeyFrame() {
        val bundle = Bundle().apply { putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0) }
        runCatching { codec?.setParameters(bundle) }
    }

    fun stop() {
        isRunning = false
        drain?.join(500)
        drain = null
        release()
    }

    private fun release() {
        isRunning = false
        runCatching { codec?.stop() }
        runCatching { codec?.release() }
        codec = null
        runCatching { surface?.release() }
        surface = null
    }

    private fun stripStartCode(buffer: ByteBuffer): ByteArray {
        val bytes = ByteArray(buffer.remaining()).also { buffer.duplicate().get(it) }
        val skip = when {
            bytes.size > 4 && bytes[0] == 0.toByte() && bytes[1] == 0.toByte() && bytes[2] == 0.toByte() && bytes[3] == 1.toByte() -> 4
            bytes.size > 3 && bytes[0] == 0.toByte() && bytes[1] == 0.toByte() && bytes[2] == 1.toByte() -> 3
            else -> 0
        }
        return bytes.copyOfRange(skip, bytes.size)
    }

    private companion object {
        const val TAG = "VideoEncoder"
    }
}
