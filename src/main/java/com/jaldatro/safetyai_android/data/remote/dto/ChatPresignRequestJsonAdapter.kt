/*
 * Converts ChatPresignRequest to and from a JSON object keyed file_name, content_type and
 * size_bytes. No property has a default, so reading needs no bitmask or reflection. Each value is
 * collected in a nullable local during the scan, and the constructor is called once at the end,
 * throwing if any key was missing.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util

class ChatPresignRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ChatPresignRequest>() {

    private val options: Options = Options.of("file_name", "content_type", "size_bytes")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "fileName",
    )

    /**
     * The !! holds because Long's javaPrimitiveType is the JVM long type; contentType reuses
     * stringAdapter, since both string fields share one adapter.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType!!,
        emptySet(),
        "sizeBytes",
    )

    override fun toJson(writer: JsonWriter, value: ChatPresignRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("file_name")
        stringAdapter.toJson(writer, value.fileName)

        writer.name("content_type")
        stringAdapter.toJson(writer, value.contentType)

        writer.name("size_bytes")
        longAdapter.toJson(writer, value.sizeBytes)

        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): ChatPresignRequest {
        // A local stays null until its key has been read successfully, which lets the end of
        // fromJson tell a missing key from a present one.
        var fileName: String? = null
        var contentType: String? = null
        var sizeBytes: Long? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A key present with a JSON null throws unexpectedNull, naming both the Kotlin
                    // property and the JSON key; a duplicate key keeps the last value.
                    fileName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "fileName",
                            "file_name",
                            reader,
                        )
                }

                1 -> {
                    contentType = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "contentType",
                            "content_type",
                            reader,
                        )
                }

                2 -> {
                    sizeBytes = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "sizeBytes",
                            "size_bytes",
                            reader,
                        )
                }
            }
        }
        reader.endObject()

        // A key that was never seen throws missingProperty instead. For example,
        // {"file_name":"a.jpg","size_bytes":1024} fails here on contentType.
        return ChatPresignRequest(
            fileName = fileName ?: throw Util.missingProperty("fileName", "file_name", reader),
            contentType = contentType ?: throw Util.missingProperty(
                "contentType",
                "content_type",
                reader,
            ),
            sizeBytes = sizeBytes ?: throw Util.missingProperty("sizeBytes", "size_bytes", reader),
        )
    }

    /**
     * Capacity 40 equals the length of the fixed name string.
     */
    override fun toString(): String = buildString(40) { append("GeneratedJsonAdapter(ChatPresignRequest)") }
}
