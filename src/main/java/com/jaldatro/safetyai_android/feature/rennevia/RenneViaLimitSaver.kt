/*
 * Stores one integer setting in both a Compose MutableIntState and preferences, so the UI and the
 * saved value match. Kinds 0 and 1 take text; kind 2 and above take an Int directly.
 */
package com.jaldatro.safetyai_android.feature.rennevia

import androidx.compose.runtime.MutableIntState
import rennevia.RenneViaSettings

// ─── Settings 전용 setter ───────────────────────────────

class RenneViaLimitSaver(
    private val preferences: RenneViaSettings,
    private val config: MutableIntState,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // storageLimitCommit
                val v = value as String
                // `toIntOrNull` returns null for text such as "", "abc" or "1.5", and then neither
                // the state nor the preference changes.
                v.toIntOrNull()?.let {
                    config.intValue = it
                    preferences.prefs.edit().putInt("vp_max_storage_gb", it).apply()
                }
            }

            1 -> {
                // retentionCommit
                val v = value as String
                v.toIntOrNull()?.let {
                    config.intValue = it
                    preferences.prefs.edit().putInt("vp_retention_days", it).apply()
                }
            }

            else -> {
                // segmentMinChange
                val m = value as Int
                config.intValue = m
                preferences.prefs.edit().putInt("vp_segment_minutes", m).apply()
            }
        }
    }
}
