/*
 * Reads and writes WorkPlanDevice JSON with Moshi, mapping device_id, role, device_serial and
 * assigned_cameras onto its four properties. fromJson records which of the three optional keys it
 * saw by clearing bits in an int mask. If all three were present, it calls the constructor
 * directly. Otherwise it calls the reflective defaults constructor cached in constructorRef, so
 * absent fields take their null defaults. toJson writes the four keys in a fixed order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WorkPlanDeviceJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WorkPlanDevice>() {
    /**
     * Index order here must match the when branches and the mask bits in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "device_id",
            "role",
            "device_serial",
            "assigned_cameras",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "deviceId")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "role")

    private val nullableAssignedCamerasAdapter: JsonAdapter<AssignedCameras?> =
        moshi.adapter(AssignedCameras::class.java, emptySet(), "assignedCameras")

    @Volatile
    private var constructorRef: Constructor<WorkPlanDevice>? = null

    override fun fromJson(reader: JsonReader): WorkPlanDevice {
        reader.beginObject()

        var deviceId: String? = null
        var role: String? = null
        var deviceSerial: String? = null
        var assignedCameras: AssignedCameras? = null
        // Bit 1 tracks role, bit 2 deviceSerial and bit 3 assignedCameras; bit 0 stays set because
        // deviceId is required.
        var mask0 = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for device_id throws here; a missing key throws only after the loop.
                0 -> {
                    deviceId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("deviceId", "device_id", reader)
                }
                1 -> {
                    role = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    deviceSerial = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    assignedCameras = nullableAssignedCamerasAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                else -> Unit
            }
        }

        reader.endObject()

        // -15 is -1 with bits 1–3 cleared (2 + 4 + 8 = 14). Example: {"device_id":"d1","role":"r"}
        // leaves mask0 at -3, so the reflective path runs and deviceSerial and assignedCameras get
        // their defaults.
        if (mask0 == -15) {
            return WorkPlanDevice(
                deviceId = deviceId ?: throw Util.missingProperty("deviceId", "device_id", reader),
                role = role,
                deviceSerial = deviceSerial,
                assignedCameras = assignedCameras,
            )
        }

        // Parameters are the four property types, the int mask and Kotlin's marker type; this list
        // must follow WorkPlanDevice's constructor exactly.
        val constructor = constructorRef ?: WorkPlanDevice::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            String::class.java,
            AssignedCameras::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }

        return constructor.newInstance(
            deviceId ?: throw Util.missingProperty("deviceId", "device_id", reader),
            role,
            deviceSerial,
            assignedCameras,
            mask0,
            null,
        )
    }

    /**
     * Throws on a null value instead of writing JSON null; nullable callers wrap the adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: WorkPlanDevice?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("device_id")
        stringAdapter.toJson(writer, value.deviceId)
        writer.name("role")
        nullableStringAdapter.toJson(writer, value.role)
        writer.name("device_serial")
        nullableStringAdapter.toJson(writer, value.deviceSerial)
        writer.name("assigned_cameras")
        nullableAssignedCamerasAdapter.toJson(writer, value.assignedCameras)
        writer.endObject()
    }

    /**
     * 36 characters: 21 for the prefix, 14 for the class name, 1 for ")".
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("WorkPlanDevice").append(')')
    }
}
