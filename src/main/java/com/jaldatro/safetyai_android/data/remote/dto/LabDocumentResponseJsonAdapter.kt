/*
 * Turns a JSON object into a LabDocumentResponse and back, matching snake_case keys to properties
 * through a fixed name table. While reading, fromJson keeps one local per property and an int
 * bitmask that records which optional keys appeared. That mask decides between two paths: a direct
 * constructor call when every optional key was present, or a cached reflective constructor that
 * lets Kotlin fill in defaults for the rest. toJson writes the properties back out under the same
 * keys.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LabDocumentResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LabDocumentResponse>() {
    /**
     * The order of these names fixes the index that selectName returns, and the when branches in
     * fromJson depend on it. Reordering this list without renumbering those branches would send
     * values to the wrong property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "zone_id",
        "zone_name", "inherited", "title", "doc_no", "revision", "effective_from",
        "file_name", "file_size", "page_count", "sha256", "visible_to_device",
        "sort_order")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "zoneId")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "inherited")

    private val nullableLongAdapter: JsonAdapter<Long?> =
            moshi.adapter(Long::class.javaObjectType, emptySet(), "fileSize")

    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "pageCount")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "sortOrder")

    /**
     * Holds the default-filling constructor once it has been found, so later reads skip the
     * lookup. Two threads racing here can at worst both look it up.
     */
    @Volatile
    private var constructorRef: Constructor<LabDocumentResponse>? = null

    /**
     * The capacity of 41 is exactly the length of the text built here, 21 + 19 + 1 characters.
     */
    override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("LabDocumentResponse").append(')') }

    /**
     * Missing or null values for id and title throw, as does an explicit null for inherited,
     * visible_to_device or sort_order. Keys that are not in the table are skipped.
     */
    override fun fromJson(reader: JsonReader): LabDocumentResponse {
        var id: String? = null
        var zoneId: String? = null
        var zoneName: String? = null
        // These starting values are placeholders. When a key is absent its mask bit stays set, and
        // the constructor path then uses the class default instead, such as true for
        // visibleToDevice rather than this false.
        var inherited: Boolean? = false
        var title: String? = null
        var docNo: String? = null
        var revision: String? = null
        var effectiveFrom: String? = null
        var fileName: String? = null
        var fileSize: Long? = null
        var pageCount: Int? = null
        var sha256: String? = null
        var visibleToDevice: Boolean? = false
        var sortOrder: Int? = 0
        // Starts with all bits set. Bit n is cleared when the key at option index n is read. Bits
        // 0 and 4 (id and title) are never cleared because those parameters have no default.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // Returns the index of the current name in options, or -1 when it matches none of
            // them.
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = this.stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("id", "id", reader)
                1 -> {
                    zoneId = this.nullableStringAdapter.fromJson(reader)
                    // Clearing bit 1 records that zoneId came from the payload, even if its value
                    // was null, so its default is not applied.
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    zoneName = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    inherited = this.booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("inherited", "inherited", reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> title = this.stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("title", "title", reader)
                5 -> {
                    docNo = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    revision = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> {
                    effectiveFrom = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }
                8 -> {
                    fileName = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 8).inv()
                }
                9 -> {
                    fileSize = this.nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 9).inv()
                }
                10 -> {
                    pageCount = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 10).inv()
                }
                11 -> {
                    sha256 = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 11).inv()
                }
                12 -> {
                    visibleToDevice = this.booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("visibleToDevice", "visible_to_device", reader)
                    mask0 = mask0 and (1 shl 12).inv()
                }
                13 -> {
                    sortOrder = this.intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("sortOrder", "sort_order", reader)
                    mask0 = mask0 and (1 shl 13).inv()
                }
            }
        }
        reader.endObject()
        // This value has bits 0, 4 and 14 upward set and bits 1–3 and 5–13 clear. It matches only
        // when all twelve optional keys appeared, so every local holds a real value. That is also
        // why the !! casts cannot fail here.
        if (mask0 == 0xffffc011.toInt()) {
            return LabDocumentResponse(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                zoneId = zoneId,
                zoneName = zoneName,
                inherited = inherited!!,
                title = title ?: throw Util.missingProperty("title", "title", reader),
                docNo = docNo,
                revision = revision,
                effectiveFrom = effectiveFrom,
                fileName = fileName,
                fileSize = fileSize,
                pageCount = pageCount,
                sha256 = sha256,
                visibleToDevice = visibleToDevice!!,
                sortOrder = sortOrder!!
            )
        } else {
            // The extra parameters are the int mask and a marker. That is why Int appears twice:
            // once for sortOrder and once for the mask.
            val localConstructor = this.constructorRef ?:
                    LabDocumentResponse::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, Long::class.javaObjectType, Int::class.javaObjectType,
                    String::class.java, Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Example: the payload {"id":"a","title":"t","sort_order":3} clears only bit 13, so
            // the mask is not the full value above. Each set bit makes Kotlin use that parameter's
            // default, giving zoneId null, visibleToDevice true and sortOrder 3.
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                zoneId,
                zoneName,
                inherited,
                title ?: throw Util.missingProperty("title", "title", reader),
                docNo,
                revision,
                effectiveFrom,
                fileName,
                fileSize,
                pageCount,
                sha256,
                visibleToDevice,
                sortOrder,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * Null fields are handed to the writer as null values, so whether they appear in the output
     * depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: LabDocumentResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.stringAdapter.toJson(writer, value_.id)
        writer.name("zone_id")
        this.nullableStringAdapter.toJson(writer, value_.zoneId)
        writer.name("zone_name")
        this.nullableStringAdapter.toJson(writer, value_.zoneName)
        writer.name("inherited")
        this.booleanAdapter.toJson(writer, value_.inherited)
        writer.name("title")
        this.stringAdapter.toJson(writer, value_.title)
        writer.name("doc_no")
        this.nullableStringAdapter.toJson(writer, value_.docNo)
        writer.name("revision")
        this.nullableStringAdapter.toJson(writer, value_.revision)
        writer.name("effective_from")
        this.nullableStringAdapter.toJson(writer, value_.effectiveFrom)
        writer.name("file_name")
        this.nullableStringAdapter.toJson(writer, value_.fileName)
        writer.name("file_size")
        this.nullableLongAdapter.toJson(writer, value_.fileSize)
        writer.name("page_count")
        this.nullableIntAdapter.toJson(writer, value_.pageCount)
        writer.name("sha256")
        this.nullableStringAdapter.toJson(writer, value_.sha256)
        writer.name("visible_to_device")
        this.booleanAdapter.toJson(writer, value_.visibleToDevice)
        writer.name("sort_order")
        this.intAdapter.toJson(writer, value_.sortOrder)
        writer.endObject()
    }
}
