/*
 * Maps JSON objects with keys text and tts_url to TbmPointCall and back. Reading tracks the keys
 * it has seen in a mask whose bits 0 and 1 follow the order of the options list. A full object
 * goes straight to the primary constructor, and a partial one goes through a reflected defaults
 * constructor cached after first use. Writing always emits text and then tts_url.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TbmPointCallJsonAdapter(moshi: Moshi) : JsonAdapter<TbmPointCall>() {
    private val options: JsonReader.Options = JsonReader.Options.of("text", "tts_url")
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "text")

    @Volatile
    private var constructorRef: Constructor<TbmPointCall>? = null

    override fun fromJson(reader: JsonReader): TbmPointCall {
        var text: String? = null
        var ttsUrl: String? = null
        // Each cleared bit marks a property that was present in the JSON.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    text = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    ttsUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                -1 -> {
                    // Unmatched keys are consumed, name and value together, so the reader stays
                    // aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 means both keys arrived; {"text":"a"} alone leaves -2 and takes the other path.
        if (mask == -4) {
            return TbmPointCall(text = text, ttsUrl = ttsUrl)
        }
        // Some properties were missing: go through the defaults constructor so Kotlin defaults apply.
        val localConstructor = constructorRef ?: TbmPointCall::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }
        // Bit 1 still set in -2 tells the constructor to default ttsUrl to null, while text keeps
        // "a".
        return localConstructor.newInstance(text, ttsUrl, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: TbmPointCall?) {
        // Null input is rejected here; the nullSafe() wrapper writes JSON null instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("text")
        nullableStringAdapter.toJson(writer, value.text)
        writer.name("tts_url")
        nullableStringAdapter.toJson(writer, value.ttsUrl)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TbmPointCall)"
}
