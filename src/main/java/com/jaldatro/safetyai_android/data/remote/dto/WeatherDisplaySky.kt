/*
 * Maps a precipitation code and a sky code to an icon category for the weather card, and
 * precipitation takes priority.
 */
package com.jaldatro.safetyai_android.data.remote.dto

/** `weather[]`(sky) 또는 PTY → 날씨 카드 아이콘용 분류 */
enum class WeatherDisplaySky {
    CLEAR,
    CLOUDY,
    RAIN,
    SNOW,
    UNKNOWN,
    ;

    companion object {
        fun from(
            sky: Int?,
            pty: Int?,
        ): WeatherDisplaySky {
            // pty 2 gives RAIN whatever sky is. A null pty counts as 0 and falls through to sky,
            // so sky 4 gives CLOUDY and sky null gives UNKNOWN.
            return when (pty ?: 0) {
                1, 2, 4, 5, 6 -> RAIN
                3, 7 -> SNOW
                else ->
                    when (sky) {
                        1 -> CLEAR
                        3, 4 -> CLOUDY
                        else -> UNKNOWN
                    }
            }
        }
    }
}
