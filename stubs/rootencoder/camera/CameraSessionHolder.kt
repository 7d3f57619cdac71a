// Stand-in for RootEncoder's camera2 source (see stubs/rootencoder/README.md): opens the camera and
// runs one repeating capture into whatever surfaces the stream currently needs (encoder inputs,
// preview).
package camera

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import android.util.Size
import android.view.Surface

class CameraSessionHolder(context: Context) {
    @JvmField val tag = "CameraSessionHolder"
    @JvmField val cameraManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
    @JvmField var cameraId = "0"
    @Volatile @JvmField var isOpened = false

    private var device: CameraDevice? = null
    private var session: CameraCaptureSession? = null
    private var thread: HandlerThread? = null
    private var handler: Handler? = null
    private var targets: () -> List<Surface> = { emptyList() }

    /** Output sizes of the first camera facing that way (1 front, anything else back). */
    fun supportedSizes(facing: Int): List<Size> {
        val wanted = if (facing == 1) CameraCharacteristics.LENS_FACING_FRONT else CameraCharacteristics.LENS_FACING_BACK
        val ids = runCatching { cameraManager.cameraIdList.toList() }.getOrDefault(emptyList())
        val id = ids.firstOrNull { id ->
            runCatching { cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING) == wanted }
                .getOrDefault(false)
        } ?: ids.firstOrNull() ?: return emptyList()
        cameraId = id
        val map = runCatching {
            cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
        }.getOrNull() ?: return emptyList()
        return map.getOutputSizes(SurfaceTexture::class.java)?.toList().orEmpty()
    }

    @SuppressLint("MissingPermission")
    fun open(targets: () -> List<Surface>) {
        this.targets = targets
        if (isOpened || device != null) {
            reconfigure()
            return
        }
        val t = HandlerThread("CameraSessionHolder").also { it.start() }
        thread = t
        val h = Handler(t.looper)
        handler = h
        try {
            cameraManager.openCamera(cameraId, object : CameraDevice.StateCallback() {
                override fun onOpened(camera: CameraDevice) {
                    device = camera
                    isOpened = true
                    reconfigure()
                }

                override fun onDisconnected(camera: CameraDevice) {
                    close()
                }

                override fun onError(camera: CameraDevice, error: Int) {
                    Log.e(tag, "camera $cameraId error $error")
                    close()
                }
            }, h)
        } catch (e: Exception) {
            Log.e(tag, "open camera $cameraId failed", e)
            close()
        }
    }

    /** Rebuilds the capture session for the current targets; no targets means no session. */
    @Suppress("DEPRECATION")
    fun reconfigure() {
        val camera = device ?: return
        runCatching { session?.close() }
        session = null
        val surfaces = targets().filter { it.isValid }
        if (surfaces.isEmpty()) return
        try {
            camera.createCaptureSession(surfaces, object : CameraCaptureSession.StateCallback() {
                override fun onConfigured(s: CameraCaptureSession) {
                    session = s
                    val request = camera.createCaptureRequest(CameraDevice.TEMPLATE_RECORD)
                    surfaces.forEach { request.addTarget(it) }
                    runCatching { s.setRepeatingRequest(request.build(), null, handler) }
                        .onFailure { Log.e(tag, "repeating request failed", it) }
                }

                override fun onConfigureFailed(s: CameraCaptureSession) {
                    Log.e(tag, "capture session configuration failed")
                }
            }, handler)
        } catch (e: Exception) {
            Log.e(tag, "capture session failed", e)
        }
    }

    fun close() {
        runCatching { session?.close() }
        session = null
        runCatching { device?.close() }
        device = null
        isOpened = false
        thread?.quitSafely()
        thread = null
        handler = null
    }
}
