// Stand-in for RootEncoder's video source settings (see stubs/rootencoder/README.md): the capture
// size and rate StreamManager writes, the camera (facing 1 front, 2 back) and its opening.
package stream

import android.content.Context
import android.graphics.SurfaceTexture
import camera.CameraSessionHolder
import opengl.GlEncoder

class VideoSource(context: Context, private val encoder: GlEncoder) {
    @JvmField var width = 0
    @JvmField var height = 0
    @JvmField var fps = 0
    @JvmField var facing = 2
    @JvmField val cameraSource: Any = CameraSessionHolder(context)

    /**
     * The camera would draw into [texture] for the GL stage; the stand-in has none, so the camera
     * feeds the encoder's and the preview's surfaces directly.
     */
    fun openCamera(texture: SurfaceTexture) {
        texture.setDefaultBufferSize(width, height)
        val camera = cameraSource as CameraSessionHolder
        encoder.onTargetsChanged = { camera.reconfigure() }
        camera.open { encoder.targets() }
    }
}
