/*
 * Reads and writes SosAlert as a JSON object with snake_case keys for Moshi. fromJson walks the
 * object once, matches keys through a prebuilt options table, and records in a bit mask which of
 * the eight properties appeared. toJson writes all eight in a fixed order. The nested location
 * goes through the SosAlertLocation adapter taken from the shared Moshi instance.
 */
package com.jaldatro.safetyai_android.core.mqtt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class SosAlertJsonAdapter(moshi: Moshi) : JsonAdapter<SosAlert>() {
    /**
     * The index of each name here must match its when branch and its bit: index i clears bit 1 shl
     * i.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "type",
            "sender_id",
            "sender_name",
            "message",
            "location",
            "work_plan_title",
            "event_id",
            "timestamp",
        )

    /**
     * One String adapter is reused for all six string properties.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "type")

    private val locationAdapter: JsonAdapter<SosAlertLocation?> =
        moshi.adapter(SosAlertLocation::class.java, emptySet(), "location")

    private val timestampAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "timestamp")

    /**
     * The constructor is looked up lazily on the first partial object; concurrent first calls may
     * each look it up and store the same constructor.
     */
    @Volatile
    private var constructorCache: Constructor<SosAlert>? = null

    override fun fromJson(reader: JsonReader): SosAlert {
        reader.beginObject()
        // -1 has every bit set; any bit still set after reading marks a property that should take
        // its default.
        var mask = -1
        var type: String? = null
        var senderId: String? = null
        var senderName: String? = null
        var message: String? = null
        var location: SosAlertLocation? = null
        var workPlanTitle: String? = null
        var eventId: String? = null
        var timestamp: Long? = null

        while (reader.hasNext()) {
            // Unknown keys return -1 and are skipped with their values, so extra fields do not
            // fail the parse.
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> { type = stringAdapter.fromJson(reader); mask = mask and 1.inv() }
                1 -> { senderId = stringAdapter.fromJson(reader); mask = mask and 2.inv() }
                2 -> { senderName = stringAdapter.fromJson(reader); mask = mask and 4.inv() }
                3 -> { message = stringAdapter.fromJson(reader); mask = mask and 8.inv() }
                4 -> { location = locationAdapter.fromJson(reader); mask = mask and 16.inv() }
                5 -> { workPlanTitle = stringAdapter.fromJson(reader); mask = mask and 32.inv() }
                6 -> { eventId = stringAdapter.fromJson(reader); mask = mask and 64.inv() }
                7 -> { timestamp = timestampAdapter.fromJson(reader); mask = mask and 128.inv() }
            }
        }
        reader.endObject()

        // When all eight keys appear, the low eight bits are cleared, which gives -256, and the
        // plain constructor is used; an explicit JSON null still counts as present.
        if (mask == -256) {
            return SosAlert(type, senderId, senderName, message, location, workPlanTitle, eventId, timestamp)
        }
        // If only type and message appear, mask = -1 and ~1 and ~8 = -10, so the other six bits
        // stay set and the default-argument constructor fills those properties with null.
        val ctor = constructorCache ?: SosAlert::class.java.getDeclaredConstructor(
            String::class.java, String::class.java, String::class.java, String::class.java,
            SosAlertLocation::class.java, String::class.java, String::class.java,
            Long::class.javaObjectType, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorCache = it }
        // The mask and a trailing null marker argument follow the eight values.
        return ctor.newInstance(type, senderId, senderName, message, location, workPlanTitle, eventId, timestamp, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: SosAlert?) {
        // A null value is rejected; nullable writes need the adapter wrapped with nullSafe().
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("type"); stringAdapter.toJson(writer, value.type)
        writer.name("sender_id"); stringAdapter.toJson(writer, value.senderId)
        writer.name("sender_name"); stringAdapter.toJson(writer, value.senderName)
        writer.name("message"); stringAdapter.toJson(writer, value.message)
        writer.name("location"); locationAdapter.toJson(writer, value.location)
        writer.name("work_plan_title"); stringAdapter.toJson(writer, value.workPlanTitle)
        writer.name("event_id"); stringAdapter.toJson(writer, value.eventId)
        // Null properties go through the adapters, and whether their keys appear depends on the
        // writer's serializeNulls setting.
        writer.name("timestamp"); timestampAdapter.toJson(writer, value.timestamp)
        writer.endObject()
    }

    override fun toString(): String = buildString(30) { append("GeneratedJsonAdapter(").append("SosAlert").append(')') }
}
