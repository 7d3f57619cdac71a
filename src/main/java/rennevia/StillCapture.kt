package rennevia

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.ImageFormat
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.media.ImageReader
import android.os.Handler
import android.os.HandlerThread
import java.io.File
import kotlin.coroutines.resume
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

/** Result of a still capture: the JPEG files taken, or why none were. */
class StillCaptureResult(val files: List<File>, val failReason: String?)

/**
 * Takes a few JPEG stills with the back camera (the work-stop request attaches the first one).
 */
class StillCapture(val context: Context) {
    val cameraManager: CameraManager by lazy { context.getSystemService("camera") as CameraManager }

    /** Takes [count] stills [intervalMs] apart; fewer files and a reason when something fails. */
    suspend fun captureStill(count: Int, intervalMs: Long): StillCaptureResult {
        val id = runCatching {
            cameraManager.cameraIdList.firstOrNull {
                cameraManager.getCameraCharacteristics(it).get(CameraCharacteristics.LENS_FACING) ==
                    CameraCharacteristics.LENS_FACING_BACK
            } ?: cameraManager.cameraIdList.firstOrNull()
        }.getOrNull() ?: return StillCaptureResult(emptyList(), "카메라 없음")
        val size = runCatching {
            cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
                ?.getOutputSizes(ImageFormat.JPEG)?.filter { it.width <= 1920 }?.maxByOrNull { it.width * it.height }
        }.getOrNull() ?: return StillCaptureResult(emptyList(), "촬영 크기 없음")
        val thread = HandlerThread("StillCapture").also { it.start() }
        val handler = Handler(thread.looper)
        val reader = ImageReader.newInstance(size.width, size.height, ImageFormat.JPEG, 2)
        var camera: CameraDevice? = null
        val files = mutableListOf<File>()
        var reason: String? = null
        try {
            camera = withTimeoutOrNull(5_000) { open(id, handler) } ?: return StillCaptureResult(emptyList(), "카메라 열기 실패")
            val session = withTimeoutOrNull(5_000) { session(camera, reader, handler) }
                ?: return StillCaptureResult(emptyList(), "카메라 세션 실패")
            repeat(count) { index ->
                if (index > 0) delay(intervalMs)
                val file = withTimeoutOrNull(5_000) { shoot(camera, session, reader, handler, index) }
                if (file != null) files += file else reason = "촬영 시간 초과"
            }
            session.close()
        } catch (e: Exception) {
            reason = e.message ?: e.javaClass.simpleName
        } finally {
            runCatching { camera?.close() }
            reader.close()
            thread.quitSafely()
        }
        return StillCaptureResult(files, if (files.isEmpty()) reason ?: "촬영 실패" else null)
    }

    @SuppressLint("MissingPermission")
    private suspend fun open(id: String, handler: Handler): CameraDevice? = suspendCancellableCoroutine { cont ->
        cameraManager.openCamera(id, object : CameraDevice.StateCallback() {
            override fun onOpened(camera: CameraDevice) { if (cont.isActive) cont.resume(camera) else camera.close() }
            override fun onDisconnected(camera: CameraDevice) { camera.close(); if (cont.isActive) cont.resume(null) }
            override fun onError(camera: CameraDevice, error: Int) { camera.close(); if (cont.isActive) cont.resume(null) }
        }, handler)
    }

    @Suppress("DEPRECATION")
    private suspend fun session(camera: CameraDevice, reader: ImageReader, handler: Handler): CameraCaptureSession? =
        suspendCancellableCoroutine { cont ->
            camera.createCaptureSession(listOf(reader.surface), object : CameraCaptureSession.StateCallback() {
                override fun onConfigured(session: CameraCaptureSession) { if (cont.isActive) cont.resume(session) }
                override fun onConfigureFailed(session: CameraCaptureSession) { if (cont.isActive) cont.resume(null) }
            }, handler)
        }

    private suspend fun shoot(camera: CameraDevice, session: CameraCaptureSession, reader: ImageReader, handler: Handler, index: Int): File? =
        suspendCancellableCoroutine { cont ->
            reader.setOnImageAvailableListener({ r ->
                val image = r.acquireLatestImage() ?: return@setOnImageAvailableListener
                val bytes = image.planes[0].buffer.let { b -> ByteArray(b.remaining()).also { b.get(it) } }
                image.close()
                val file = File(context.cacheDir, "still_${System.currentTimeMillis()}_$index.jpg").apply { writeBytes(bytes) }
                if (cont.isActive) cont.resume(file)
            }, handler)
            val request = camera.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE).apply { addTarget(reader.surface) }
            session.capture(request.build(), null, handler)
        }
}
