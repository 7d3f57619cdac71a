// Stand-in for RootEncoder's display-rotation helper (see stubs/rootencoder/README.md).
package camera

import android.content.Context
import android.hardware.display.DisplayManager
import android.view.Display
import android.view.Surface

object DisplayRotation {
    /** The default display's rotation in degrees: 0, 90, 180 or 270. */
    @JvmStatic
    fun degrees(context: Context): Int {
        val display = (context.getSystemService(Context.DISPLAY_SERVICE) as? DisplayManager)
            ?.getDisplay(Display.DEFAULT_DISPLAY)
        return when (display?.rotation) {
            Surface.ROTATION_90 -> 90
            Surface.ROTATION_180 -> 180
            Surface.ROTATION_270 -> 270
            else -> 0
        }
    }
}
