// Stand-in for RootEncoder's H.264 video encoder (see stubs/rootencoder/README.md): the phone's
// MediaCodec H.264 encoder (the codec list's first one taking YUV 4:2:0) with buffer input; each
// camera frame posted to its input surface is queued as one YUV frame, and a drain thread hands the
// parameter sets and each encoded frame on.
package stream

import android.media.MediaCodec
import android.graphics.Bitmap
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.media.MediaFormat
import android.os.Bundle
import android.util.Log
import android.view.Surface
import app.async.Clock
import java.nio.ByteBuffer
import opengl.FrameSurface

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
    private var colorFormat = 0
    private var pixels = IntArray(0)
    private var yuv = ByteArray(0)

    val inputSurface: Surface get() = surface ?: throw IllegalStateException("prepareVideoEncoder first")

    /**
     * Configures the encoder. [rotation], [format], [profile] and [level] are accepted as the callers
     * pass them; the stand-in always feeds YUV 4:2:0 buffers and uses the codec's default profile.
     * Returns false when the device has no H.264 encoder that takes them.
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
            val (name, color) = avcEncoder() ?: run {
                Log.e(TAG, "no H.264 encoder for YUV 4:2:0 input")
                return false
            }
            // Only an H.264 (AVC) format is ever configured in this stub, while RootEncoder's
            // video encoder can also be set to H.265.
            val mediaFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height).apply {
                setInteger(MediaFormat.KEY_COLOR_FORMAT, color)
                setInteger(MediaFormat.KEY_BIT_RATE, bitrate)
                setInteger(MediaFormat.KEY_FRAME_RATE, fps)
                setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, iFrameInterval)
            }
            val encoder = MediaCodec.createByCodecName(name)
            encoder.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
            codec = encoder
            colorFormat = color
            pixels = IntArray(width * height)
            yuv = ByteArray(width * height * 3 / 2)
            // Frames reach the codec here as Bitmaps and are converted to YUV on the CPU, one
            // frame at a time. In RootEncoder's surface mode, the codec's own
            // MediaCodec.createInputSurface() surface is handed to the GL stage instead.
            surface = FrameSurface(width, height) { queueFrame(it) }
            true
        } catch (e: Exception) {
            Log.e(TAG, "prepareVideoEncoder failed", e)
            release()
            false
        }
    }

    /** The first H.264 encoder in the codec list with a YUV 4:2:0 input format, and that format. */
    private fun avcEncoder(): Pair<String, Int>? =
        MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos
            .filter { info -> info.isEncoder && info.supportedTypes.any { it.equals(MediaFormat.MIMETYPE_VIDEO_AVC, true) } }
            .firstNotNullOfOrNull { info ->
                info.getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_AVC).colorFormats
                    .firstOrNull { it in YUV420 }?.let { info.name to it }
            }

    /** One camera frame into a free input buffer; with none free (the encoder is behind) the frame is dropped. */
    @Synchronized
    private fun queueFrame(frame: Bitmap) {
        val encoder = codec ?: return
        if (!isRunning) return
        try {
            val index = encoder.dequeueInputBuffer(0)
            if (index < 0) return
            val input = encoder.getInputBuffer(index) ?: return
            frame.getPixels(pixels, 0, width, 0, 0, width, height)
            toYuv()
            input.clear()
            input.put(yuv)
            encoder.queueInputBuffer(index, 0, yuv.size, Clock.currentMicros() - startTimestampUs, 0)
        } catch (e: RuntimeException) {
            Log.w(TAG, "frame dropped: ${e.message}")
        }
    }

    /** ARGB to BT.601 YUV 4:2:0: semi-planar (UV interleaved) or planar (U then V) as the encoder takes it. */
    private fun toYuv() {
        val frameSize = width * height
        val planar = colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar
        for (y in 0 until height) {
            for (x in 0 until width) {
                val c = pixels[y * width + x]
                val r = (c shr 16) and 0xFF
                val g = (c shr 8) and 0xFF
                val b = c and 0xFF
                yuv[y * width + x] = (((66 * r + 129 * g + 25 * b + 128) shr 8) + 16).toByte()
                if (y % 2 == 0 && x % 2 == 0) {
                    val u = (((-38 * r - 74 * g + 112 * b + 128) shr 8) + 128).toByte()
                    val v = (((112 * r - 94 * g - 18 * b + 128) shr 8) + 128).toByte()
                    val chroma = (y / 2) * (width / 2) + x / 2
                    if (planar) {
                        yuv[frameSize + chroma] = u
                        yuv[frameSize + frameSize / 4 + chroma] = v
                    } else {
                        yuv[frameSize + 2 * chroma] = u
                        yuv[frameSize + 2 * chroma + 1] = v
                    }
                }
            }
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

    @Synchronized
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
        val YUV420 = setOf(
            MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar,
            MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible,
            MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar,
        )
    }
}
