/*
 * Converts PttPagination to and from a JSON object with the keys next_cursor and has_more,
 * skipping any unknown keys on read. fromJson records in a bit mask which keys it saw. When both
 * keys appear, it calls the primary constructor. Otherwise it looks up Kotlin's default-argument
 * constructor, caches it and uses it, so absent fields take PttPagination's declared defaults.
 * toJson always writes both keys.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

public class PttPaginationJsonAdapter(moshi: Moshi) : JsonAdapter<PttPagination>() {
  private val options: Options = Options.of("next_cursor", "has_more")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "nextCursor")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "hasMore")

  @Volatile
  private var constructorRef: Constructor<PttPagination>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("PttPagination").append(')')
  }

  override fun fromJson(reader: JsonReader): PttPagination {
    var nextCursor: String? = null
    // The false is only a placeholder: if has_more is absent, its mask bit stays set and the
    // default-argument constructor substitutes PttPagination's own default.
    var hasMore: Boolean? = false
    // A set bit marks a property not yet read: bit 0 is next_cursor and bit 1 is has_more. The
    // value -1 starts with every bit set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          nextCursor = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          hasMore = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasMore", "has_more",
              reader)
          mask0 = mask0 and 2.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means bits 0 and 1 were both cleared. For example, a body with only next_cursor
    // leaves 0xfffffffe, so the else branch runs and hasMore takes its default.
    if (mask0 == 0xfffffffc.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return PttPagination(
        nextCursor,
        hasMore as kotlin.Boolean
      )
    } else {
      // Some properties were absent: use the synthetic default-argument constructor.
      val localConstructor: Constructor<PttPagination> = this.constructorRef ?:
          PttPagination::class.java.getDeclaredConstructor(String::class.java,
          Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          nextCursor,
          hasMore,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, `value_`: PttPagination?) {
    if (`value_` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("next_cursor")
    nullableStringAdapter.toJson(writer, `value_`.nextCursor)
    writer.name("has_more")
    booleanAdapter.toJson(writer, `value_`.hasMore)
    writer.endObject()
  }
}
