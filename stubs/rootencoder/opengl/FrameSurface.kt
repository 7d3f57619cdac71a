// Stand-in for the surface RootEncoder's GL stage renders the camera from (see
// stubs/rootencoder/README.md). The stand-in has no GL: the camera draws each frame onto this
// surface's canvas, and every posted frame is handed on as a bitmap of the encoder's size.
package opengl

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.Surface

class FrameSurface(width: Int, height: Int, private val onFrame: (Bitmap) -> Unit) : Surface() {
    private val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    @Volatile private var released = false

    override fun isValid(): Boolean = !released

    override fun lockCanvas(inOutDirty: Rect?): Canvas = Canvas(bitmap)

    override fun unlockCanvasAndPost(canvas: Canvas) {
        if (!released) onFrame(bitmap)
    }

    override fun release() {
        released = true
    }
}
