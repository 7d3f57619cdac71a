package rennevia

import android.content.SharedPreferences
import app.network.ServerConfig
import com.jaldatro.safetyai_android.core.auth.TokenManager

class RenneViaSettings(val prefs: SharedPreferences, val tokenManager: TokenManager, val serverConfig: ServerConfig) {
    fun getResolution(): Resolution {
        val saved = prefs.getString("vp_resolution", null)
        // A missing or unrecognised saved name falls back to HD_720.
        return ((Resolution.values().firstOrNull { it.name == saved }) ?: Resolution.HD_720)
    }

    fun getCodec(): Codec {
        val saved = prefs.getString("vp_codec", null)
        return ((Codec.values().firstOrNull { it.name == saved }) ?: Codec.H264)
    }

    fun getBitrate(): Int = prefs.getInt("vp_bitrate", 1_000_000)
    fun getEncoderType(): EncoderType {
        val saved = prefs.getString("vp_encoder_type", null)
        return ((EncoderType.values().firstOrNull { it.name == saved }) ?: EncoderType.HARDWARE)
    }

    /**
     * Returns an empty string when no email is saved.
     */
    fun getUserKey(): String {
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
    companion object {
        /**
         * Lowercases before filtering so capitals survive. Edge underscores are trimmed, so "_a
         * b_" becomes "a_b".
         */
        fun sanitizeName(input: String): String = input.lowercase()
            .replace(Regex("[^a-z0-9_-]"), "_")
            .trim('_')
    }
}
