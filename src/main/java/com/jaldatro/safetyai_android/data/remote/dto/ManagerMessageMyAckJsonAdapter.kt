/*
 * Reads and writes ManagerMessageMyAck as a JSON object with the keys acked_at and source, both
 * nullable strings. fromJson clears one mask bit for each key it finds. It uses the plain
 * constructor only when both keys appeared, and otherwise the cached defaults constructor. toJson
 * names both keys on every call.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ManagerMessageMyAckJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ManagerMessageMyAck>() {
  /**
   * Index 0 (acked_at) pairs with mask bit 1, and index 1 (source) with bit 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("acked_at", "source")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "ackedAt")

  @Volatile
  private var constructorRef: Constructor<ManagerMessageMyAck>? = null

  override fun fromJson(reader: JsonReader): ManagerMessageMyAck {
    reader.beginObject()

    var ackedAt: String? = null
    var source: String? = null
    // Each cleared bit marks a property that was read; the others take their defaults.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unrecognised keys are skipped together with their values, leaving both properties
          // untouched.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          ackedAt = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          source = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
      }
    }
    reader.endObject()
    // -4 is -1 with bits 1 and 2 cleared. An object with only acked_at leaves -2 and takes the
    // other branch.
    if (mask0 == -4) {
      // Every property was present.
      return ManagerMessageMyAck(
          ackedAt = ackedAt,
          source = source,
      )
    } else {
      // Missing properties are filled by the synthetic defaults constructor.
      val localConstructor: Constructor<ManagerMessageMyAck> = this.constructorRef
          ?: ManagerMessageMyAck::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask tells the constructor to use the default for source while its bit is still set.
      // The final null fills the marker parameter.
      return localConstructor.newInstance(
          ackedAt,
          source,
          mask0,
          null,
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ManagerMessageMyAck?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("acked_at")
    nullableStringAdapter.toJson(writer, value_.ackedAt)
    writer.name("source")
    nullableStringAdapter.toJson(writer, value_.source)
    writer.endObject()
  }

  /**
   * 41 is the exact length of the result: 21 prefix characters, 19 for the name and the
   * parenthesis.
   */
  override fun toString(): String = buildString(capacity = 41) {
      append("GeneratedJsonAdapter(").append("ManagerMessageMyAck").append(')') }
}
