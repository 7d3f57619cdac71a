/*
 * Converts ViewerResponse to and from a JSON object with six keys, mapping stream_key to streamKey
 * and skipping unknown keys. fromJson clears one bit of mask0 for each parameter it reads. If all
 * six keys appeared, it calls the plain constructor. Otherwise it passes the mask to Kotlin's
 * defaults constructor, cached in constructorRef after one reflective lookup, so absent keys take
 * the defaults declared on ViewerResponse. toJson writes all six keys in declaration order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import java.lang.reflect.Constructor
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class ViewerResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ViewerResponse>() {
  private val options: Options = Options.of("applied", "action", "viewers",
      "variant", "stream_key", "reason")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "applied")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "action")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "viewers")

  @Volatile
  private var constructorRef: Constructor<ViewerResponse>? = null

  override fun fromJson(reader: JsonReader): ViewerResponse {
    // The initial false and 0 only keep these values non-null; when the key is absent, the mask
    // tells the defaults constructor to ignore them.
    var applied: Boolean? = false
    var action: String? = null
    var viewers: Int? = 0
    var variant: String? = null
    var streamKey: String? = null
    var reason: String? = null
    // Bit n stands for the nth constructor parameter, from applied at bit 0 to reason at bit 5; a
    // bit still set means that key was absent.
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
          applied = booleanAdapter.fromJson(reader)
          // applied and viewers reject JSON null with unexpectedNull, while the four string keys
          // accept null and still clear their bit.
          if (applied == null) {
            throw Util.unexpectedNull("applied", "applied", reader)
          }
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          action = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          viewers = intAdapter.fromJson(reader)
          if (viewers == null) {
            throw Util.unexpectedNull("viewers", "viewers", reader)
          }
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          variant = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          streamKey = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          reason = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffffffc0 is -1 with bits 0 to 5 cleared, which means all six keys were present.
    if (mask0 == 0xffffffc0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ViewerResponse(
          applied = applied as Boolean,
          action = action,
          viewers = viewers as Int,
          variant = variant,
          streamKey = streamKey,
          reason = reason)
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          ViewerResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
          String::class.java, Int::class.javaPrimitiveType, String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Example: the input {"applied":true,"viewers":3} clears bits 0 and 2, giving mask0
      // 0xfffffffa, so action, variant, streamKey and reason take their null defaults.
      return localConstructor.newInstance(
          applied,
          action,
          viewers,
          variant,
          streamKey,
          reason,
          mask0,
          null)
    }
  }

  /**
   * Each nullable string is written as null or dropped, depending on the writer's serializeNulls
   * setting.
   */
  override fun toJson(writer: JsonWriter, value_: ViewerResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("applied")
    booleanAdapter.toJson(writer, value_.applied)
    writer.name("action")
    nullableStringAdapter.toJson(writer, value_.action)
    writer.name("viewers")
    intAdapter.toJson(writer, value_.viewers)
    writer.name("variant")
    nullableStringAdapter.toJson(writer, value_.variant)
    writer.name("stream_key")
    nullableStringAdapter.toJson(writer, value_.streamKey)
    writer.name("reason")
    nullableStringAdapter.toJson(writer, value_.reason)
    writer.endObject()
  }

  /**
   * The capacity of 36 is the exact length of GeneratedJsonAdapter(ViewerResponse).
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ViewerResponse").append(')') }
}
