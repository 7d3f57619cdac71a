package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonClass

/**
 * One STUN/TURN server entry.
 */
@JsonClass(generateAdapter = true)
data class IceServer(
    val urls: String,
    val username: String? = null,
    val credential: String? = null,
) {
    /** Host part of [urls] ("scheme:host:port", optionally followed by "?query"). */
    val host: String get() = urls.substringAfter(':').substringBefore('?').substringBefore(':')

    /** Port from [urls], `?query` stripped. Defaults to 3478 when absent or unparsable. */
    val port: Int get() = urls.substringAfter(':').substringBefore('?').substringAfter(':', "").toIntOrNull() ?: 3478
}
