/*
 * Holds one stream target together with a channel number that may be null.
 */
package com.jaldatro.safetyai_android.feature.cctv

import app.stream.StreamTarget

data class CctvChannel(
    val no: Int?,
    val target: StreamTarget,
)
