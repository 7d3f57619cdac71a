/*
 * Converts SafetyNoticeListResponse to and from a JSON object with the keys items, total, page and
 * size, using Moshi. fromJson matches each key against a fixed option list and decodes its value
 * with a shared delegate adapter. It clears one bit in a mask for each key seen and skips unknown
 * keys. When every key was present it calls the primary constructor; otherwise it passes the mask
 * to the Kotlin defaults constructor, which is found by reflection once and then cached. toJson
 * writes all four keys in a fixed order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class SafetyNoticeListResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SafetyNoticeListResponse>() {
  /**
   * Index order here fixes the branch numbers in fromJson: 0 is items, 1 is total, 2 is page and 3
   * is size.
   */
  private val options: Options = Options.of("items", "total", "page", "size")

  private val listOfSafetyNoticeAdapter: JsonAdapter<List<SafetyNotice>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SafetyNotice::class.java),
      emptySet(), "items")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "total")

  /**
   * Filled lazily by the first payload that is missing a key; volatile so other threads see the
   * cached constructor.
   */
  @Volatile
  private var constructorRef: Constructor<SafetyNoticeListResponse>? = null

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("SafetyNoticeListResponse").append(')') }

  override fun fromJson(reader: JsonReader): SafetyNoticeListResponse {
    var items: List<SafetyNotice>? = null
    var total: Int? = 0
    var page: Int? = 0
    var size: Int? = 0
    // Each bit still set marks a property that was absent and takes its default
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null throws here instead of being stored, so a key that is present can never
          // yield a null property.
          items = listOfSafetyNoticeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items", "items", reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          total = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total", "total", reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          page = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("page", "page", reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          size = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size", "size", reader)
          mask0 = mask0 and 8.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing bits 0 to 3 leaves -16. If only items and total are present, the mask is -1 & ~1 &
    // ~2 = -4, so the defaults path runs and fills page and size.
    if (mask0 == -16) {
      // All properties were present, call the constructor directly
      return SafetyNoticeListResponse(
        items = items as List<SafetyNotice>,
        total = total as Int,
        page = page as Int,
        size = size as Int
      )
    }
    // Some properties were absent, use the synthetic defaults constructor
    val localConstructor: Constructor<SafetyNoticeListResponse> = this.constructorRef
        ?: SafetyNoticeListResponse::class.java.getDeclaredConstructor(List::class.java,
            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The trailing null fills the marker parameter that the synthetic constructor requires.
    return localConstructor.newInstance(items, total, page, size, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value_: SafetyNoticeListResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("items")
    listOfSafetyNoticeAdapter.toJson(writer, value_.items)
    writer.name("total")
    intAdapter.toJson(writer, value_.total)
    writer.name("page")
    intAdapter.toJson(writer, value_.page)
    writer.name("size")
    intAdapter.toJson(writer, value_.size)
    writer.endObject()
  }
}
