/*
 * Mirrors one settings field into a Compose MutableState and writes it to preferences, with `kind`
 * choosing the field. The boolean kinds store the value as given. The numeric text kinds always
 * update the state with the raw text, but write the preference only when the text parses as an
 * Int. The passphrase kind stores any string unchanged.
 */
package com.jaldatro.safetyai_android.feature.rennevia

import androidx.compose.runtime.MutableState
import rennevia.RenneViaSettings

// ─── Preference binding helper ────────────────────────────────────

class RenneViaPreferenceBinder(
    private val preferences: RenneViaSettings,
    private val state: MutableState<Any?>,
    private val kind: Int,
) : (Any?) -> Unit {
    /**
     * Same as the primary constructor but takes the state first, so callers can pass arguments in
     * either order.
     */
    constructor(
        state: MutableState<Any?>,
        preferences: RenneViaSettings,
        kind: Int,
    ) : this(preferences, state, kind)

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // autoSaveChange
                val enabled = value as Boolean
                state.value = enabled
                preferences.prefs.edit().putBoolean("vp_auto_upload", enabled).apply()
            }

            1 -> {
                // autoAcceptChange
                val enabled = value as Boolean
                state.value = enabled
                preferences.prefs.edit().putBoolean("vp_auto_accept_mqtt", enabled).apply()
            }

            2 -> {
                // portChange
                val v = value as String
                // The state keeps whatever was typed, even "80a", while the saved port stays at
                // its last valid number.
                state.value = v
                v.toIntOrNull()?.let { p ->
                    preferences.prefs.edit().putInt("vp_srt_port", p).apply()
                }
            }

            3 -> {
                // bitrateChange
                val v = value as String
                state.value = v
                v.toIntOrNull()?.let { b ->
                    preferences.prefs.edit().putInt("vp_bitrate", b * 1000).apply()
                }
            }

            4 -> {
                // latencyChange
                val v = value as String
                state.value = v
                v.toIntOrNull()?.let {
                    preferences.prefs.edit().putInt("vp_srt_latency", it).apply()
                }
            }

            else -> {
                // passphraseChange
                val v = value as String
                state.value = v
                // No parsing or check is done here, so an empty string is saved as it is.
                preferences.prefs.edit().putString("vp_srt_passphrase", v).apply()
            }
        }
    }
}
