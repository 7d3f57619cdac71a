/*
 * Converts WelneVanActionRequest to and from a JSON object with a single "comment" key. fromJson
 * reads each key and records in a bit mask whether "comment" was supplied. The mask then picks
 * either the plain constructor or a lazily cached reflective one that lets Kotlin apply the
 * parameter's default. toJson always writes the key.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util

class WelneVanActionRequestJsonAdapter(moshi: Moshi) : JsonAdapter<WelneVanActionRequest>() {
    private val options: Options = Options.of("comment")
    /**
     * This adapter accepts JSON null, so "comment": null and a missing key both leave comment
     * null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "comment")
    
    @Volatile
    private var constructorRef: Constructor<WelneVanActionRequest>? = null

    override fun fromJson(reader: JsonReader): WelneVanActionRequest {
        reader.beginObject()
        // Every bit starts set, and reading "comment" clears bit 0, which turns -1 into
        // 0xFFFFFFFE.
        var mask = -1
        var comment: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    comment = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFE.toInt()
                }
            }
        }

        reader.endObject()
        return if (mask == 0xFFFFFFFE.toInt()) {
            WelneVanActionRequest(
                comment = comment
            )
        } else {
            // Without the key, mask stays -1 and is passed with a null marker to Kotlin's
            // defaults-aware constructor, where a set bit means the parameter's default is used.
            val localConstructor: Constructor<WelneVanActionRequest> = constructorRef ?: (WelneVanActionRequest::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it })
            localConstructor.newInstance(
                comment,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: WelneVanActionRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("comment")
        nullableStringAdapter.toJson(writer, value.comment)
        writer.endObject()
    }

    /**
     * The capacity of 43 equals the length of the appended text.
     */
    override fun toString(): String = buildString(43) { append("GeneratedJsonAdapter(WelneVanActionRequest)") }
}
