package com.jaldatro.safetyai_android.data.remote.dto

import pd.JsonAdapter
import pd.JsonReader
import pd.JsonWriter
import pd.Moshi
import pd.Options
import qd.Util
import u4.Strings

/**
 * All three properties are required and have no defaults, so no mask or reflective constructor is
 * needed.
 */
class ChatPresignRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ChatPresignRequest>() {

    private val options: Options = Options.of("file_name", "content_type", "size_bytes")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "fileName",
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType!!,
        emptySet(),
        "sizeBytes",
    )

    override fun toJson(writer: JsonWriter, value: ChatPresignRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.e()

        writer.x("file_name")
        stringAdapter.toJson(writer, value.fileName)

        writer.x("content_type")
        stringAdapter.toJson(writer, value.contentType)

        writer.x("size_bytes")
        longAdapter.toJson(writer, value.sizeBytes)

        writer.o()
    }

    /**
     * These locals stay null until their key is read, which lets the build step detect missing
     * required keys.
     */
    override fun fromJson(reader: JsonReader): ChatPresignRequest {
        var fileName: String? = null
        var contentType: String? = null
        var sizeBytes: Long? = null

        reader.e()

        while (reader.u()) {
            when (reader.c0(options)) {
                -1 -> {
                    reader.m0()
                    reader.p0()
                }

                0 -> {
                    // An explicit JSON null fails right at its key and names both the property and
                    // the JSON key. A missing key fails only after the whole object has been read.
                    fileName = stringAdapter.fromJson(reader)
                        ?: throw Util.l(
                            "fileName",
                            "file_name",
                            reader,
                        )
                }

                1 -> {
                    contentType = stringAdapter.fromJson(reader)
                        ?: throw Util.l(
                            "contentType",
                            "content_type",
                            reader,
                        )
                }

                2 -> {
                    // sizeBytes is read through the primitive long adapter, and a null value is
                    // rejected the same way as the strings.
                    sizeBytes = longAdapter.fromJson(reader)
                        ?: throw Util.l(
                            "sizeBytes",
                            "size_bytes",
                            reader,
                        )
                }
            }
        }
        reader.n()

        // Any value still null here belongs to a key that never appeared. The first missing one,
        // in this argument order, is the one reported.
        return ChatPresignRequest(
            fileName = fileName ?: throw Util.g("fileName", "file_name", reader),
            contentType = contentType ?: throw Util.g(
                "contentType",
                "content_type",
                reader,
            ),
            sizeBytes = sizeBytes ?: throw Util.g("sizeBytes", "size_bytes", reader),
        )
    }

    /**
     * 40 is the exact length of the string.
     */
    override fun toString(): String = Strings.withCapacity(40, "GeneratedJsonAdapter(ChatPresignRequest)")
}
