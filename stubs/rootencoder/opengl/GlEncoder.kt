// Stand-in for RootEncoder's GL encoder-side interface (see stubs/rootencoder/README.md): holds the
// output size and orientation flags StreamManager sets, the texture renderer the camera draws into,
// and the surfaces (encoder inputs, preview) the camera session must feed.
package opengl

import android.content.Context
import android.graphics.SurfaceTexture
import android.view.Surface
import app.video.TextureRenderer
import filters.FilterMode
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import stream.FrameTimer

class GlEncoder(@JvmField val context: Context) {
    class SurfaceSource {
        @JvmField val renderer: Any = TextureRenderer()
        fun surfaceTexture(): SurfaceTexture = (renderer as TextureRenderer).surfaceTexture
    }

    @JvmField var autoHandleOrientation = false
    @JvmField var encoderWidth = 0
    @JvmField var encoderHeight = 0
    @JvmField var previewWidth = 0
    @JvmField var previewHeight = 0
    @JvmField var isPortrait = false
    @JvmField var isForcedPortrait = false
    @JvmField var rotationForced = false
    @JvmField var filterMode = FilterMode.NONE
    @JvmField val renderTimer = FrameTimer()
    @JvmField val started = AtomicBoolean(false)
    @JvmField val surfaceSource = SurfaceSource()
    @JvmField var executor: ExecutorService? = null

    /** Encoder inputs by index (0 stream, 1 record) and the preview surface; the camera feeds them. */
    private val encoderSurfaces = sortedMapOf<Int, Surface>()
    @JvmField var previewSurface: Surface? = null
    @JvmField var onTargetsChanged: (() -> Unit)? = null

    fun start() {
        if (started.getAndSet(true)) return
        executor = Executors.newSingleThreadExecutor()
    }

    fun addEncoderSurface(index: Int, surface: Surface) {
        synchronized(encoderSurfaces) { encoderSurfaces[index] = surface }
        onTargetsChanged?.invoke()
    }

    fun removeEncoderSurface(index: Int) {
        synchronized(encoderSurfaces) { encoderSurfaces.remove(index) }
        onTargetsChanged?.invoke()
    }

    fun targets(): List<Surface> = synchronized(encoderSurfaces) { encoderSurfaces.values.toList() } +
        listOfNotNull(previewSurface)

    fun stop() {
        synchronized(encoderSurfaces) { encoderSurfaces.clear() }
        executor?.shutdownNow()
        executor = null
        started.set(false)
    }
}
