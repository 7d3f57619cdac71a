package rennevia

import android.content.Context

/**
 * The video-push screen's camera controller. RenneViaViewModel receives it from the component but
 * the camera itself is opened by StreamManager's stream, so it only carries the context.
 */
class CameraSetup(val context: Context)
