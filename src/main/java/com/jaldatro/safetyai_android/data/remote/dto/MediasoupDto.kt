/*
 * Holds the JSON request and response bodies for a mediasoup-style media exchange: fetching RTP
 * capabilities, creating and connecting transports, producing and consuming media. Each nested
 * class asks Moshi for a JsonAdapter built from its constructor, and @Json fixes each wire key.
 * ICE, DTLS and RTP data are typed as String, so these classes carry them as opaque text rather
 * than parsing their structure.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

object MediasoupDto {
    @JsonClass(generateAdapter = true)
    data class RtpCapabilitiesResponse(
        @Json(name = "rtpCapabilities") val rtpCapabilities: String
    )

    /**
     * sctpParameters defaults to null, so a response without that key still decodes.
     */
    @JsonClass(generateAdapter = true)
    data class CreateTransportResponse(
        val id: String,
        @Json(name = "iceParameters") val iceParameters: String,
        @Json(name = "iceCandidates") val iceCandidates: String,
        @Json(name = "dtlsParameters") val dtlsParameters: String,
        @Json(name = "sctpParameters") val sctpParameters: String? = null
    )

    @JsonClass(generateAdapter = true)
    data class ConnectTransportRequest(
        @Json(name = "dtlsParameters") val dtlsParameters: String
    )

    /**
     * appData is optional and defaults to null, unlike the other three fields.
     */
    @JsonClass(generateAdapter = true)
    data class ProduceRequest(
        @Json(name = "transportId") val transportId: String,
        val kind: String,
        @Json(name = "rtpParameters") val rtpParameters: String,
        @Json(name = "appData") val appData: String? = null
    )

    @JsonClass(generateAdapter = true)
    data class ProduceResponse(
        val id: String
    )

    @JsonClass(generateAdapter = true)
    data class ConsumeRequest(
        @Json(name = "transportId") val transportId: String,
        @Json(name = "producerId") val producerId: String,
        @Json(name = "rtpCapabilities") val rtpCapabilities: String
    )

    /**
     * Echoes the producerId it was requested for, alongside the new consumer's id, kind and RTP
     * parameters.
     */
    @JsonClass(generateAdapter = true)
    data class ConsumeResponse(
        val id: String,
        @Json(name = "producerId") val producerId: String,
        val kind: String,
        @Json(name = "rtpParameters") val rtpParameters: String
    )
}
