/*
 * Converts WorkResumeRequest to and from JSON with "reason" and "media_id" keys. fromJson requires
 * a non-null reason and tracks in a bit mask whether media_id appeared. When it did, the direct
 * constructor is used; when it did not, a cached reflective constructor fills mediaId's default.
 * toJson writes both keys.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util

class WorkResumeRequestJsonAdapter(moshi: Moshi) : JsonAdapter<WorkResumeRequest>() {
    /**
     * reason is index 0 and media_id is index 1, and the fromJson branches and the mask bits
     * follow these indices.
     */
    private val options: Options = Options.of("reason", "media_id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "reason")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "mediaId")
    
    @Volatile
    private var constructorRef: Constructor<WorkResumeRequest>? = null

    override fun fromJson(reader: JsonReader): WorkResumeRequest {
        reader.beginObject()
        var mask = -1
        var reason: String? = null
        var mediaId: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for reason fails at once, while a missing reason fails only after
                // the object is closed.
                0 -> reason = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reason", "reason", reader)
                1 -> {
                    mediaId = nullableStringAdapter.fromJson(reader)
                    // mediaId is constructor parameter 1, so bit 1 (value 2) is cleared, turning
                    // -1 into 0xFFFFFFFD.
                    mask = mask and 0xFFFFFFFD.toInt()
                }
            }
        }

        reader.endObject()
        // For example, {"reason":"x","media_id":null} clears bit 1 and takes this branch with
        // mediaId null, while {"reason":"x"} keeps mask -1 and goes to the reflective path.
        return if (mask == 0xFFFFFFFD.toInt()) {
            WorkResumeRequest(
                reason = reason ?: throw Util.missingProperty("reason", "reason", reader),
                mediaId = mediaId
            )
        } else {
            // The lookup asks for the (String, String, int, marker) signature. The mask and a null
            // marker are passed so that the still-set bit 1 selects mediaId's default.
            val localConstructor: Constructor<WorkResumeRequest> = constructorRef ?: (WorkResumeRequest::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it })
            localConstructor.newInstance(
                reason ?: throw Util.missingProperty("reason", "reason", reader), // Kotlin pattern for required properties
                mediaId,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: WorkResumeRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("reason")
        stringAdapter.toJson(writer, value.reason)
        writer.name("media_id")
        nullableStringAdapter.toJson(writer, value.mediaId)
        writer.endObject()
    }

    /**
     * The capacity of 39 equals the length of the appended text.
     */
    override fun toString(): String = buildString(39) { append("GeneratedJsonAdapter(WorkResumeRequest)") }
}
