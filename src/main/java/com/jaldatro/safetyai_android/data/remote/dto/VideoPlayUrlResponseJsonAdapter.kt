/*
 * Converts VideoPlayUrlResponse to and from JSON with Moshi, mapping snake_case keys such as
 * video_id to properties. fromJson reads keys in any order, skips unknown ones, and records in a
 * bit mask which optional keys appeared. If all seven optional keys appeared, it calls the plain
 * constructor; otherwise it calls the default-argument constructor through a cached reflection
 * handle. Only url must be present and non-null.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options

import com.squareup.moshi.internal.Util

class VideoPlayUrlResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<VideoPlayUrlResponse>() {
    /**
     * selectName returns a key's position in this list, or -1 for an unlisted key, so this order
     * must match the when branches in fromJson.
     */
    private val options: Options = Options.of(
        "video_id", "title", "url", "expires_in", "sha256", "size_bytes",
        "duration_sec", "auth",
    )

    /**
     * One adapter per type is shared by all properties of that type; the last argument only labels
     * Moshi's error messages, so the expiresIn adapter also reads durationSec.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "videoId")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "url")
    private val nullableIntAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "expiresIn")
    private val nullableLongAdapter = moshi.adapter<Long?>(Long::class.javaObjectType, emptySet(), "sizeBytes")

    @Volatile
    private var constructorRef: Constructor<VideoPlayUrlResponse>? = null

    /**
     * The capacity 42 is the exact length: 21 characters of prefix, 20 of type name and one
     * parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("VideoPlayUrlResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): VideoPlayUrlResponse {
        var videoId: String? = null
        var title: String? = null
        var url: String? = null
        var expiresIn: Int? = null
        var sha256: String? = null
        var sizeBytes: Long? = null
        var durationSec: Int? = null
        var auth: String? = null
        // All bits start set, and each optional key read clears its own bit; bit 4, url's slot, is
        // never cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null still clears the bit, so the property becomes null
                    // instead of its default; only a missing key keeps the default.
                    videoId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                // A null url fails here with unexpectedNull, while a missing url fails after the
                // loop with missingProperty.
                2 -> url = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("url", "url", reader)
                3 -> {
                    expiresIn = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    sha256 = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    sizeBytes = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    durationSec = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    auth = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 128.inv()
                }
            }
        }
        reader.endObject()
        // -252 is -1 with the seven optional bits cleared (-1 & ~251). If only auth is missing,
        // bit 128 stays set, mask0 is -124, and the reflective path runs instead.
        if (mask0 == -252) {
            return VideoPlayUrlResponse(
                videoId = videoId,
                title = title,
                url = url ?: throw Util.missingProperty("url", "url", reader),
                expiresIn = expiresIn,
                sha256 = sha256,
                sizeBytes = sizeBytes,
                durationSec = durationSec,
                auth = auth,
            )
        } else {
            // The Int parameter after the eight properties takes the mask, and the last takes
            // Kotlin's default-argument marker. For each set bit, the constructor uses that
            // parameter's default.
            val localConstructor: Constructor<VideoPlayUrlResponse> = this.constructorRef
                ?: VideoPlayUrlResponse::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java,
                    Int::class.javaObjectType, String::class.java, Long::class.javaObjectType,
                    Int::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // The array holds the eight values in declaration order, the mask at index 8 and a
            // null marker at index 9.
            val args = arrayOfNulls<Any?>(10)
            args[0] = videoId
            args[1] = title
            args[2] = url ?: throw Util.missingProperty("url", "url", reader)
            args[3] = expiresIn
            args[4] = sha256
            args[5] = sizeBytes
            args[6] = durationSec
            args[7] = auth
            args[8] = mask0
            args[9] = null
            return localConstructor.newInstance(*args)
        }
    }

    /**
     * All eight keys are named in fixed order; for a null value, the writer's serializeNulls
     * setting decides whether the key is kept. A null object throws unless the adapter is wrapped
     * with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: VideoPlayUrlResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("video_id")
        nullableStringAdapter.toJson(writer, value_.videoId)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("expires_in")
        nullableIntAdapter.toJson(writer, value_.expiresIn)
        writer.name("sha256")
        nullableStringAdapter.toJson(writer, value_.sha256)
        writer.name("size_bytes")
        nullableLongAdapter.toJson(writer, value_.sizeBytes)
        writer.name("duration_sec")
        nullableIntAdapter.toJson(writer, value_.durationSec)
        writer.name("auth")
        nullableStringAdapter.toJson(writer, value_.auth)
        writer.endObject()
    }
}
