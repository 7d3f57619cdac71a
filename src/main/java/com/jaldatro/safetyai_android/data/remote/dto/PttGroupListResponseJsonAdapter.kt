/*
 * Converts PttGroupListResponse to and from JSON with Moshi. fromJson requires a non-null data
 * list and tracks in a one-bit mask whether pagination appeared. It uses the plain constructor
 * when pagination appeared and a cached defaulting constructor when it did not. toJson always
 * writes both keys.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PttGroupListResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PttGroupListResponse>() {
    private val options = JsonReader.Options.of("data", "pagination")
    private val listOfPttGroupResponseAdapter = moshi.adapter<List<PttGroupResponse>>(
        Types.newParameterizedType(List::class.java, PttGroupResponse::class.java),
        emptySet(),
        "data",
    )
    private val nullablePttPaginationAdapter = moshi.adapter<PttPagination?>(PttPagination::class.java, emptySet(), "pagination")

    @Volatile
    private var constructorRef: Constructor<PttGroupListResponse>? = null

    override fun fromJson(reader: JsonReader): PttGroupListResponse {
        reader.beginObject()
        var data: List<PttGroupResponse>? = null
        var pagination: PttPagination? = null
        // Bit 1 matches the pagination parameter and is cleared whenever that key is read, even
        // when its value is a JSON null.
        var mask1 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                // A null data value throws at once, naming the property data_; a missing one
                // throws after the loop.
                0 -> data = listOfPttGroupResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)
                1 -> { pagination = nullablePttPaginationAdapter.fromJson(reader); mask1 = mask1 and 0xfffffffd.toInt() }
            }
        }
        reader.endObject()
        // 0xfffffffd means pagination was read. If it was absent, mask1 stays -1 and the
        // reflective path lets the declared default of null fill pagination.
        return if (mask1 == 0xfffffffd.toInt()) {
            PttGroupListResponse(data = data ?: throw Util.missingProperty("data_", "data", reader), pagination = pagination)
        } else {
            // The constructor is looked up on first need and kept in the volatile field for later
            // calls.
            val constructorRef = this.constructorRef ?: PttGroupListResponse::class.java.getDeclaredConstructor(List::class.java, PttPagination::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            constructorRef.newInstance(data ?: throw Util.missingProperty("data_", "data", reader), pagination, mask1, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: PttGroupListResponse?) {
        // Null values must be wrapped with nullSafe() before writing.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("data")
        listOfPttGroupResponseAdapter.toJson(writer, value.data)
        writer.name("pagination")
        nullablePttPaginationAdapter.toJson(writer, value.pagination)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PttGroupListResponse)"
}
