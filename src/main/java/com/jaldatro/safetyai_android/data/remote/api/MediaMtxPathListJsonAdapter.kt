/*
 * Converts between JSON objects and MediaMtxPathList with Moshi, reading only the "items" key and
 * skipping any other key with its value. fromJson records which constructor parameters it saw in a
 * bitmask. When "items" was present, it calls the constructor directly. Otherwise it calls the
 * synthetic defaults constructor by reflection, so the class's own default for items applies.
 * toJson always writes "items" and hands the list to a nested adapter for List<MediaMtxPath>.
 */
package com.jaldatro.safetyai_android.data.remote.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MediaMtxPathListJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MediaMtxPathList>() {
  private val options: JsonReader.Options = JsonReader.Options.of("items")

  private val listOfMediaMtxPathAdapter: JsonAdapter<List<MediaMtxPath>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MediaMtxPath::class.java),
      emptySet(), "items")

  @Volatile
  private var constructorRef: Constructor<MediaMtxPathList>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("MediaMtxPathList").append(')') }

  override fun fromJson(reader: JsonReader): MediaMtxPathList {
    var items: List<MediaMtxPath>? = null
    // Starts with every bit set; a bit still set after the loop means that parameter was absent
    // and must take its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          items = listOfMediaMtxPathAdapter.fromJson(reader)
          // Bit 0 is cleared even when the JSON value is null, so an explicit null is kept rather
          // than replaced by the default: -1 and 0xfffffffe gives 0xfffffffe.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return MediaMtxPathList(
          items = items
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (includes transient arguments, but we skip those)
      val localConstructor = this.constructorRef ?:
          MediaMtxPathList::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask tells the defaults constructor to substitute the default for items while bit 0 is
      // still set, and the trailing null fills the marker parameter.
      return localConstructor.newInstance(
          items,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: MediaMtxPathList?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("items")
    listOfMediaMtxPathAdapter.toJson(writer, value_.items)
    writer.endObject()
  }
}
