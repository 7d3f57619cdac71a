/*
 * Converts SosPayload to and from a JSON object with snake_case keys. fromJson gathers each known
 * key into a local nullable, skips unknown keys, and builds the payload only after the object
 * closes. As a result, an explicit null in a required field fails at once, while a missing
 * required field fails at the end. toJson writes the five keys in a fixed order through the same
 * three delegate adapters, which are built once in the constructor.
 */
package com.jaldatro.safetyai_android.core.mqtt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SosPayloadJsonAdapter(moshi: Moshi) : JsonAdapter<SosPayload>() {

    /**
     * selectName returns the index of the matched name, so this order must match the when branches
     * in fromJson: 0 is device_id through 4 is message.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("device_id", "user_id", "location_lng", "location_lat", "message")

    /**
     * This one String adapter serves both device_id and user_id, on read and on write.
     */
    private val deviceIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "deviceId")
    private val locationAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(), "locationLng")
    private val messageAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "message")

    override fun fromJson(reader: JsonReader): SosPayload {
        var deviceId: String? = null
        var userId: String? = null
        var locationLng: Double? = null
        var locationLat: Double? = null
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any name not in options and does not consume that name,
            // which is why the -1 branch must skip the name before it skips the value.
            when (reader.selectName(options)) {
                // If a key repeats, the later value overwrites the earlier one. An explicit JSON
                // null for a required field throws here rather than when the payload is built.
                0 -> deviceId = deviceIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId", "device_id", reader)
                1 -> userId = deviceIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "user_id", reader)
                2 -> locationLng = locationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("locationLng", "location_lng", reader)
                3 -> locationLat = locationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("locationLat", "location_lat", reader)
                // message is optional: a null read and an absent key both leave it null, with no
                // error.
                4 -> message = messageAdapter.fromJson(reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // Any required local still null here was never present. For example,
        // {"device_id":"d","user_id":"u","location_lng":1.5} fails on locationLat, while adding
        // "location_lat":2.5 yields a payload whose message is null.
        return SosPayload(
            deviceId = deviceId ?: throw Util.missingProperty("deviceId", "device_id", reader),
            userId = userId ?: throw Util.missingProperty("userId", "user_id", reader),
            locationLng = locationLng ?: throw Util.missingProperty("locationLng", "location_lng", reader),
            locationLat = locationLat ?: throw Util.missingProperty("locationLat", "location_lat", reader),
            message = message,
        )
    }

    override fun toJson(writer: JsonWriter, value: SosPayload?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("device_id")
        deviceIdAdapter.toJson(writer, value.deviceId)
        writer.name("user_id")
        deviceIdAdapter.toJson(writer, value.userId)
        writer.name("location_lng")
        locationAdapter.toJson(writer, value.locationLng)
        writer.name("location_lat")
        locationAdapter.toJson(writer, value.locationLat)
        writer.name("message")
        messageAdapter.toJson(writer, value.message)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SosPayload)"
}
