/*
 * Converts between JSON objects with items, total, page and size keys and DeviceListResponse using
 * Moshi; items goes through the List<DeviceResponse> adapter that Moshi supplies. All four
 * properties have defaults, so fromJson tracks every key in a four-bit mask. If all four keys
 * appear, it calls the primary constructor; otherwise a cached reflective constructor fills in the
 * missing ones. A key that holds JSON null fails rather than falling back to its default.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DeviceListResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DeviceListResponse>() {
    /**
     * The index of each key is the branch number in fromJson and selects mask bit 1 shl index, so
     * items maps to 0x1 and size to 0x8.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "items",
        "total",
        "page",
        "size",
    )

    private val listOfDeviceResponseAdapter: JsonAdapter<List<DeviceResponse>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, DeviceResponse::class.java), emptySet(), "items")

    /**
     * One int adapter serves total, page and size; the !! holds because Int has a primitive Java
     * type.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "total")

    /**
     * Filled on the first fromJson that needs defaults and reused afterwards; racing threads would
     * store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<DeviceListResponse>? = null

    override fun fromJson(reader: JsonReader): DeviceListResponse {
        var items: List<DeviceResponse>? = null
        var total: Int = 0
        // These zeros are placeholders: when a key is absent its mask bit stays set and the
        // constructor substitutes the declared default, so page never ends up 0 from this line
        // alone.
        var page: Int = 0
        var size: Int = 0
        // Each cleared bit marks a defaulted property that was present in the JSON.
        var mask0 = -1
        reader.beginObject()
        // Keys not in options give -1 and are skipped with their values, so extra fields in the
        // response do not fail parsing.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for items, total, page or size throws here instead of yielding
                    // the default.
                    items = listOfDeviceResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items", "items", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    total = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total", "total", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    page = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("page", "page", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    size = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size", "size", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All defaulted properties were read, so the primary constructor can be used directly.
        if (mask0 == -16) {
            // The cast of items cannot fail in this branch: bit 0x1 is cleared only after a
            // non-null list was read.
            return DeviceListResponse(
                items = items as List<DeviceResponse>,
                total = total,
                page = page,
                size = size,
            )
        }
        // Example: {"items":[],"total":3} clears 0x1 and 0x2, giving -4; bits 0x4 and 0x8 stay
        // set, so page and size come out as 1 and 20 and the zeros passed below are ignored.
        val localConstructor = this.constructorRef ?: DeviceListResponse::class.java.getDeclaredConstructor(
            List::class.java,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            items,
            total,
            page,
            size,
            mask0,
            null,
        )
    }

    /**
     * Every property is non-null, so all four keys are always written with values.
     */
    override fun toJson(writer: JsonWriter, value: DeviceListResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("items")
        listOfDeviceResponseAdapter.toJson(writer, value.items)
        writer.name("total")
        intAdapter.toJson(writer, value.total)
        writer.name("page")
        intAdapter.toJson(writer, value.page)
        writer.name("size")
        intAdapter.toJson(writer, value.size)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DeviceListResponse)"
}
