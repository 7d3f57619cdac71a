/*
 * Converts SafetyVideoResponse objects to and from JSON objects with snake_case keys, using Moshi
 * adapters looked up once per property type. Writing emits all eighteen keys in a fixed order.
 * Reading matches each key to a slot index and stores the value in a local, and records in a bit
 * mask which defaultable properties actually appeared. After the object closes, that mask decides
 * how the result is built: the plain constructor when every defaultable property was seen, or a
 * reflected defaults-aware constructor, cached on the adapter, when some were not.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Needs a Moshi instance only to resolve the per-type adapters held below; it keeps no per-read
 * state besides the cached constructor.
 */
class SafetyVideoResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SafetyVideoResponse>() {
    /**
     * The position of each key here is the index selectName returns, so the when branches in
     * fromJson depend on this order; inserting or reordering a key would route values into the
     * wrong property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "description",
        "category", "form_code", "duration_sec", "size_bytes", "sha256", "status", "error_message",
        "required", "work_type_codes", "visible_to_device", "sort_order", "thumb_url",
        "my_watched_sec", "my_last_pos_sec", "my_completed")

    /**
     * One adapter serves every non-null String property (id, title, status), not only id; it
     * rejects a JSON null, which the read branches turn into an unexpectedNull error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "description")

    /**
     * Boxed Int and Long adapters let JSON null through for durationSec and sizeBytes, unlike
     * intAdapter further down.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "durationSec")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "sizeBytes")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
        "required")

    /**
     * Element type is String, so a list holding a JSON null or a number is not accepted as is.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "workTypeCodes")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "sortOrder")

    /**
     * Filled lazily on the first read that needs defaults; concurrent first reads may each look
     * the constructor up, and either result is equivalent.
     */
    @Volatile
    private var constructorRef: Constructor<SafetyVideoResponse>? = null

    override fun toJson(writer: JsonWriter, value_: SafetyVideoResponse?) {
        // A top-level null cannot be written here; callers wrap the adapter with nullSafe to allow
        // it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Nullable properties go through the nullable adapters, so a null description or thumbUrl
        // is handed to the writer as null rather than skipped here.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("category")
        nullableStringAdapter.toJson(writer, value_.category)
        writer.name("form_code")
        nullableStringAdapter.toJson(writer, value_.formCode)
        writer.name("duration_sec")
        nullableIntAdapter.toJson(writer, value_.durationSec)
        writer.name("size_bytes")
        nullableLongAdapter.toJson(writer, value_.sizeBytes)
        writer.name("sha256")
        nullableStringAdapter.toJson(writer, value_.sha256)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("error_message")
        nullableStringAdapter.toJson(writer, value_.errorMessage)
        writer.name("required")
        booleanAdapter.toJson(writer, value_.required)
        writer.name("work_type_codes")
        listOfStringAdapter.toJson(writer, value_.workTypeCodes)
        writer.name("visible_to_device")
        booleanAdapter.toJson(writer, value_.visibleToDevice)
        writer.name("sort_order")
        intAdapter.toJson(writer, value_.sortOrder)
        writer.name("thumb_url")
        nullableStringAdapter.toJson(writer, value_.thumbUrl)
        writer.name("my_watched_sec")
        intAdapter.toJson(writer, value_.myWatchedSec)
        writer.name("my_last_pos_sec")
        intAdapter.toJson(writer, value_.myLastPosSec)
        writer.name("my_completed")
        booleanAdapter.toJson(writer, value_.myCompleted)
        writer.endObject()
    }

    /**
     * Parses one JSON object into a SafetyVideoResponse, rejecting explicit nulls for non-null
     * properties and missing id or title.
     */
    @Suppress("UNCHECKED_CAST", "UNUSED_EXPRESSION")
    override fun fromJson(reader: JsonReader): SafetyVideoResponse {
        var id: String? = null
        var title: String? = null
        var description: String? = null
        var category: String? = null
        var formCode: String? = null
        var durationSec: Int? = null
        var sizeBytes: Long? = null
        var sha256: String? = null
        var status: String? = null
        var errorMessage: String? = null
        // Primitive-typed slots start at false or 0 rather than null because the reflected
        // constructor takes primitive parameters and could not unbox a null; when the key is
        // absent, the constructor ignores this placeholder and uses the declared default instead.
        var required: Boolean? = false
        var workTypeCodes: List<String>? = null
        var visibleToDevice: Boolean? = false
        var sortOrder: Int? = 0
        var thumbUrl: String? = null
        var myWatchedSec: Int? = 0
        var myLastPosSec: Int? = 0
        var myCompleted: Boolean? = false
        // Each bit still set marks a parameter left to its default value
        var mask0 = -1
        // Bits 0 and 1 (id and title) are never cleared because those two have no defaults and are
        // checked for presence by missingProperty instead.
        reader.beginObject()
        while (reader.hasNext()) {
            // A key not listed in options yields -1 and is skipped along with its value, so extra
            // server fields are tolerated.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // An explicit "id": null fails at once with unexpectedNull, while a missing id
                // only fails after the whole object has been read.
                0 -> id = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("id", "id", reader)
                1 -> title = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("title", "title", reader)
                2 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    // $mask = $mask and (1 shl 2).inv()
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    category = nullableStringAdapter.fromJson(reader)
                    // $mask = $mask and (1 shl 3).inv()
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    formCode = nullableStringAdapter.fromJson(reader)
                    // $mask = $mask and (1 shl 4).inv()
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    durationSec = nullableIntAdapter.fromJson(reader)
                    // $mask = $mask and (1 shl 5).inv()
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    sizeBytes = nullableLongAdapter.fromJson(reader)
                    // $mask = $mask and (1 shl 6).inv()
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    sha256 = nullableStringAdapter.fromJson(reader)
                    // $mask = $mask and (1 shl 7).inv()
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    // Status is non-null yet defaultable: a null value throws here, but an absent
                    // key leaves status null with bit 8 still set, so construction falls to the
                    // defaults path, which supplies the default.
                    status = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("status", "status", reader)
                    // $mask = $mask and (1 shl 8).inv()
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    errorMessage = nullableStringAdapter.fromJson(reader)
                    // $mask = $mask and (1 shl 9).inv()
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    // Each later branch follows the same pattern: read, reject null for non-null
                    // types, then clear the bit at that option index.
                    required = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("required", "required", reader)
                    // $mask = $mask and (1 shl 10).inv()
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    workTypeCodes = listOfStringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("workTypeCodes", "work_type_codes", reader)
                    // $mask = $mask and (1 shl 11).inv()
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    visibleToDevice = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("visibleToDevice", "visible_to_device", reader)
                    // $mask = $mask and (1 shl 12).inv()
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    sortOrder = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("sortOrder", "sort_order", reader)
                    // $mask = $mask and (1 shl 13).inv()
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    thumbUrl = nullableStringAdapter.fromJson(reader)
                    // $mask = $mask and (1 shl 14).inv()
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    myWatchedSec = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("myWatchedSec", "my_watched_sec", reader)
                    // $mask = $mask and (1 shl 15).inv()
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    myLastPosSec = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("myLastPosSec", "my_last_pos_sec", reader)
                    // $mask = $mask and (1 shl 16).inv()
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                17 -> {
                    myCompleted = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("myCompleted", "my_completed", reader)
                    // $mask = $mask and (1 shl 17).inv()
                    mask0 = mask0 and 0xfffdffff.toInt()
                }
            }
        }
        reader.endObject()
        // The target 0xfffc0003 has bits 2 through 17 cleared and all others still set, meaning
        // every defaultable key was read. For example, if only thumb_url is absent, bit 14
        // (0x4000) stays set, mask0 becomes 0xfffc4003, and the reflective path runs instead.
        if (mask0 == 0xfffc0003.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return SafetyVideoResponse(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                description = description,
                category = category,
                formCode = formCode,
                durationSec = durationSec,
                sizeBytes = sizeBytes,
                sha256 = sha256,
                status = status as String,
                errorMessage = errorMessage,
                required = required as Boolean,
                workTypeCodes = workTypeCodes as List<String>,
                visibleToDevice = visibleToDevice as Boolean,
                sortOrder = sortOrder as Int,
                thumbUrl = thumbUrl,
                myWatchedSec = myWatchedSec as Int,
                myLastPosSec = myLastPosSec as Int,
                myCompleted = myCompleted as Boolean,
            )
        } else {
            // Some parameters use defaults, go through the synthetic default constructor
            @Suppress("RemoveRedundantQualifierName")
            val localConstructor: Constructor<SafetyVideoResponse> =
                this.constructorRef ?:
                    SafetyVideoResponse::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, String::class.java,
                        String::class.java, Int::class.javaObjectType,
                        Long::class.javaObjectType, String::class.java, String::class.java,
                        String::class.java, Boolean::class.javaPrimitiveType,
                        List::class.java, Boolean::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, String::class.java,
                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        // The lookup is cached so later reads that need defaults reuse it; the
                        // parameter list matches the eighteen properties followed by an Int mask
                        // and a DefaultConstructorMarker.
                        this.constructorRef = it
                    }
            // Passing mask0 tells the constructor which arguments to replace with their defaults;
            // the trailing null fills the marker slot. Non-null properties that were absent arrive
            // as null or placeholder values and are replaced because their bits are set.
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                title ?: throw Util.missingProperty("title", "title", reader),
                description,
                category,
                formCode,
                durationSec,
                sizeBytes,
                sha256,
                status,
                errorMessage,
                required,
                workTypeCodes,
                visibleToDevice,
                sortOrder,
                thumbUrl,
                myWatchedSec,
                myLastPosSec,
                myCompleted,
                mask0,
                null,
            )
        }
    }

    /**
     * Capacity 41 is exactly the length of the result: 20 characters for GeneratedJsonAdapter, 19
     * for SafetyVideoResponse, plus the two parentheses.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter").append('(').append("SafetyVideoResponse").append(')')
    }
}
