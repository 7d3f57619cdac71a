// Stand-in for RootEncoder's GL render task (see stubs/rootencoder/README.md). The stand-in has no
// GL pipeline: instead of drawing the camera texture into the encoder's input surface, it adds that
// surface to the camera's capture targets, so the camera feeds the encoder directly.
package opengl

import android.view.Surface

class SurfaceFeeder(private val encoder: GlEncoder, private val surface: Surface, private val index: Int) : Runnable {
    override fun run() {
        encoder.addEncoderSurface(index, surface)
    }
}
