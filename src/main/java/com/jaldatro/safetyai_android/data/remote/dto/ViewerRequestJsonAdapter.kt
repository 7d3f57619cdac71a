/*
 * Converts ViewerRequest to and from a JSON object with the keys action, viewer_id and quality.
 * fromJson reads the keys in any order into locals and uses a bitmask to record whether quality
 * was present. If quality was present, it calls the plain constructor. If not, it calls Kotlin's
 * defaults constructor, which is found by reflection and cached in constructorRef. toJson writes
 * the three keys in a fixed order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import java.lang.reflect.Constructor
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class ViewerRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ViewerRequest>() {
  /**
   * selectName returns the index in this list, so cases 0, 1 and 2 below are action, viewer_id and
   * quality; any other key gives -1.
   */
  private val options: Options = Options.of("action", "viewer_id", "quality")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "action")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "quality")

  @Volatile
  private var constructorRef: Constructor<ViewerRequest>? = null

  override fun fromJson(reader: JsonReader): ViewerRequest {
    var action: String? = null
    var viewerId: String? = null
    var quality: String? = null
    // All bits start set, and reading quality clears bit 2, the only bit this method ever clears.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          action = stringAdapter.fromJson(reader)
          if (action == null) {
            throw Util.unexpectedNull("action", "action", reader)
          }
        }
        1 -> {
          viewerId = stringAdapter.fromJson(reader)
          if (viewerId == null) {
            throw Util.unexpectedNull("viewerId", "viewer_id", reader)
          }
        }
        2 -> {
          quality = nullableStringAdapter.fromJson(reader)
          // The bit is cleared even when the value is JSON null, so an explicit null is passed as
          // null instead of being replaced by the default.
          mask0 = mask0 and 0x00000004.inv()
        }
      }
    }
    reader.endObject()
    // 0xfffffffb is -1 with only bit 2 cleared, so the direct call happens exactly when quality
    // appeared in the input.
    if (mask0 == 0xfffffffb.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ViewerRequest(
          action = action ?: throw Util.missingProperty("action", "action", reader),
          viewerId = viewerId ?: throw Util.missingProperty("viewerId", "viewer_id", reader),
          quality = quality)
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          ViewerRequest::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // With quality absent, mask0 stays -1, so the defaults constructor supplies quality's
      // declared default; the trailing null fills the marker parameter.
      return localConstructor.newInstance(
          action ?: throw Util.missingProperty("action", "action", reader),
          viewerId ?: throw Util.missingProperty("viewerId", "viewer_id", reader),
          quality,
          mask0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: ViewerRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("action")
    stringAdapter.toJson(writer, value_.action)
    writer.name("viewer_id")
    stringAdapter.toJson(writer, value_.viewerId)
    writer.name("quality")
    nullableStringAdapter.toJson(writer, value_.quality)
    writer.endObject()
  }

  /**
   * The initial capacity of 35 is the exact length of GeneratedJsonAdapter(ViewerRequest).
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ViewerRequest").append(')') }
}
