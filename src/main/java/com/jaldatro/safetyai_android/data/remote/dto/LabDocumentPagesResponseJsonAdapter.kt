/*
 * Converts LabDocumentPagesResponse to and from JSON with Moshi. Reading requires document_id and
 * tracks in a bit mask which of the three optional keys appeared. When all three did, it calls the
 * primary constructor. Otherwise a cached reflective defaults constructor fills each missing field
 * with its null default. Writing emits the four keys in declaration order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** Code gen for [LabDocumentPagesResponse]. */
class LabDocumentPagesResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LabDocumentPagesResponse>() {
    /**
     * Positions 0 to 3 are the case numbers handled in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "document_id",
            "page_count",
            "sha256",
            "width_default",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "documentId")

    /**
     * Uses the boxed Int type so that a JSON null maps to null; page_count and width_default share
     * this adapter.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "pageCount")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "sha256")

    /**
     * Holds the defaults constructor once it has been looked up, visible to all threads.
     */
    @Volatile
    private var constructorRef: Constructor<LabDocumentPagesResponse>? = null

    /**
     * A null pageCount, sha256 or widthDefault goes to the writer as JSON null, which is emitted
     * or dropped according to its serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: LabDocumentPagesResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("document_id")
        stringAdapter.toJson(writer, value_.documentId)
        writer.name("page_count")
        nullableIntAdapter.toJson(writer, value_.pageCount)
        writer.name("sha256")
        nullableStringAdapter.toJson(writer, value_.sha256)
        writer.name("width_default")
        nullableIntAdapter.toJson(writer, value_.widthDefault)
        writer.endObject()
    }

    /**
     * Reading a key clears its bit: page_count clears 2, sha256 4 and width_default 8. Bit 0 for
     * document_id stays set because that field has no default.
     */
    override fun fromJson(reader: JsonReader): LabDocumentPagesResponse {
        var documentId: String? = null
        var pageCount: Int? = null
        var sha256: String? = null
        var widthDefault: Int? = null
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    documentId = stringAdapter.fromJson(reader)
                    if (documentId == null) {
                        // An explicit null document_id fails here, with an error naming both the
                        // Kotlin property and the JSON key.
                        throw Util.unexpectedNull("documentId", "document_id", reader)
                    }
                }
                1 -> {
                    pageCount = nullableIntAdapter.fromJson(reader)
                    // The bit is cleared even for a JSON null, since the value was supplied.
                    mask = mask and 2.inv()
                }
                2 -> {
                    sha256 = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    widthDefault = nullableIntAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
            }
        }
        reader.endObject()

        // -1 with bits 2, 4 and 8 cleared is -15, meaning every optional key was present.
        if (mask == -15) {
            if (documentId == null) {
                throw Util.missingProperty("documentId", "document_id", reader)
            }
            return LabDocumentPagesResponse(
                documentId = documentId!!,
                pageCount = pageCount,
                sha256 = sha256,
                widthDefault = widthDefault,
            )
        }

        // Example: a body with only document_id and sha256 leaves mask at -1 & ~4 = -5, so bits 2
        // and 8 stay set and page_count and width_default take their defaults.
        val ctor =
            constructorRef
                ?: LabDocumentPagesResponse::class.java.getDeclaredConstructor(
                    String::class.java,
                    Int::class.javaObjectType,
                    String::class.java,
                    Int::class.javaObjectType,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }

        // An absent document_id fails here, after the constructor lookup.
        if (documentId == null) {
            throw Util.missingProperty("documentId", "document_id", reader)
        }

        // Every default here is null, so the values match the null locals either way; mask still
        // tells the constructor which parameters take defaults.
        return ctor.newInstance(
            documentId,
            pageCount,
            sha256,
            widthDefault,
            mask,
            null,
        )
    }

    /**
     * The capacity of 46 is the exact length of the returned text.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("LabDocumentPagesResponse").append(')')
    }
}
