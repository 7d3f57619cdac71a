/*
 * Converts ManagerMessageAckPerson to and from JSON for Moshi, mapping its seven optional string
 * properties to their snake_case keys. Writing emits every key in declaration order through one
 * shared nullable string adapter. Reading skips unknown keys, stores each recognized value and
 * records presence in a seven-bit mask. A complete set of keys goes straight to the primary
 * constructor, while any gap goes through a cached reflective defaults constructor.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ManagerMessageAckPersonJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ManagerMessageAckPerson>() {

    /**
     * The index that selectName returns is the position in this list, matched one-to-one by the
     * when branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "name", "role", "work_role", "status", "acked_at", "source", "acked_previous_at"
        )

    /**
     * Serves all seven fields, and JSON null is accepted for each of them.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    @Volatile
    private var constructorRef: java.lang.reflect.Constructor<ManagerMessageAckPerson>? = null

    /**
     * Null properties are passed to the writer as null rather than skipped here.
     */
    override fun toJson(writer: JsonWriter, value_: ManagerMessageAckPerson?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("name"); nullableStringAdapter.toJson(writer, value_.name)
        writer.name("role"); nullableStringAdapter.toJson(writer, value_.role)
        writer.name("work_role"); nullableStringAdapter.toJson(writer, value_.workRole)
        writer.name("status"); nullableStringAdapter.toJson(writer, value_.status)
        writer.name("acked_at"); nullableStringAdapter.toJson(writer, value_.ackedAt)
        writer.name("source"); nullableStringAdapter.toJson(writer, value_.source)
        writer.name("acked_previous_at"); nullableStringAdapter.toJson(writer, value_.ackedPreviousAt)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): ManagerMessageAckPerson {
        var name: String? = null
        var role: String? = null
        var workRole: String? = null
        var status: String? = null
        var ackedAt: String? = null
        var source: String? = null
        var ackedPreviousAt: String? = null
        // Bit n is cleared when the key at options index n is read, whatever its value, including
        // null.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> { name = nullableStringAdapter.fromJson(reader); mask = mask and 0x01.inv() }
                1 -> { role = nullableStringAdapter.fromJson(reader); mask = mask and 0x02.inv() }
                2 -> { workRole = nullableStringAdapter.fromJson(reader); mask = mask and 0x04.inv() }
                3 -> { status = nullableStringAdapter.fromJson(reader); mask = mask and 0x08.inv() }
                4 -> { ackedAt = nullableStringAdapter.fromJson(reader); mask = mask and 0x10.inv() }
                5 -> { source = nullableStringAdapter.fromJson(reader); mask = mask and 0x20.inv() }
                6 -> { ackedPreviousAt = nullableStringAdapter.fromJson(reader); mask = mask and 0x40.inv() }
            }
        }
        reader.endObject()

        // -128 is -1 with the low seven bits (127) cleared, meaning every key appeared.
        if (mask == -128) {
            return ManagerMessageAckPerson(
                name = name, role = role, workRole = workRole, status = status,
                ackedAt = ackedAt, source = source, ackedPreviousAt = ackedPreviousAt,
            )
        }
        // Reached when any key is missing. For example, a body with only name and status leaves
        // the mask at -10, and the other five parameters take their defaults.
        var ctor = constructorRef
        if (ctor == null) {
            // This is the signature of the synthetic defaults constructor: the seven properties,
            // then the int mask and a marker.
            ctor = ManagerMessageAckPerson::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java,
                String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            )
            constructorRef = ctor
        }
        return ctor.newInstance(
            name, role, workRole, status, ackedAt,
            source, ackedPreviousAt, mask, null,
        )
    }

    override fun toString(): String = "GeneratedJsonAdapter(ManagerMessageAckPerson)"
}
