/*
 * Reads and writes MediaMtxSource JSON with Moshi, handling only the "type" key and skipping any
 * other key. A bitmask records whether "type" appeared. If it did, the constructor is called
 * directly, even when the value is null. If it did not, a cached defaults constructor is called by
 * reflection so the class default applies. toJson always emits "type", and a null value is written
 * by the nullable string adapter.
 */
package com.jaldatro.safetyai_android.data.remote.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MediaMtxSourceJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MediaMtxSource>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "type")

  @Volatile
  private var constructorRef: Constructor<MediaMtxSource>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("MediaMtxSource").append(')') }

  override fun fromJson(reader: JsonReader): MediaMtxSource {
    var type: String? = null
    // All bits set means every defaultable parameter is still missing; only bit 0 is used, for
    // type.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          type = nullableStringAdapter.fromJson(reader)
          // Clearing bit 0 marks type as supplied, so -1 becomes 0xfffffffe, which matches the
          // check after the loop.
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
    // Fails when "type" never appeared, because bit 0 is still set and the mask stays -1.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return MediaMtxSource(
          type = type
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (includes transient arguments, but we skip those)
      val localConstructor = this.constructorRef ?:
          MediaMtxSource::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Passing the mask with bit 0 set makes the defaults constructor fill type from its declared
      // default; the final null fills the marker argument.
      return localConstructor.newInstance(
          type,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: MediaMtxSource?) {
    // Null values are rejected; the nullSafe wrapper named in the message must be applied by the
    // caller.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.endObject()
  }
}
