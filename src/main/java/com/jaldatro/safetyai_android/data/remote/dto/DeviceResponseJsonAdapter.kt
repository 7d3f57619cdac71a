/*
 * Converts between JSON objects and DeviceResponse using Moshi, with one String adapter for the
 * non-null properties and one nullable String adapter for the rest. fromJson requires id and name
 * and clears one mask bit for each of the five defaulted keys it sees. It uses the primary
 * constructor only when all five appeared. Otherwise a reflective constructor, looked up once and
 * cached, receives the mask so that absent properties take their declared defaults. toJson writes
 * all seven keys in declaration order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DeviceResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DeviceResponse>() {
    /**
     * Index i here is the branch number in fromJson, and for i from 2 to 6 it is also mask bit 1
     * shl i, so serial_no maps to 0x4 and zone_id to 0x40.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "name",
        "serial_no",
        "device_type",
        "status",
        "assigned_user_id",
        "zone_id",
    )

    /**
     * Serves id, name and deviceType, the properties that must not be null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "serialNo")

    /**
     * Looked up on the first fromJson that lacks some defaulted key, then reused; concurrent
     * lookups store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<DeviceResponse>? = null

    override fun fromJson(reader: JsonReader): DeviceResponse {
        reader.beginObject()

        // Each cleared bit marks a defaulted property that was present in the JSON.
        var mask0 = -1
        // For the defaulted properties, a null left in these locals does no harm: the matching
        // mask bit stays set and the constructor ignores the value passed.
        var id: String? = null
        var name: String? = null
        var serialNo: String? = null
        var deviceType: String? = null
        var status: String? = null
        var assignedUserId: String? = null
        var zoneId: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // id and name carry no mask bit, so JSON null throws unexpectedNull here and an
                // absent key throws missingProperty after the loop.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> {
                    serialNo = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    // device_type has a default but is non-null, so an explicit null throws rather
                    // than becoming DEVICE; only an absent key gets the default.
                    deviceType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceType", "device_type", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    assignedUserId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    zoneId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                -1 -> {
                    // Unrecognised keys are consumed along with their values so the reader stays
                    // positioned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All defaulted properties were read, so the primary constructor can be used directly.
        if (mask0 == -125) {
            // -125 is -1 with 0x4+0x8+0x10+0x20+0x40 = 0x7C cleared, meaning all five defaulted
            // keys were present; that means deviceType was read non-null, so the cast cannot fail.
            return DeviceResponse(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                serialNo = serialNo,
                deviceType = deviceType as String,
                status = status,
                assignedUserId = assignedUserId,
                zoneId = zoneId,
            )
        }
        // Example: {"id":"a","name":"b","device_type":"CAM"} clears only 0x8, giving -9; serialNo,
        // status, assignedUserId and zoneId keep their bits and take their null defaults, while
        // deviceType is CAM.
        val localConstructor = this.constructorRef ?: DeviceResponse::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            name ?: throw Util.missingProperty("name", "name", reader),
            serialNo,
            deviceType,
            status,
            assignedUserId,
            zoneId,
            mask0,
            null,
        )
    }

    /**
     * Nullable fields are written as JSON null through nullableStringAdapter, and the writer omits
     * those keys unless serializeNulls is enabled. A null value throws, so callers wanting null
     * output must use nullSafe.
     */
    override fun toJson(writer: JsonWriter, value: DeviceResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("serial_no")
        nullableStringAdapter.toJson(writer, value.serialNo)
        writer.name("device_type")
        stringAdapter.toJson(writer, value.deviceType)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value.status)
        writer.name("assigned_user_id")
        nullableStringAdapter.toJson(writer, value.assignedUserId)
        writer.name("zone_id")
        nullableStringAdapter.toJson(writer, value.zoneId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DeviceResponse)"
}
