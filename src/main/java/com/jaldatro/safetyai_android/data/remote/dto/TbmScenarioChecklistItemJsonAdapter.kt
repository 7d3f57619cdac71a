/*
 * Converts checklist items between JSON objects with snake_case keys and TbmScenarioChecklistItem.
 * fromJson reads each known key through a delegate adapter that is built once from the Moshi
 * instance, and it records in a bitmask which keys appeared. When every key appeared it calls the
 * plain constructor. When any key was absent it calls a cached reflective constructor so the class
 * can supply its own defaults. toJson writes all seven properties in a fixed order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TbmScenarioChecklistItemJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TbmScenarioChecklistItem>() {
    /**
     * The position of each name is the index that selectName returns. The when branches and mask
     * bit positions in fromJson depend on that index, so reordering or inserting names here must
     * be matched there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "item", "requires_photo", "requires_video", "min_sec", "photo_targets",
        "tts_url",
    )

    /**
     * One String? adapter serves id, item and tts_url; the last argument only names the property
     * in error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "id")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "requiresPhoto")

    /**
     * Moshi reads Int values through JsonReader.nextInt, so a fractional or out-of-range min_sec
     * fails with a data exception rather than being truncated.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "minSec")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter<List<String>?>(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "photoTargets")

    @Volatile
    private var constructorRef: Constructor<TbmScenarioChecklistItem>? = null

    override fun fromJson(reader: JsonReader): TbmScenarioChecklistItem {
        var id: String? = null
        var item: String? = null
        var requiresPhoto: Boolean? = null
        var requiresVideo: Boolean? = null
        var minSec: Int? = null
        var photoTargets: List<String>? = null
        var ttsUrl: String? = null
        // All 32 bits start set. Bit n is cleared when option n is read, even if its value is JSON
        // null, so a bit that is still set means that key was absent.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown names return -1 and are left unconsumed, so both the name and its whole
            // value must be skipped. A repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    item = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    requiresPhoto = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    requiresVideo = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    minSec = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    photoTargets = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    ttsUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000040.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffff80 is -1 with the low seven bits cleared, which means all seven keys were
        // present, so no argument needs a default.
        if (mask0 == 0xffffff80.toInt()) {
            return TbmScenarioChecklistItem(
                id = id,
                item = item,
                requiresPhoto = requiresPhoto,
                requiresVideo = requiresVideo,
                minSec = minSec,
                photoTargets = photoTargets,
                ttsUrl = ttsUrl,
            )
        }
        // This parameter list must mirror the class's primary constructor, followed by the int
        // mask and marker of Kotlin's defaults constructor. If the class's properties change, this
        // list must change too, or the lookup throws NoSuchMethodException.
        val localConstructor = constructorRef ?: TbmScenarioChecklistItem::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            Boolean::class.javaObjectType,
            Boolean::class.javaObjectType,
            Int::class.javaObjectType,
            List::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }
        // Example: JSON holding only id and item gives mask0 = -1 & ~1 & ~2 = 0xfffffffc. Bits 2–6
        // stay set, so the constructor uses the declared defaults for requiresPhoto through ttsUrl
        // and ignores the nulls passed for them.
        return localConstructor.newInstance(
            id,
            item,
            requiresPhoto,
            requiresVideo,
            minSec,
            photoTargets,
            ttsUrl,
            mask0,
            null,
        )
    }

    /**
     * Every key is written even when its value is null; whether those null pairs reach the output
     * depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: TbmScenarioChecklistItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)

        writer.name("item")
        nullableStringAdapter.toJson(writer, value.item)

        writer.name("requires_photo")
        nullableBooleanAdapter.toJson(writer, value.requiresPhoto)

        writer.name("requires_video")
        nullableBooleanAdapter.toJson(writer, value.requiresVideo)

        writer.name("min_sec")
        nullableIntAdapter.toJson(writer, value.minSec)

        writer.name("photo_targets")
        nullableListOfStringAdapter.toJson(writer, value.photoTargets)

        writer.name("tts_url")
        nullableStringAdapter.toJson(writer, value.ttsUrl)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TbmScenarioChecklistItem)"
}
