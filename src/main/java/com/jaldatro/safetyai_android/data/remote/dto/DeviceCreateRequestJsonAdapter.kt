/*
 * Converts between JSON objects keyed device_id, role, camera_id and rtsp_url and
 * DeviceCreateRequest values using Moshi. fromJson reads the keys in any order and records in a
 * bit mask which of the optional keys appeared. It then builds the object through the primary
 * constructor, or, when some of those keys were absent, through a cached reflective constructor
 * that applies the defaults declared on DeviceCreateRequest. toJson writes all four keys in a
 * fixed order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DeviceCreateRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DeviceCreateRequest>() {
    /**
     * Key order sets the index that selectName returns, and each index is tied to a branch and a
     * mask bit in fromJson, so reordering keys needs the same change there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "device_id",
        "role",
        "camera_id",
        "rtsp_url",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "deviceId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "role")

    @Volatile
    private var constructorRef: Constructor<DeviceCreateRequest>? = null

    override fun fromJson(reader: JsonReader): DeviceCreateRequest {
        reader.beginObject()

        var deviceId: String? = null
        var role: String? = null
        var cameraId: String? = null
        var rtspUrl: String? = null
        // Each cleared bit marks a defaulted property that was present in the JSON.
        var mask0 = -1
        // Unknown keys give -1 and are skipped together with their values; a repeated key
        // overwrites the earlier value, and its mask bit stays cleared.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // deviceId has no mask bit, so it is required: a JSON null fails here with
                // unexpectedNull, while an absent key is caught after the loop by missingProperty.
                0 -> deviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId", "device_id", reader)
                1 -> {
                    role = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    cameraId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    rtspUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All defaulted properties were read, so the primary constructor can be used directly.
        if (mask0 == -15) {
            // Example: role, camera_id and rtsp_url all present clear 0x2, 0x4 and 0x8, so -1
            // becomes -15 (binary ...11110001); bit 0 stays set because deviceId never clears a
            // bit.
            return DeviceCreateRequest(
                deviceId = deviceId ?: throw Util.missingProperty("deviceId", "device_id", reader),
                role = role,
                cameraId = cameraId,
                rtspUrl = rtspUrl,
            )
        }
        // With only role present the mask is -1 and ~0x2 = -3, so bits 0x4 and 0x8 stay set and
        // the Kotlin default-argument constructor ignores the null cameraId and rtspUrl passed
        // below, using their defaults instead; the trailing null fills the marker parameter.
        val localConstructor = this.constructorRef ?: DeviceCreateRequest::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            deviceId ?: throw Util.missingProperty("deviceId", "device_id", reader),
            role,
            cameraId,
            rtspUrl,
            mask0,
            null,
        )
    }

    /**
     * Null role, cameraId or rtspUrl values go out as JSON null through nullableStringAdapter, and
     * the writer drops such keys unless serializeNulls is on.
     */
    override fun toJson(writer: JsonWriter, value: DeviceCreateRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("device_id")
        stringAdapter.toJson(writer, value.deviceId)
        writer.name("role")
        nullableStringAdapter.toJson(writer, value.role)
        writer.name("camera_id")
        nullableStringAdapter.toJson(writer, value.cameraId)
        writer.name("rtsp_url")
        nullableStringAdapter.toJson(writer, value.rtspUrl)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DeviceCreateRequest)"
}
