package com.jaldatro.safetyai_android.data.remote.dto

import java.lang.reflect.Constructor
import pd.JsonAdapter
import pd.JsonReader
import pd.JsonWriter
import pd.Moshi
import pd.Options
import qd.Util

class CommSettingsJsonAdapter(moshi: Moshi) : JsonAdapter<CommSettings>() {

    private val options: Options = Options.a("mcptt_group_id", "mcptt_group_name", "status", "member_count", "sip_group_id", "sip_broadcast_group_id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.b(String::class.java, emptySet(), "mcpttGroupId")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.b(Int::class.javaObjectType, emptySet(), "memberCount")

    /**
     * This is volatile so a constructor cached by one thread is visible to others. A race only
     * repeats the lookup.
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
        // There is one bit per options index 0-5. A key's bit is cleared even when its value reads
        // as null, so an explicit null replaces the default while an absent key keeps it.
        var mask = -1
        reader.e()
        while (reader.u()) {
            when (reader.c0(options)) {
                -1 -> {
                    reader.m0()
                    reader.p0()
                }
                0 -> { mcpttGroupId = nullableStringAdapter.fromJson(reader); mask = mask and 1.inv() }
                1 -> { mcpttGroupName = nullableStringAdapter.fromJson(reader); mask = mask and 2.inv() }
                2 -> { status = nullableStringAdapter.fromJson(reader); mask = mask and 4.inv() }
                3 -> { memberCount = nullableIntAdapter.fromJson(reader); mask = mask and 8.inv() }
                4 -> { sipGroupId = nullableStringAdapter.fromJson(reader); mask = mask and 16.inv() }
                5 -> { sipBroadcastGroupId = nullableStringAdapter.fromJson(reader); mask = mask and 32.inv() }
            }
        }
        reader.n()
        // -1 and not 63 = -64 means all six keys were seen. Only then is the primary constructor
        // used.
        if (mask == -64) {
            return CommSettings(mcpttGroupId, mcpttGroupName, status, memberCount, sipGroupId, sipBroadcastGroupId)
        }
        // The parameter list must match the fields in order, followed by the int mask and a
        // trailing argument passed as null. Changing any field means updating both this list and
        // the newInstance arguments.
        val ctor = constructorRef ?: CommSettings::class.java.getDeclaredConstructor(
            String::class.java, String::class.java, String::class.java, Integer::class.javaObjectType, String::class.java, String::class.java, Integer.TYPE, Util.c
        ).also { constructorRef = it }
        return ctor.newInstance(mcpttGroupId, mcpttGroupName, status, memberCount, sipGroupId, sipBroadcastGroupId, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: CommSettings?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.e()
        writer.x("mcptt_group_id"); nullableStringAdapter.toJson(writer, value_.mcpttGroupId)
        writer.x("mcptt_group_name"); nullableStringAdapter.toJson(writer, value_.mcpttGroupName)
        writer.x("status"); nullableStringAdapter.toJson(writer, value_.status)
        writer.x("member_count"); nullableIntAdapter.toJson(writer, value_.memberCount)
        writer.x("sip_group_id"); nullableStringAdapter.toJson(writer, value_.sipGroupId)
        writer.x("sip_broadcast_group_id"); nullableStringAdapter.toJson(writer, value_.sipBroadcastGroupId)
        writer.o()
    }

    /**
     * 34 is 21 for the prefix, 12 for the name and 1.
     */
    override fun toString(): String = buildString(34) { append("GeneratedJsonAdapter("); append("CommSettings"); append(')') }
}
