/*
 * Converts DocumentPagesMeta to and from JSON objects with snake_case keys. Writing emits all six
 * keys in a fixed order through shared nullable string and integer adapters. Reading walks the
 * object once, stores each recognised value and clears one mask bit for each key it sees. It then
 * builds the result directly when all six keys appeared. Otherwise it uses Kotlin's
 * default-argument constructor, which it finds once by reflection and caches.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DocumentPagesMetaJsonAdapter(moshi: Moshi) : JsonAdapter<DocumentPagesMeta>() {
    /**
     * The order of these names sets the indices that selectName returns, and the branches in
     * fromJson depend on them, so reordering one without the other mixes up fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("document_id", "source", "page_count", "width_default", "width_max", "updated_at")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "documentId")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "pageCount")
    /**
     * Looked up on the first object that lacks a key. Concurrent first calls may each look it up
     * and store it, and every stored value is the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<DocumentPagesMeta>? = null
    override fun toJson(writer: JsonWriter, value_: DocumentPagesMeta?) {
        // Null input is rejected, so callers that need null support must wrap this adapter with
        // nullSafe().
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("document_id")
        nullableStringAdapter.toJson(writer, value_.documentId)
        writer.name("source")
        nullableStringAdapter.toJson(writer, value_.source)
        writer.name("page_count")
        nullableIntAdapter.toJson(writer, value_.pageCount)
        writer.name("width_default")
        nullableIntAdapter.toJson(writer, value_.widthDefault)
        writer.name("width_max")
        nullableIntAdapter.toJson(writer, value_.widthMax)
        writer.name("updated_at")
        nullableStringAdapter.toJson(writer, value_.updatedAt)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): DocumentPagesMeta {
        var documentId: String? = null
        var source: String? = null
        var pageCount: Int? = null
        var widthDefault: Int? = null
        var widthMax: Int? = null
        var updatedAt: String? = null
        reader.beginObject()
        // All bits set means every parameter still takes its default. Each key read clears its own
        // bit, from bit 0 for document_id up to bit 5 for updated_at.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is skipped along with its value. A repeated known key simply
                    // overwrites the earlier value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    documentId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }

                1 -> {
                    source = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }

                2 -> {
                    pageCount = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }

                3 -> {
                    widthDefault = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }

                4 -> {
                    widthMax = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFEF.toInt()
                }

                5 -> {
                    updatedAt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFDF.toInt()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFC0 is -1 with the low six bits cleared, meaning all six keys were present,
        // possibly as explicit null.
        if (mask0 == 0xFFFFFFC0.toInt()) {
            return DocumentPagesMeta(
                documentId,
                source,
                pageCount,
                widthDefault,
                widthMax,
                updatedAt,
            )
        } else {
            // Example: if only page_count was seen, the mask is 0xFFFFFFFB. Bits 0, 1, 3, 4 and 5
            // stay set, so those parameters take their defaults while pageCount gets the value
            // read.
            val localConstructor = constructorRef ?: run {
                // The signature is the six properties, then the Int default mask, then the marker
                // parameter Kotlin adds for default arguments.
                val tmp = DocumentPagesMeta::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                )
                constructorRef = tmp
                tmp
            }
            return localConstructor.newInstance(
                documentId,
                source,
                pageCount,
                widthDefault,
                widthMax,
                updatedAt,
                mask0,
                null,
            )
        }
    }

    /**
     * Capacity 39 is the exact length of the returned text.
     */
    override fun toString(): String = buildString(39) { append("GeneratedJsonAdapter(DocumentPagesMeta)") }
}
