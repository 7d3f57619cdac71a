/*
 * Converts between JSON objects and WelneVanListResponse, with a required items list and three
 * integer paging fields. fromJson rejects a null items value or a missing items key, and rejects
 * null integers. It clears one mask bit for each integer key it finds. When all three integer keys
 * are present, it calls the plain constructor. Otherwise a cached reflective constructor receives
 * the mask so the absent fields take their declared defaults.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WelneVanListResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WelneVanListResponse>() {
    /**
     * The position of each name here is the index that the when branches in fromJson match on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "items", "total", "page", "size"
    )
    
    private val listOfWelneVanRequestResponseAdapter: JsonAdapter<List<WelneVanRequestResponse>> = 
        moshi.adapter(
            Types.newParameterizedType(List::class.java, WelneVanRequestResponse::class.java),
            setOf(),
            "items"
        )
    
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, setOf(), "total")
    
    @Volatile
    private var constructor: Constructor<WelneVanListResponse>? = null
    
    override fun fromJson(reader: JsonReader): WelneVanListResponse {
        var items: List<WelneVanRequestResponse>? = null
        // These starting values reach the constructor only when the field's bit stays set, and in
        // that case the declared default replaces them.
        var total: Int = 0
        var page: Int = 0
        var size: Int = 0
        // A set bit marks a parameter that keeps its default value
        var mask = -1
        
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    items = listOfWelneVanRequestResponseAdapter.fromJson(reader)
                    // An explicit JSON null for items fails here, while a missing items key fails
                    // after the object ends.
                    if (items == null) {
                        throw Util.unexpectedNull("items", "items", reader)
                    }
                }
                1 -> {
                    // A null integer is rejected because the property is a non-null Int.
                    total = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total", "total", reader)
                    mask = mask and 0b0010.inv()
                }
                2 -> {
                    page = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("page", "page", reader)
                    mask = mask and 0b0100.inv()
                }
                3 -> {
                    size = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size", "size", reader)
                    mask = mask and 0b1000.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        
        // Bit 0 belongs to items, which has no default, so it is never cleared. All three integer
        // keys present therefore leaves mask equal to the inverse of 0b1110.
        if (mask == 0b1110.inv()) {
            if (items == null) {
                throw Util.missingProperty("items", "items", reader)
            }
            return WelneVanListResponse(items, total, page, size)
        }
        
        var ctor = this.constructor
        if (ctor == null) {
            ctor = WelneVanListResponse::class.java.getDeclaredConstructor(
                List::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            this.constructor = ctor
        }
        
        // This check runs after the constructor lookup, so a missing items key still fails on this
        // path.
        if (items == null) {
            throw Util.missingProperty("items", "items", reader)
        }
        
        // For example, {"items":[],"page":2} clears only bit 2. Total and size keep their bits set
        // and become 0 and 20, and page becomes 2.
        return ctor.newInstance(items, total, page, size, mask, null)
    }
    
    override fun toJson(writer: JsonWriter, value_: WelneVanListResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        
        writer.beginObject()
        writer.name("items")
        listOfWelneVanRequestResponseAdapter.toJson(writer, value_.items)
        writer.name("total")
        intAdapter.toJson(writer, value_.total)
        writer.name("page")
        intAdapter.toJson(writer, value_.page)
        writer.name("size")
        intAdapter.toJson(writer, value_.size)
        writer.endObject()
    }
    
    override fun toString(): String = "GeneratedJsonAdapter(WelneVanListResponse)"
}
