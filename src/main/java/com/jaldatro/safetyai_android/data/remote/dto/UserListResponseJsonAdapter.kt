/*
 * Reads and writes UserListResponse JSON for Moshi, passing each items element to the UserListItem
 * adapter through a list adapter. fromJson tracks in a bitmask which of total, page and size were
 * present. If any is missing, it builds the object through the cached default-argument constructor
 * so the class defaults apply. toJson writes all four keys in order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserListResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UserListResponse>() {
    private val options: Options = Options.of("items", "total", "page", "size")

    private val listOfUserListItemAdapter: JsonAdapter<List<UserListItem>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, UserListItem::class.java),
            emptySet(), "items")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "total")

    @Volatile
    private var constructorRef: Constructor<UserListResponse>? = null

    override fun toString(): String = buildString(38) { append("GeneratedJsonAdapter(UserListResponse)") }

    override fun fromJson(reader: JsonReader): UserListResponse {
        var items: List<UserListItem>? = null
        // These zeros are only placeholders: when a key is absent its mask bit stays set and the
        // constructor substitutes the class default, so page becomes 1, not 0.
        var total: Int = 0
        var page: Int = 0
        var size: Int = 0
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // items is required: a JSON null throws here, and a missing key throws
                // missingProperty before construction.
                0 -> items =
                    listOfUserListItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items",
                        "items", reader)
                1 -> {
                    // A JSON null for any of the three Int fields throws instead of falling back
                    // to the default.
                    total = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total", "total", reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    page = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("page", "page", reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    size = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size", "size", reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -0b1111 is -15, the mask with bits 1 to 3 cleared, meaning total, page and size all
        // appeared.
        if (mask0 == -0b00000000000000000000000000001111) {
                return UserListResponse(
                items = items ?: throw Util.missingProperty("items", "items", reader),
                total = total,
                page = page,
                size = size,
            )
        } else {
            // The parameter types mirror the synthetic constructor: items, the three Ints, the Int
            // mask and the marker.
            val localConstructor: Constructor<UserListResponse> =
                (constructorRef ?: UserListResponse::class.java.getDeclaredConstructor(List::class.java,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it })
            // Example: {"items":[]} leaves the mask at -1, so total, page and size become 0, 1 and
            // 20.
            return localConstructor.newInstance(
                items ?: throw Util.missingProperty("items", "items", reader),
                total,
                page,
                size,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: UserListResponse?) {
        // A null value is rejected; wrap the adapter with nullSafe() to write JSON null instead.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("items")
        listOfUserListItemAdapter.toJson(writer, value_.items)
        writer.name("total")
        intAdapter.toJson(writer, value_.total)
        writer.name("page")
        intAdapter.toJson(writer, value_.page)
        writer.name("size")
        intAdapter.toJson(writer, value_.size)
        writer.endObject()
    }
}
