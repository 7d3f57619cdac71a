/*
 * Converts EventExtraData to and from JSON with Moshi, reading and writing each property under its
 * snake_case key. Writing emits all nine keys in a fixed order through two shared delegate
 * adapters, one for strings and one for booleans. Reading records in a bitmask which keys
 * appeared. If all nine are present it builds the object directly; otherwise it goes through a
 * cached reflective constructor that fills the absent ones with their declared defaults.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EventExtraDataJsonAdapter(moshi: Moshi) : JsonAdapter<EventExtraData>() {
    /**
     * Cached after the first read that lacks a key. It is volatile so a constructor stored by one
     * thread is visible to others, and a race at worst repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<EventExtraData>? = null

    /**
     * The order of these names fixes the index that selectName returns, so the when branches in
     * fromJson must stay in the same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "event_type_ko",
        "message",
        "channel_location_ko",
        "user_name",
        "work_plan_title",
        "image_full_url",
        "image_thumbnail_b64",
        "has_video",
        "video_url",
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "eventTypeKo")

    /**
     * Uses the boxed Boolean type so that a JSON null or an absent has_video can be held as null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "hasVideo")

    /**
     * Writes every key, null ones included; whether null members actually appear in the output is
     * left to the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: EventExtraData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("event_type_ko")
        nullableStringAdapter.toJson(writer, value.eventTypeKo)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.name("channel_location_ko")
        nullableStringAdapter.toJson(writer, value.channelLocationKo)
        writer.name("user_name")
        nullableStringAdapter.toJson(writer, value.userName)
        writer.name("work_plan_title")
        nullableStringAdapter.toJson(writer, value.workPlanTitle)
        writer.name("image_full_url")
        nullableStringAdapter.toJson(writer, value.imageFullUrl)
        writer.name("image_thumbnail_b64")
        nullableStringAdapter.toJson(writer, value.imageThumbnailB64)
        writer.name("has_video")
        nullableBooleanAdapter.toJson(writer, value.hasVideo)
        writer.name("video_url")
        nullableStringAdapter.toJson(writer, value.videoUrl)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): EventExtraData {
        reader.beginObject()

        // Bits are cleared for each property present in the JSON.
        var mask = -1
        var eventTypeKo: String? = null
        var message: String? = null
        var channelLocationKo: String? = null
        var userName: String? = null
        var workPlanTitle: String? = null
        var imageFullUrl: String? = null
        var imageThumbnailB64: String? = null
        var hasVideo: Boolean? = null
        var videoUrl: String? = null

        // Each recognised key clears one bit. A key given twice overwrites the earlier value, and
        // an explicit JSON null still clears its bit, which matches the null default anyway.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped: skipName discards the name and skipValue the whole
                    // value, nested objects and arrays included.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    eventTypeKo = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    channelLocationKo = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    userName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    workPlanTitle = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    imageFullUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    imageThumbnailB64 = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    hasVideo = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }
                8 -> {
                    videoUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x100.inv()
                }
            }
        }

        reader.endObject()

        // All nine properties were present.
        if (mask == -512) {
            // Clearing the low nine bits of -1 (0x1 through 0x100) leaves -512, so only a payload
            // containing every key reaches this direct constructor call.
            return EventExtraData(
                eventTypeKo = eventTypeKo,
                message = message,
                channelLocationKo = channelLocationKo,
                userName = userName,
                workPlanTitle = workPlanTitle,
                imageFullUrl = imageFullUrl,
                imageThumbnailB64 = imageThumbnailB64,
                hasVideo = hasVideo,
                videoUrl = videoUrl,
            )
        }

        // Missing properties take their defaults through the synthetic constructor.
        val localConstructor: Constructor<EventExtraData> = this.constructorRef
            ?: EventExtraData::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Boolean::class.javaObjectType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }

        // The trailing Int is the mask: a still-set bit makes Kotlin's default-argument
        // constructor use that parameter's declared default, and null fills the marker slot. For
        // example, a payload with only message and has_video clears bits 0x2 and 0x80, giving mask
        // -131, so the other seven properties take their null defaults.
        return localConstructor.newInstance(
            eventTypeKo,
            message,
            channelLocationKo,
            userName,
            workPlanTitle,
            imageFullUrl,
            imageThumbnailB64,
            hasVideo,
            videoUrl,
            mask,
            null,
        )
    }

    /**
     * Capacity 36 is the exact length of the resulting text.
     */
    override fun toString(): String =
        buildString(36) { append("GeneratedJsonAdapter(").append("EventExtraData").append(')') }
}
