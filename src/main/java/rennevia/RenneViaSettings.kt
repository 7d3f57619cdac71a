/*
 * Reads streaming settings from SharedPreferences, using a default when a key is missing or its
 * value names no enum constant, and derives the stream key from the saved email.
 */
package rennevia

import android.content.SharedPreferences
import app.network.ServerConfig
import com.jaldatro.safetyai_android.core.auth.TokenManager

class RenneViaSettings(val prefs: SharedPreferences, val tokenManager: TokenManager, val serverConfig: ServerConfig) {
    val resolution: Resolution get() {
        val saved = prefs.getString("vp_resolution", null)
        return ((Resolution.values().firstOrNull { it.name == saved }) ?: Resolution.HD_720)
    }

    val codec: Codec get() {
        val saved = prefs.getString("vp_codec", null)
        return ((Codec.values().firstOrNull { it.name == saved }) ?: Codec.H264)
    }

    val bitrate: Int get() = prefs.getInt("vp_bitrate", 1_000_000)
    val encoderType: EncoderType get() {
        val saved = prefs.getString("vp_encoder_type", null)
        return ((EncoderType.values().firstOrNull { it.name == saved }) ?: EncoderType.HARDWARE)
    }

    /**
     * A blank saved email gives an empty key.
     */
    val userKey: String get() {
        val email = tokenManager.prefs.getString("saved_email", "").orEmpty().trim()
        if (email.isBlank()) return ""
        return email.takeIf { "@" in it }
            ?.let { raw ->
                val parts = raw.split("@")
                val user = parts[0]
                val domain = parts[1].substringBefore(".")
                sanitizeName("${user}_$domain")
            }
            ?: email.let { sanitizeName(it) }
    }

    /** The RTSP path the camera is pushed to: rtsp://{server}:8554/{streamName}. */
    fun streamName(): String = userKey
    companion object {
        /**
         * Each character outside a-z, 0-9, underscore and hyphen becomes an underscore, and
         * underscores at either end are trimmed, so " Ab!" becomes "ab".
         */
        fun sanitizeName(input: String): String = input.lowercase()
            .replace(Regex("[^a-z0-9_-]"), "_")
            .trim('_')
    }
}
