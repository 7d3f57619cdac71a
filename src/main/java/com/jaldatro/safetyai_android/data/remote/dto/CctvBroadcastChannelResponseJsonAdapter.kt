/*
 * Converts between JSON objects and CctvBroadcastChannelResponse values. fromJson reads channel_id
 * as a required string, name and work_plan_id as nullable strings and cctv_members as a non-null
 * Int, clearing a bit in mask0 for each of the last three it sees. With all three present it calls
 * the primary constructor; otherwise it goes through the default-argument constructor kept in
 * constructorRef so absent keys take their declared defaults. toJson writes the four keys back in
 * the same order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util

class CctvBroadcastChannelResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CctvBroadcastChannelResponse>() {
    /**
     * Filled on the first read that lacks an optional key and reused afterwards.
     */
    @Volatile
    private var constructorRef: Constructor<CctvBroadcastChannelResponse>? = null

    private val options: Options =
        Options.of(
            "channel_id",
            "name",
            "work_plan_id",
            "cctv_members"
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "channelId"
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "name"
        )

    /**
     * Int::class.java is primitive int, so cctv_members has no null form and a JSON null for it is
     * rejected in fromJson.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.java,
            emptySet(),
            "cctvMembers"
        )

    override fun toString(): String = buildString(50) { append("GeneratedJsonAdapter(CctvBroadcastChannelResponse)") }

    override fun fromJson(reader: JsonReader): CctvBroadcastChannelResponse {
        reader.beginObject()
        var channelId: String? = null
        var name: String? = null
        var workPlanId: String? = null
        // Only a placeholder: if cctv_members is absent its bit stays set and the constructor
        // supplies the declared default, which is also 0.
        var cctvMembers = 0
        // One bit per defaulted parameter (1..3); a cleared bit means the value was read.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 ->
                    channelId =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("channelId", "channel_id", reader)
                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    workPlanId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    // Unlike name and work_plan_id, a JSON null here throws instead of clearing
                    // the bit, because the property is a non-null Int.
                    cctvMembers =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("cctvMembers", "cctv_members", reader)
                    mask0 = mask0 and 8.inv()
                }
                else -> {}
            }
        }
        reader.endObject()
        // All defaulted parameters were present, so the primary constructor can be used.
        if (mask0 == -15) {
            // -15 is -1 with the bits 2, 4 and 8 cleared, so every optional key was read.
            return CctvBroadcastChannelResponse(
                channelId =
                    channelId
                        ?: throw Util.missingProperty("channelId", "channel_id", reader),
                name = name,
                workPlanId = workPlanId,
                cctvMembers = cctvMembers
            )
        }
        // Parameter types of the default-argument constructor: the four properties, the Int mask
        // and the marker.
        val localConstructor: Constructor<CctvBroadcastChannelResponse> =
            this.constructorRef
                ?: CctvBroadcastChannelResponse::class.java
                    .getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.java,
                        Int::class.java,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
        // Example: {"channel_id":"a","name":"x"} clears only bit 2, leaving mask0 at -3, so
        // workPlanId becomes null and cctvMembers 0 from the defaults while name stays x.
        return localConstructor.newInstance(
            channelId
                ?: throw Util.missingProperty("channelId", "channel_id", reader),
            name,
            workPlanId,
            cctvMembers,
            mask0,
            null
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: CctvBroadcastChannelResponse?,
    ) {
        // Null input is refused; nullSafe() wraps the adapter to write JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("channel_id")
        stringAdapter.toJson(writer, value_.channelId)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("work_plan_id")
        nullableStringAdapter.toJson(writer, value_.workPlanId)
        writer.name("cctv_members")
        intAdapter.toJson(writer, value_.cctvMembers)
        writer.endObject()
    }
}
