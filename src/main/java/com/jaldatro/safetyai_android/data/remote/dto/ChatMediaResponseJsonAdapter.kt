/*
 * Converts between JSON objects with snake_case keys and ChatMediaResponse, reading and writing
 * eleven properties through Moshi adapters built once per adapter instance. fromJson matches each
 * key by its index in options and fills local variables. It also keeps a bit mask recording which
 * defaulted properties were present. When all nine defaulted properties appear it calls the
 * constructor directly; otherwise it calls Kotlin's default-arguments constructor, found by
 * reflection and cached, passing the mask so absent properties take their defaults. toJson writes
 * every key in the same order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChatMediaResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ChatMediaResponse>() {
    /**
     * The order here fixes the index that selectName returns, so the when branches in fromJson and
     * the mask bits (index n clears bit 1 shl n) must stay in step with it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "media_id",
        "kind",
        "file_name",
        "mime_type",
        "size_bytes",
        "has_thumbnail",
        "thumb_status",
        "width",
        "height",
        "duration_ms",
        "expired",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "mediaId")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "fileName")
    /**
     * Shared by size_bytes and duration_ms; likewise nullableStringAdapter serves three keys and
     * nullableIntAdapter serves both width and height.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "sizeBytes")
    /**
     * Primitive boolean adapter, so a JSON null for has_thumbnail or expired is rejected in
     * fromJson rather than stored.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "hasThumbnail")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "width")

    /**
     * Caches the reflected default-arguments constructor; volatile so other threads see it, and a
     * race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ChatMediaResponse>? = null

    override fun fromJson(reader: JsonReader): ChatMediaResponse {
        var mediaId: String? = null
        var kind: String? = null
        var fileName: String? = null
        var mimeType: String? = null
        var sizeBytes: Long? = null
        var hasThumbnail: Boolean = false
        var thumbStatus: String? = null
        var width: Int? = null
        var height: Int? = null
        var durationMs: Long? = null
        var expired: Boolean = false
        // Each property with a default clears its bit once read; the constructor uses the rest.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here throws unexpectedNull at once; an absent key is caught later by
                // missingProperty when the object is built.
                0 -> mediaId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mediaId", "media_id", reader)
                1 -> kind = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kind", "kind", reader)
                2 -> { fileName = nullableStringAdapter.fromJson(reader); mask = mask and 4.inv() }
                3 -> { mimeType = nullableStringAdapter.fromJson(reader); mask = mask and 8.inv() }
                4 -> { sizeBytes = nullableLongAdapter.fromJson(reader); mask = mask and 16.inv() }
                5 -> { hasThumbnail = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasThumbnail", "has_thumbnail", reader); mask = mask and 32.inv() }
                6 -> { thumbStatus = nullableStringAdapter.fromJson(reader); mask = mask and 64.inv() }
                7 -> { width = nullableIntAdapter.fromJson(reader); mask = mask and 128.inv() }
                8 -> { height = nullableIntAdapter.fromJson(reader); mask = mask and 256.inv() }
                9 -> { durationMs = nullableLongAdapter.fromJson(reader); mask = mask and 512.inv() }
                10 -> { expired = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expired", "expired", reader); mask = mask and 1024.inv() }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // Bits 0 and 1 (media_id, kind) are never cleared, so the mask reaches -1 minus
        // (4+8+...+1024 = 2044), i.e. -2045, only when all nine defaulted keys were read; a body
        // with only media_id and kind leaves the mask at -1 and falls through to the reflective
        // path.
        if (mask == -2045) {
            return ChatMediaResponse(
                mediaId = mediaId ?: throw Util.missingProperty("mediaId", "media_id", reader),
                kind = kind ?: throw Util.missingProperty("kind", "kind", reader),
                fileName = fileName,
                mimeType = mimeType,
                sizeBytes = sizeBytes,
                hasThumbnail = hasThumbnail,
                thumbStatus = thumbStatus,
                width = width,
                height = height,
                durationMs = durationMs,
                expired = expired,
            )
        }

        // The parameter list mirrors the eleven properties, followed by an int for the mask and
        // the default-constructor marker; it must match the data class constructor exactly or the
        // lookup fails.
        val ctor = constructorRef ?: ChatMediaResponse::class.java.getDeclaredConstructor(
            String::class.java, String::class.java,
            String::class.java, String::class.java,
            Long::class.javaObjectType,
            Boolean::class.javaPrimitiveType,
            String::class.java,
            Int::class.javaObjectType, Int::class.javaObjectType,
            Long::class.javaObjectType,
            Boolean::class.javaPrimitiveType,
            Integer.TYPE,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }

        // Set mask bits tell the constructor which arguments to replace with their defaults; the
        // trailing null fills the marker slot.
        return ctor.newInstance(
            mediaId ?: throw Util.missingProperty("mediaId", "media_id", reader),
            kind ?: throw Util.missingProperty("kind", "kind", reader),
            fileName, mimeType, sizeBytes, hasThumbnail, thumbStatus, width, height, durationMs, expired,
            mask, null,
        )
    }

    override fun toJson(writer: JsonWriter, value_: ChatMediaResponse?) {
        // Nulls are refused; callers needing nullable output wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("media_id"); stringAdapter.toJson(writer, value_.mediaId)
        writer.name("kind"); stringAdapter.toJson(writer, value_.kind)
        writer.name("file_name"); nullableStringAdapter.toJson(writer, value_.fileName)
        writer.name("mime_type"); nullableStringAdapter.toJson(writer, value_.mimeType)
        writer.name("size_bytes"); nullableLongAdapter.toJson(writer, value_.sizeBytes)
        writer.name("has_thumbnail"); booleanAdapter.toJson(writer, value_.hasThumbnail)
        writer.name("thumb_status"); nullableStringAdapter.toJson(writer, value_.thumbStatus)
        writer.name("width"); nullableIntAdapter.toJson(writer, value_.width)
        writer.name("height"); nullableIntAdapter.toJson(writer, value_.height)
        writer.name("duration_ms"); nullableLongAdapter.toJson(writer, value_.durationMs)
        writer.name("expired"); booleanAdapter.toJson(writer, value_.expired)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ChatMediaResponse)"
}
