/*
 * Converts PttGroupDetailResponse to and from JSON with Moshi, mapping snake_case keys to
 * properties. fromJson reads keys in any order into locals. It rejects null or missing values for
 * id, name, channel_id and status, and records in a bit mask which optional keys appeared. It then
 * builds the object either directly or through a cached defaulting constructor. toJson writes all
 * ten keys in a fixed order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PttGroupDetailResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PttGroupDetailResponse>() {
    /**
     * Key positions here are the indexes selectName returns to the when branches in fromJson, so
     * reordering keys means renumbering those branches.
     */
    private val options = JsonReader.Options.of(
        "id", "name", "description", "channel_id", "status",
        "member_count", "channel_state", "speaker_name", "started_at", "members",
    )
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "id")
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "description")
    /**
     * The boxed Integer type lets member_count hold a JSON null instead of failing on it.
     */
    private val nullableIntAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "memberCount")
    private val nullableListOfPttMemberResponseAdapter = moshi.adapter<List<PttMemberResponse>?>(
        Types.newParameterizedType(List::class.java, PttMemberResponse::class.java),
        emptySet(),
        "members",
    )

    @Volatile
    private var constructorRef: Constructor<PttGroupDetailResponse>? = null

    override fun fromJson(reader: JsonReader): PttGroupDetailResponse {
        reader.beginObject()
        var id: String? = null
        var name: String? = null
        var description: String? = null
        var channelId: String? = null
        var status: String? = null
        var memberCount: Int? = null
        var channelState: String? = null
        var speakerName: String? = null
        var startedAt: String? = null
        var members: List<PttMemberResponse>? = null
        // Every bit starts set, and reading an optional key clears the bit at its constructor
        // position (description 2, member_count 5 through members 9). A key sent with a JSON null
        // still clears its bit, so an explicit null replaces the default.
        var mask1 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                // A JSON null for a required field throws here, while an absent one is caught
                // after the loop by missingProperty.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> { description = nullableStringAdapter.fromJson(reader); mask1 = mask1 and 0xfffffffb.toInt() }
                3 -> channelId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channelId", "channel_id", reader)
                4 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                5 -> { memberCount = nullableIntAdapter.fromJson(reader); mask1 = mask1 and 0xffffffdf.toInt() }
                6 -> { channelState = nullableStringAdapter.fromJson(reader); mask1 = mask1 and 0xffffffbf.toInt() }
                7 -> { speakerName = nullableStringAdapter.fromJson(reader); mask1 = mask1 and 0xffffff7f.toInt() }
                8 -> { startedAt = nullableStringAdapter.fromJson(reader); mask1 = mask1 and 0xfffffeff.toInt() }
                9 -> { members = nullableListOfPttMemberResponseAdapter.fromJson(reader); mask1 = mask1 and 0xfffffdff.toInt() }
            }
        }
        reader.endObject()
        // 0xfffffc1b is -1 with bits 2, 5, 6, 7, 8 and 9 cleared. That means all six optional keys
        // appeared, so the plain constructor can take every value as read.
        return if (mask1 == 0xfffffc1b.toInt()) {
            PttGroupDetailResponse(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                description = description,
                channelId = channelId ?: throw Util.missingProperty("channelId", "channel_id", reader),
                status = status ?: throw Util.missingProperty("status", "status", reader),
                memberCount = memberCount,
                channelState = channelState,
                speakerName = speakerName,
                startedAt = startedAt,
                members = members,
            )
        } else {
            // Here a bit that is still set tells the defaulting constructor to use the declared
            // default for that parameter. For example, with only description absent the mask is
            // 0xfffffc1f, bit 2 stays set, and description gets its default. The trailing null
            // fills the marker parameter.
            val constructorRef = this.constructorRef ?: PttGroupDetailResponse::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaObjectType, String::class.java, String::class.java, String::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            constructorRef.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                name ?: throw Util.missingProperty("name", "name", reader),
                description,
                channelId ?: throw Util.missingProperty("channelId", "channel_id", reader),
                status ?: throw Util.missingProperty("status", "status", reader),
                memberCount,
                channelState,
                speakerName,
                startedAt,
                members,
                mask1,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: PttGroupDetailResponse?) {
        // Only non-null values are accepted; wrapping the adapter with nullSafe() handles null.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("description")
        // Whether a null is written as null or left out depends on the writer's serializeNulls
        // setting.
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("channel_id")
        stringAdapter.toJson(writer, value.channelId)
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.name("member_count")
        nullableIntAdapter.toJson(writer, value.memberCount)
        writer.name("channel_state")
        nullableStringAdapter.toJson(writer, value.channelState)
        writer.name("speaker_name")
        nullableStringAdapter.toJson(writer, value.speakerName)
        writer.name("started_at")
        nullableStringAdapter.toJson(writer, value.startedAt)
        writer.name("members")
        nullableListOfPttMemberResponseAdapter.toJson(writer, value.members)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PttGroupDetailResponse)"
}
