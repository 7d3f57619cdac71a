/*
 * Converts VideoProgressResponse to and from JSON. Every property has a default, so fromJson
 * tolerates missing keys and tracks present keys in a five-bit mask. When all five keys are seen,
 * it calls the plain constructor. Otherwise it calls the default-argument constructor through a
 * reflection handle cached in constructorRef. toJson always writes all five keys.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options

import com.squareup.moshi.internal.Util

class VideoProgressResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<VideoProgressResponse>() {
    private val options: Options = Options.of(
        "watched_sec", "last_pos_sec", "completed", "duplicate", "required_sec",
    )

    /**
     * The Int adapter serves watchedSec, lastPosSec and requiredSec; the Boolean adapter serves
     * completed and duplicate.
     */
    private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "watchedSec")
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType!!, emptySet(), "completed")

    @Volatile
    private var constructorRef: Constructor<VideoProgressResponse>? = null

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("VideoProgressResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): VideoProgressResponse {
        // Locals start at the declared defaults, so the direct path's !! never meets a null. On
        // the reflective path, values for missing keys are ignored because their mask bits stay
        // set.
        var watchedSec: Int? = 0
        var lastPosSec: Int? = 0
        var completed: Boolean? = false
        var duplicate: Boolean? = false
        var requiredSec: Int? = 0
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Although the property has a default, an explicit null is rejected with
                    // unexpectedNull rather than treated as a missing key.
                    watchedSec = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("watchedSec", "watched_sec", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    lastPosSec = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("lastPosSec", "last_pos_sec", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    completed = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("completed", "completed", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    duplicate = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("duplicate", "duplicate", reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    requiredSec = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("requiredSec", "required_sec", reader)
                    mask0 = mask0 and 16.inv()
                }
            }
        }
        reader.endObject()
        // -32 is -1 with the five low bits cleared (-1 & ~31). For a body holding only completed,
        // mask0 is -1 & ~4 = -5, so the reflective constructor fills the other four properties
        // from their defaults.
        return if (mask0 == -32) {
            VideoProgressResponse(
                watchedSec = watchedSec!!,
                lastPosSec = lastPosSec!!,
                completed = completed!!,
                duplicate = duplicate!!,
                requiredSec = requiredSec!!,
            )
        } else {
            // The parameter types are the five properties, then an Int mask, then Kotlin's
            // default-argument marker, which is passed as null below.
            val localConstructor: Constructor<VideoProgressResponse> = this.constructorRef
                ?: VideoProgressResponse::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // Arguments follow declaration order; for each set bit in mask0, the constructor
            // substitutes that parameter's default.
            localConstructor.newInstance(watchedSec, lastPosSec, completed, duplicate, requiredSec, mask0, null)
        }
    }

    /**
     * All five keys are written in fixed order and none can be null. A null object throws unless
     * the adapter is wrapped with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: VideoProgressResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("watched_sec")
        intAdapter.toJson(writer, value_.watchedSec)
        writer.name("last_pos_sec")
        intAdapter.toJson(writer, value_.lastPosSec)
        writer.name("completed")
        booleanAdapter.toJson(writer, value_.completed)
        writer.name("duplicate")
        booleanAdapter.toJson(writer, value_.duplicate)
        writer.name("required_sec")
        intAdapter.toJson(writer, value_.requiredSec)
        writer.endObject()
    }
}
