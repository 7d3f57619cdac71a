/*
 * Converts PaginatedResponse<T> to and from JSON for an element type chosen by the caller. The
 * constructor receives the resolved type for T and builds a List<T> adapter from it, while one Int
 * adapter serves total, page and size. fromJson records in mask0 which of the four keys appeared,
 * then uses the plain constructor or a cached reflective defaults constructor. toJson writes all
 * four keys.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.lang.reflect.Type

@Suppress("NAME_SHADOWING", "UncheckedCast")
public class PaginatedResponseJsonAdapter<T>(
  moshi: Moshi,
  types: Array<Type>,
) : JsonAdapter<PaginatedResponse<T>>() {
  private val listOfTNullableAnyAdapter: JsonAdapter<List<T>>

  init {
    // Exactly one Type, standing for T, is accepted; any other count throws
    // IllegalArgumentException.
    require(types.size == 1) { "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}" }

    val tJsonType = types[0]
    listOfTNullableAnyAdapter = moshi.adapter(Types.newParameterizedType(List::class.java, tJsonType), emptySet(),
        "items")
  }

  private val options: JsonReader.Options = JsonReader.Options.of("items", "total", "page", "size")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
      emptySet(), "total")

  @Volatile
  private var constructorRef: Constructor<PaginatedResponse<T>>? = null

  override fun toString(): String = "GeneratedJsonAdapter(PaginatedResponse)"

  override fun fromJson(reader: JsonReader): PaginatedResponse<T> {
    var items: List<T>? = null
    var total: Int? = null
    var page: Int? = null
    var size: Int? = null
    // mask0 starts with all bits set; reading a key clears its bit: items bit 0, total bit 1, page
    // bit 2, size bit 3.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws even though the field has a default; only an absent key
          // falls back to it.
          items = listOfTNullableAnyAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("items", "items", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          total = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total", "total", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          page = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("page", "page", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          size = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size", "size", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 means all four bits were cleared, so every local was assigned and the !!
    // operators and the cast cannot fail.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return PaginatedResponse(
          items = items as List<T>,
          total = total!!,
          page = page!!,
          size = size!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor = this.constructorRef ?: (PaginatedResponse::class.java.getDeclaredConstructor(List::class.java,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER) as Constructor<PaginatedResponse<T>>).also {
          this.constructorRef = it }
      // Example: {"items":[],"total":5} leaves mask0 at 0xfffffffc; bits 2 and 3 stay set, so the
      // constructor ignores the 1 and 0 passed here and applies the page and size defaults.
      return localConstructor.newInstance(
          items,
          total ?: 0,
          page ?: 1,
          size ?: 0,
          mask0,
          null
      ) as PaginatedResponse<T>
    }
  }

  /**
   * A null value_ throws; every field is non-null, so each of the four keys is written with a
   * value.
   */
  override fun toJson(writer: JsonWriter, value_: PaginatedResponse<T>?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("items")
    listOfTNullableAnyAdapter.toJson(writer, value_.items)
    writer.name("total")
    intAdapter.toJson(writer, value_.total)
    writer.name("page")
    intAdapter.toJson(writer, value_.page)
    writer.name("size")
    intAdapter.toJson(writer, value_.size)
    writer.endObject()
  }
}
