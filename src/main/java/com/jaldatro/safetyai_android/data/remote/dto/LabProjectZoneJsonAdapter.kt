/*
 * Converts LabProjectZone to and from JSON, where all six fields are optional. fromJson reads keys
 * through the options table into locals and clears one mask bit for each key seen. If every key
 * appeared, the primary constructor is used; otherwise the reflective defaults constructor, cached
 * in constructorRef, receives the mask so missing fields get their defaults. toJson writes every
 * key in declaration order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LabProjectZoneJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LabProjectZone>() {
    /**
     * Positions 0 to 5 here are the indices that selectName returns and that the when branches in
     * fromJson match on.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "zone_id",
            "name",
            "zone_name",
            "room_no",
            "is_primary",
            "camera_count",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "zoneId")

    /**
     * Boxed Boolean and Int types let these fields hold a null read from JSON.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isPrimary")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "cameraCount")

    @Volatile
    private var constructorRef: Constructor<LabProjectZone>? = null

    override fun fromJson(reader: JsonReader): LabProjectZone {
        var zoneId: String? = null
        var name: String? = null
        var zoneName: String? = null
        var roomNo: String? = null
        var isPrimary: Boolean? = null
        var cameraCount: Int? = null
        // Bit n stands for constructor parameter n (zoneId is bit 0, cameraCount is bit 5). Each
        // bit starts set and is cleared once that key is read, even if its value is null.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    zoneId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    zoneName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    roomNo = nullableStringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }

                4 -> {
                    isPrimary = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }

                5 -> {
                    cameraCount = nullableIntAdapter.fromJson(reader)
                    mask = mask and 32.inv()
                }
            }
        }
        reader.endObject()
        // Clearing bits 0 to 5 from -1 leaves -64. For example, JSON with only zone_id and name
        // clears bits 0 and 1, which gives -4, so the defaults path runs.
        if (mask == -64) {
            return LabProjectZone(
                zoneId = zoneId,
                name = name,
                zoneName = zoneName,
                roomNo = roomNo,
                isPrimary = isPrimary,
                cameraCount = cameraCount,
            )
        } else {
            // Some fields were absent: use the synthetic defaults constructor.
            var localConstructor = constructorRef
            if (localConstructor == null) {
                // The signature is the six boxed property types, the primitive int mask, then the
                // marker type; the lookup happens once and is stored for later parses.
                localConstructor =
                    LabProjectZone::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Boolean::class.javaObjectType,
                        Int::class.javaObjectType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    )
                constructorRef = localConstructor
            }
            // The trailing null fills the marker parameter, and mask picks which of the six
            // arguments are replaced by defaults.
            return localConstructor.newInstance(
                zoneId,
                name,
                zoneName,
                roomNo,
                isPrimary,
                cameraCount,
                mask,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: LabProjectZone?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // A null value is rejected above. Here all six keys are written, and whether null values
        // appear depends on the writer's null-serialization setting.
        writer.beginObject()
        writer.name("zone_id")
        nullableStringAdapter.toJson(
            writer,
            value.zoneId,
        )
        writer.name("name")
        nullableStringAdapter.toJson(
            writer,
            value.name,
        )
        writer.name("zone_name")
        nullableStringAdapter.toJson(writer, value.zoneName)
        writer.name("room_no")
        nullableStringAdapter.toJson(writer, value.roomNo)
        writer.name("is_primary")
        nullableBooleanAdapter.toJson(writer, value.isPrimary)
        writer.name("camera_count")
        nullableIntAdapter.toJson(writer, value.cameraCount)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(LabProjectZone)"
}
