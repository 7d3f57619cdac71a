/*
 * Reads and writes PpePhotoUrls as a JSON object of five string-or-null keys, all through one
 * nested string adapter. fromJson tracks in a bitmask which keys were present. When all five
 * appear it calls the constructor directly. Otherwise it reflectively calls Kotlin's defaults
 * constructor, which here supplies null for each missing key. toJson writes the five keys in
 * declaration order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PpePhotoUrlsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PpePhotoUrls>() {
  /**
   * Positions 0 to 4 match the when branches and mask bits 0 to 4.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("front", "left", "right", "back",
      "ptz")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "front")

  /**
   * Filled lazily by the first fromJson call that finds a missing key.
   */
  @Volatile
  private var constructorRef: Constructor<PpePhotoUrls>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("PpePhotoUrls").append(')')
  }

  override fun fromJson(reader: JsonReader): PpePhotoUrls {
    var front: String? = null
    var left: String? = null
    var right: String? = null
    var back: String? = null
    var ptz: String? = null
    // Each key read clears bit i, where i is its index in options; a JSON null still counts as
    // present.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          front = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          left = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          right = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          back = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          ptz = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        else -> continue
      }
    }
    reader.endObject()
    // Example: with only front and ptz present, mask0 = -1 and ~1 and ~16 = 0xffffffee, which
    // differs from 0xffffffe0, so left, right and back take their null defaults. Since every
    // default is null, both paths yield the same object.
    return if (mask0 == 0xffffffe0.toInt()) {
      // We can invoke the like-named PpePhotoUrls constructor by reference directly because it has
      // the expected parameter types.
      PpePhotoUrls(
          front = front,
          left = left,
          right = right,
          back = back,
          ptz = ptz
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor, which accounts for optional
      // parameters in the declared constructor.
      @Suppress("UNCHECKED_CAST")
      var localConstructor = constructorRef
      localConstructor = localConstructor ?: PpePhotoUrls::class.java.getDeclaredConstructor(
          java.lang.String::class.java,
          java.lang.String::class.java,
          java.lang.String::class.java,
          java.lang.String::class.java,
          java.lang.String::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER
      ).also { constructorRef = it }
      // The trailing null fills the marker parameter of the defaults constructor.
      val args = arrayOf(front, left, right, back, ptz, mask0, null)
      localConstructor.newInstance(*args)
    }
  }

  override fun toJson(writer: JsonWriter, `value_`: PpePhotoUrls?) {
    // Writing a null object needs the nullSafe() wrapper.
    if (`value_` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("front")
    nullableStringAdapter.toJson(writer, `value_`.front)
    writer.name("left")
    nullableStringAdapter.toJson(writer, `value_`.left)
    writer.name("right")
    nullableStringAdapter.toJson(writer, `value_`.right)
    writer.name("back")
    nullableStringAdapter.toJson(writer, `value_`.back)
    writer.name("ptz")
    nullableStringAdapter.toJson(writer, `value_`.ptz)
    writer.endObject()
  }
}
