/*
 * Saves an Int from a settings control to preferences, choosing by `kind` between frames per
 * second, resolution and keyframe interval. Each write uses `apply`, so the change is queued
 * rather than awaited.
 */
package com.jaldatro.safetyai_android.feature.rennevia

import rennevia.Resolution
import rennevia.RenneViaSettings

// ─── Preference-saving setter ─────────────────────────────

class RenneViaIntPrefSaver(
    private val preferences: RenneViaSettings,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val v = value as Int
        when (kind) {
            0 -> {
                // fpsChange
                preferences.prefs.edit().putInt("vp_fps", v).apply()
            }

            1 -> {
                // resolutionChange
                val r = Resolution.entries[v]
                preferences.prefs.edit().putString("vp_resolution", r.name).apply()
            }

            else -> {
                // keyframeChange
                preferences.prefs.edit()
                    .putInt("vp_keyframe_interval", v)
                    .apply()
            }
        }
    }
}
