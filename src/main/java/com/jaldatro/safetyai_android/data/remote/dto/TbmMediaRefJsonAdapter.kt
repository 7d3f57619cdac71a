/*
 * Converts between TbmMediaRef and a JSON object with keys id, media_type and url. fromJson reads
 * the keys into locals and marks each one as seen in a bitmask. It builds through the primary
 * constructor when all three keys appeared, and otherwise through a reflected defaults constructor
 * cached in a volatile field. toJson writes all three keys in a fixed order through one shared
 * nullable string adapter.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TbmMediaRefJsonAdapter(moshi: Moshi) : JsonAdapter<TbmMediaRef>() {
    /**
     * selectName returns the index in this list, so the when branches and mask bits 0 to 2 must
     * keep the same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "media_type", "url")
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "id")

    @Volatile
    private var constructorRef: Constructor<TbmMediaRef>? = null

    override fun fromJson(reader: JsonReader): TbmMediaRef {
        var id: String? = null
        var mediaType: String? = null
        var url: String? = null
        // Each cleared bit marks a property that was present in the JSON.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    mediaType = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    url = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                -1 -> {
                    // selectName leaves an unmatched name unread, so both the name and its value
                    // are skipped here; unknown keys leave the mask unchanged.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing bits 0 to 2 of -1 gives -8, so this holds only when all three keys appeared,
        // even if their values were JSON null.
        if (mask == -8) {
            return TbmMediaRef(id = id, mediaType = mediaType, url = url)
        }
        // Some properties were missing: go through the defaults constructor so Kotlin defaults apply.
        val localConstructor = constructorRef ?: TbmMediaRef::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }
        // Each bit still set makes that parameter take its default; with only url present the mask
        // is -5. The final null fills the marker slot.
        return localConstructor.newInstance(id, mediaType, url, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: TbmMediaRef?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("media_type")
        nullableStringAdapter.toJson(writer, value.mediaType)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value.url)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TbmMediaRef)"
}
