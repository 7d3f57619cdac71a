/*
 * Converts LabDeviceResponse to and from JSON with Moshi. Writing emits all six keys in a fixed
 * order. Reading matches each key against a prebuilt option list and rejects an absent or null id
 * or name and a null cameras. It also records in a bit mask which defaulted fields it saw. When
 * all four were seen it calls the primary constructor. Otherwise it calls the Kotlin defaults
 * constructor, found by reflection once and cached, so unseen fields take their declared defaults.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/** Code gen for [LabDeviceResponse]. */
class LabDeviceResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LabDeviceResponse>() {
    /**
     * The position of each key here is the case number used in fromJson, so renaming or reordering
     * a key means changing the matching case.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "name",
            "serial",
            "device_type",
            "status",
            "cameras",
        )

    /**
     * Shared by id and name; fromJson still checks each result for null and throws an error that
     * names the field.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Reused for serial, device_type and status, all of which accept a JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "serial")

    /**
     * Built for the parameterized List<LabCameraResponse> type, so each element goes through
     * whatever adapter Moshi supplies for LabCameraResponse.
     */
    private val listOfLabCameraResponseAdapter: JsonAdapter<List<LabCameraResponse>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, LabCameraResponse::class.java),
            emptySet(),
            "cameras",
        )

    /**
     * Caches the defaults constructor after its first lookup; volatile so that other threads see
     * it, and concurrent first calls only repeat the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<LabDeviceResponse>? = null

    /**
     * Nullable fields reach the writer as JSON null, and the writer's serializeNulls setting
     * decides whether the key and value appear.
     */
    override fun toJson(writer: JsonWriter, value_: LabDeviceResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("serial")
        nullableStringAdapter.toJson(writer, value_.serial)
        writer.name("device_type")
        nullableStringAdapter.toJson(writer, value_.deviceType)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.name("cameras")
        listOfLabCameraResponseAdapter.toJson(writer, value_.cameras)
        writer.endObject()
    }

    /**
     * Reading a defaulted field's key clears its bit in mask, even when the value is null: serial
     * clears 4, device_type 8, status 16 and cameras 32. A duplicate key overwrites the earlier
     * value.
     */
    override fun fromJson(reader: JsonReader): LabDeviceResponse {
        var id: String? = null
        var name: String? = null
        var serial: String? = null
        var deviceType: String? = null
        var status: String? = null
        var cameras: List<LabCameraResponse>? = null
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is skipped together with its whole value, including any
                    // nested content.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        // This throws when the key is present with a null value; an absent id
                        // fails after the loop instead.
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                }
                2 -> {
                    serial = nullableStringAdapter.fromJson(reader)
                    // Clearing the bit marks serial as supplied, so an explicit null is kept
                    // rather than replaced by the default.
                    mask = mask and 4.inv()
                }
                3 -> {
                    deviceType = nullableStringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    cameras = listOfLabCameraResponseAdapter.fromJson(reader)
                    if (cameras == null) {
                        // cameras may be absent and then takes emptyList(), but an explicit null
                        // is rejected.
                        throw Util.unexpectedNull("cameras", "cameras", reader)
                    }
                    mask = mask and 32.inv()
                }
            }
        }
        reader.endObject()

        // Among the low six bits, -61 has only bits 0 and 1 set, which belong to id and name and
        // have no defaults, so every defaulted field was read.
        if (mask == -61) {
            if (id == null) {
                throw Util.missingProperty("id", "id", reader)
            }
            if (name == null) {
                throw Util.missingProperty("name", "name", reader)
            }
            // cameras is non-null here because reaching -61 requires case 5, which throws on null.
            return LabDeviceResponse(
                id = id!!,
                name = name!!,
                serial = serial,
                deviceType = deviceType,
                status = status,
                cameras = cameras as List<LabCameraResponse>,
            )
        }

        // Example: JSON that lacks only cameras leaves mask at -1 & ~28 = -29. Bit 32 is still
        // set, so the defaults constructor substitutes emptyList() for the null that is passed.
        val ctor =
            constructorRef
                ?: LabDeviceResponse::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }

        // The required fields are checked after the constructor lookup but before the constructor
        // is invoked.
        if (id == null) {
            throw Util.missingProperty("id", "id", reader)
        }
        if (name == null) {
            throw Util.missingProperty("name", "name", reader)
        }

        // Set bits in mask select the declared defaults, and the trailing null fills the marker
        // parameter of the defaults constructor.
        return ctor.newInstance(
            id,
            name,
            serial,
            deviceType,
            status,
            cameras,
            mask,
            null,
        )
    }

    /**
     * The capacity of 39 is the exact length of the returned text.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("LabDeviceResponse").append(')')
    }
}
