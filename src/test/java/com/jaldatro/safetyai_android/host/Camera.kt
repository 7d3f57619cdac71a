package com.jaldatro.safetyai_android.host

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.ImageFormat
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.impl.CameraCaptureSessionImpl
import android.graphics.PixelFormat
import android.media.Image
import android.media.ImageReader
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.media.MediaCrypto
import android.media.MediaFormat
import android.os.Handler
import android.util.Size
import android.view.Surface
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.GraphicsShadowPicker
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowImageReader
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import org.robolectric.shadows.ShadowNativeImageReader
import org.robolectric.shadows.ShadowNativeImageReaderSurfaceImage
import org.robolectric.shadows.StreamConfigurationMapBuilder
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

/**
 * The phone's camera devices: a back camera (id "0", 1920x1080, 1280x720 and 640x480 outputs) whose repeating
 * capture draws a plain grey frame into each target surface 30 times a second ([CameraFrames]), and an H.264
 * encoder (`c2.host.avc.encoder`, YUV 4:2:0 buffer input) in the codec list. The encoder codes every frame as a
 * plain mid-grey picture of the configured size: an IDR picture at each key frame interval, skipped P pictures
 * between, with its SPS and PPS as the output format's csd-0 and csd-1.
 */
object Camera {
    const val BACK = "0"
    const val ENCODER = "c2.host.avc.encoder"
    private val sizes = listOf(Size(1920, 1080), Size(1280, 720), Size(640, 480))
    private const val BLOB = 0x21 // HAL_PIXEL_FORMAT_BLOB: the configuration map's format for ImageFormat.JPEG

    fun install(context: Context) {
        val cameras = context.getSystemService(CameraManager::class.java)!!
        if (BACK !in cameras.cameraIdList) {
            val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
            shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
            shadowOf(characteristics).set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
            shadowOf(characteristics).set(
                CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL,
            )
            val outputs = StreamConfigurationMapBuilder.newBuilder()
            sizes.forEach { outputs.addOutputSize(it); outputs.addOutputSize(BLOB, it) }
            shadowOf(characteristics).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, outputs.build())
            shadowOf(cameras).addCamera(BACK, characteristics)
        }
        if (MediaCodecList(MediaCodecList.ALL_CODECS).codecInfos.none { it.name == ENCODER }) {
            val avc = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080)
            val capabilities = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(avc).setIsEncoder(true)
                .setColorFormats(intArrayOf(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar)).build()
            ShadowMediaCodecList.addCodec(
                MediaCodecInfoBuilder.newBuilder().setName(ENCODER).setIsEncoder(true).setCapabilities(capabilities).build(),
            )
            // MediaCodecList keeps the list it read first; it reads it again with this codec (the others stay).
            ReflectionHelpers.setStaticField(MediaCodecList::class.java, "sAllCodecInfos", null)
            ReflectionHelpers.setStaticField(MediaCodecList::class.java, "sRegularCodecInfos", null)
            // One coder state per key: by name (the codec list's choice) and by type (createEncoderByType).
            val frameBytes = 1920 * 1088 * 3 / 2
            ShadowMediaCodec.addEncoder(ENCODER, ShadowMediaCodec.CodecConfig(frameBytes, 64 * 1024, GreyAvc()))
            ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC, ShadowMediaCodec.CodecConfig(frameBytes, 64 * 1024, GreyAvc()))
        }
    }

    /** H.264 (Baseline, CAVLC) for a plain grey picture: intra 16x16 DC prediction with no residual, then P_Skip. */
    private class GreyAvc : ShadowMediaCodec.CodecConfig.Codec {
        private var mbWidth = 0
        private var mbHeight = 0
        private var gop = 60
        private var frame = 0
        private var idrId = 0

        override fun onConfigured(format: MediaFormat, surface: Surface?, crypto: MediaCrypto?, flags: Int) {
            val width = format.getInteger(MediaFormat.KEY_WIDTH)
            val height = format.getInteger(MediaFormat.KEY_HEIGHT)
            mbWidth = (width + 15) / 16
            mbHeight = (height + 15) / 16
            val fps = if (format.containsKey(MediaFormat.KEY_FRAME_RATE)) format.getInteger(MediaFormat.KEY_FRAME_RATE) else 30
            val interval = if (format.containsKey(MediaFormat.KEY_I_FRAME_INTERVAL)) format.getInteger(MediaFormat.KEY_I_FRAME_INTERVAL) else 2
            gop = maxOf(1, fps * interval)
            frame = 0
            val sps = Bits().apply {
                u(8, 66); u(8, 0xC0); u(8, if (mbWidth * mbHeight > 3600) 40 else 31) // Baseline, constrained
                ue(0); ue(0); ue(2); ue(1); u(1, 0) // sps id, log2_max_frame_num-4, poc type 2, one reference
                ue(mbWidth - 1); ue(mbHeight - 1); u(1, 1); u(1, 1) // frame MBs only, direct 8x8 inference
                val crop = (mbHeight * 16 - height) / 2
                if (crop > 0) { u(1, 1); ue(0); ue(0); ue(0); ue(crop) } else u(1, 0)
                u(1, 0) // no VUI
            }
            val pps = Bits().apply { ue(0); ue(0); u(1, 0); u(1, 0); ue(0); ue(0); ue(0); u(1, 0); u(2, 0); se(0); se(0); se(0); u(1, 1); u(1, 0); u(1, 0) }
            format.setByteBuffer("csd-0", ByteBuffer.wrap(nal(0x67, sps)))
            format.setByteBuffer("csd-1", ByteBuffer.wrap(nal(0x68, pps)))
        }

        override fun process(input: ByteBuffer, output: ByteBuffer) {
            input.position(input.limit())
            val idr = frame % gop == 0
            val slice = Bits()
            slice.ue(0); slice.ue(if (idr) 7 else 5); slice.ue(0); slice.u(4, frame % gop % 16)
            if (idr) {
                slice.ue(idrId++ % 65536); slice.u(1, 0); slice.u(1, 0) // idr_pic_id, dec_ref_pic_marking
            } else {
                slice.u(1, 0); slice.u(1, 0); slice.u(1, 0) // no ref count override, no list change, sliding window
            }
            slice.se(0); slice.ue(1) // slice QP delta, deblocking off
            if (idr) repeat(mbWidth * mbHeight) { slice.ue(3); slice.ue(0); slice.se(0); slice.u(1, 1) } // I_16x16 DC, no coefficients
            else slice.ue(mbWidth * mbHeight) // every macroblock skipped
            output.put(nal(if (idr) 0x65 else 0x41, slice))
            frame++
        }

        /** A start code, the NAL header and the RBSP with its stop bit, emulation-prevented. */
        private fun nal(header: Int, rbsp: Bits): ByteArray {
            val out = ByteArrayOutputStream().apply { write(byteArrayOf(0, 0, 0, 1, header.toByte())) }
            var zeros = 0
            for (b in rbsp.trailing()) {
                val v = b.toInt() and 0xFF
                if (zeros >= 2 && v <= 3) { out.write(3); zeros = 0 }
                out.write(v)
                zeros = if (v == 0) zeros + 1 else 0
            }
            return out.toByteArray()
        }
    }

    private class Bits {
        private val out = ByteArrayOutputStream()
        private var current = 0
        private var count = 0

        fun u(n: Int, value: Int) {
            for (i in n - 1 downTo 0) {
                current = (current shl 1) or ((value shr i) and 1)
                if (++count == 8) { out.write(current); current = 0; count = 0 }
            }
        }

        fun ue(value: Int) {
            val v = value + 1
            val length = 32 - Integer.numberOfLeadingZeros(v)
            u(length - 1, 0)
            u(length, v)
        }

        fun se(value: Int) = ue(if (value > 0) 2 * value - 1 else -2 * value)

        fun trailing(): ByteArray {
            u(1, 1)
            while (count != 0) u(1, 0)
            return out.toByteArray()
        }
    }
}

/**
 * The camera's capture session: a repeating request makes a frame every 33 ms, a single capture one frame, drawn
 * plain grey into each of the request's target surfaces on the session's handler, with the capture callback's
 * onCaptureStarted. A JPEG reader's image of that frame holds a plain grey JPEG ([StillImage]).
 */
@Implements(value = CameraCaptureSessionImpl::class, isInAndroidSdk = false)
class CameraFrames : ShadowCameraCaptureSessionImpl() {
    @RealObject private lateinit var session: CameraCaptureSessionImpl
    @Volatile private var repeating: Thread? = null

    @Implementation
    override fun setRepeatingRequest(request: CaptureRequest, callback: CameraCaptureSession.CaptureCallback?, handler: Handler?): Int {
        val deliver = handler ?: Handler(android.os.Looper.getMainLooper())
        val frames = Thread({
            var number = 0L
            while (repeating === Thread.currentThread()) {
                val frame = number++
                deliver.post { frame(request, callback, frame) }
                try { Thread.sleep(33) } catch (_: InterruptedException) { break }
            }
        }, "camera-frames").apply { isDaemon = true }
        repeating = frames
        frames.start()
        return 1
    }

    @Implementation
    override fun capture(request: CaptureRequest, callback: CameraCaptureSession.CaptureCallback?, handler: Handler?): Int {
        (handler ?: Handler(android.os.Looper.getMainLooper())).post { frame(request, callback, 0) }
        return 1
    }

    private fun frame(request: CaptureRequest, callback: CameraCaptureSession.CaptureCallback?, number: Long) {
        callback?.onCaptureStarted(session, request, System.nanoTime(), number)
        request.targets.filter { it.isValid }.forEach { surface ->
            runCatching { surface.lockCanvas(null).also { it.drawColor(Color.rgb(128, 128, 128)); surface.unlockCanvasAndPost(it) } }
        }
    }

    @Implementation
    override fun close() {
        repeating = null
        super.close()
    }
}

/** An image of a JPEG ImageReader: its one plane holds a plain grey JPEG of the reader's size, as a camera's still. */
@Implements(className = "android.media.ImageReader\$SurfaceImage", isInAndroidSdk = false, shadowPicker = StillImage.Picker::class)
class StillImage : ShadowImageReader.ShadowSurfaceImage() {
    @RealObject private lateinit var image: Image

    @Implementation
    protected fun nativeCreatePlanes(numPlanes: Int, format: Int, usage: Long): Any? = jpegPlanes(image)

    @Implements(className = "android.media.ImageReader\$SurfaceImage", isInAndroidSdk = false, callNativeMethodsByDefault = true)
    class Native : ShadowNativeImageReaderSurfaceImage() {
        @RealObject private lateinit var image: Image

        @Suppress("UNCHECKED_CAST")
        @Implementation(minSdk = 35)
        protected fun getPlanes(): Array<Image.Plane> = jpegPlanes(image) as Array<Image.Plane>? ?: reflector(Direct::class.java, image).getPlanes()
    }

    @ForType(className = "android.media.ImageReader\$SurfaceImage")
    interface Direct {
        @org.robolectric.util.reflector.Direct
        fun getPlanes(): Array<Image.Plane>
    }

    class Picker : GraphicsShadowPicker<Any>(StillImage::class.java, Native::class.java)

    companion object {
        fun jpegPlanes(image: Image): Any? {
            val reader = ReflectionHelpers.getField<ImageReader>(image, "this\$0")
            if (reader.imageFormat != ImageFormat.JPEG) return null
            val jpeg = ByteArrayOutputStream()
            Bitmap.createBitmap(reader.width, reader.height, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(128, 128, 128)) }
                .compress(Bitmap.CompressFormat.JPEG, 80, jpeg)
            val plane = Class.forName("android.media.ImageReader\$SurfaceImage\$SurfacePlane")
            val constructor = plane.getDeclaredConstructor(plane.enclosingClass, Int::class.java, Int::class.java, ByteBuffer::class.java)
                .apply { isAccessible = true }
            return java.lang.reflect.Array.newInstance(plane, 1).also {
                java.lang.reflect.Array.set(it, 0, constructor.newInstance(image, 0, 0, ByteBuffer.wrap(jpeg.toByteArray())))
            }
        }
    }
}

/**
 * ImageReader as Robolectric has it; under native graphics a JPEG reader's buffers are RGBA, the format a frame drawn
 * into its surface has ([StillImage] gives the JPEG).
 */
@Implements(value = ImageReader::class, shadowPicker = StillReader.Picker::class, callNativeMethodsByDefault = true)
class StillReader : ShadowNativeImageReader() {
    @RealObject private lateinit var reader: ImageReader

    @Implementation(minSdk = 35)
    protected fun initializeImageReader(width: Int, height: Int, format: Int, maxImages: Int, usage: Long, bufferFormat: Int, dataSpace: Int) {
        val jpeg = format == ImageFormat.JPEG
        reflector(Direct::class.java, reader).initializeImageReader(
            width, height, format, maxImages, usage, if (jpeg) PixelFormat.RGBA_8888 else bufferFormat, if (jpeg) 0 else dataSpace,
        )
    }

    /** The frame a capture drew: the native reader's own acquireLatestImage was seen to go on acquiring without end. */
    @Implementation
    protected fun acquireLatestImage(): Image? = reader.acquireNextImage()

    @ForType(ImageReader::class)
    interface Direct {
        @org.robolectric.util.reflector.Direct
        fun initializeImageReader(width: Int, height: Int, format: Int, maxImages: Int, usage: Long, bufferFormat: Int, dataSpace: Int)
    }

    class Picker : GraphicsShadowPicker<Any>(ShadowImageReader::class.java, StillReader::class.java)
}
