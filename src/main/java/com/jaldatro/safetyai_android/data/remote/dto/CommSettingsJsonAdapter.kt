/*
 * Reads and writes CommSettings as JSON with Moshi, mapping six snake_case keys such as
 * mcptt_group_id to the data class properties. fromJson records each key it meets in a bit mask.
 * It then builds the object through the primary constructor, or, when keys were missing, through
 * Kotlin's default-argument constructor, which it finds by reflection and caches. String and Int
 * fields each go through their own nullable delegate adapter, so a JSON null is accepted for every
 * property.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util

class CommSettingsJsonAdapter(moshi: Moshi) : JsonAdapter<CommSettings>() {

    private val options: Options = Options.of("mcptt_group_id", "mcptt_group_name", "status", "member_count", "sip_group_id", "sip_broadcast_group_id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "mcpttGroupId")

    /**
     * The boxed Integer type lets member_count be JSON null without failing.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "memberCount")

    /**
     * The field is volatile, so a constructor found by one thread is visible to others. Concurrent
     * first calls may each look it up, which only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<CommSettings>? = null

    override fun fromJson(reader: JsonReader): CommSettings {
        var mcpttGroupId: String? = null
        var mcpttGroupName: String? = null
        var status: String? = null
        var memberCount: Int? = null
        var sipGroupId: String? = null
        var sipBroadcastGroupId: String? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null still clears the bit, so it overrides the declared
                // default. A repeated key overwrites the earlier value.
                0 -> { mcpttGroupId = nullableStringAdapter.fromJson(reader); mask = mask and 1.inv() }
                1 -> { mcpttGroupName = nullableStringAdapter.fromJson(reader); mask = mask and 2.inv() }
                2 -> { status = nullableStringAdapter.fromJson(reader); mask = mask and 4.inv() }
                3 -> { memberCount = nullableIntAdapter.fromJson(reader); mask = mask and 8.inv() }
                4 -> { sipGroupId = nullableStringAdapter.fromJson(reader); mask = mask and 16.inv() }
                5 -> { sipBroadcastGroupId = nullableStringAdapter.fromJson(reader); mask = mask and 32.inv() }
            }
        }
        reader.endObject()
        // -64 is -1 with the six low bits cleared, meaning all six keys appeared.
        if (mask == -64) {
            return CommSettings(mcpttGroupId, mcpttGroupName, status, memberCount, sipGroupId, sipBroadcastGroupId)
        }
        val ctor = constructorRef ?: CommSettings::class.java.getDeclaredConstructor(
            String::class.java, String::class.java, String::class.java, Integer::class.javaObjectType, String::class.java, String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // The Int mask tells the synthetic constructor which parameters to replace with their
        // defaults, and the trailing null fills the marker parameter.
        return ctor.newInstance(mcpttGroupId, mcpttGroupName, status, memberCount, sipGroupId, sipBroadcastGroupId, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: CommSettings?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mcptt_group_id"); nullableStringAdapter.toJson(writer, value_.mcpttGroupId)
        writer.name("mcptt_group_name"); nullableStringAdapter.toJson(writer, value_.mcpttGroupName)
        writer.name("status"); nullableStringAdapter.toJson(writer, value_.status)
        writer.name("member_count"); nullableIntAdapter.toJson(writer, value_.memberCount)
        writer.name("sip_group_id"); nullableStringAdapter.toJson(writer, value_.sipGroupId)
        writer.name("sip_broadcast_group_id"); nullableStringAdapter.toJson(writer, value_.sipBroadcastGroupId)
        writer.endObject()
    }

    override fun toString(): String = buildString(34) { append("GeneratedJsonAdapter("); append("CommSettings"); append(')') }
}
