/*
 * Reads and writes ManagerMessagePreviousAck as a JSON object with the keys user_id, user_name,
 * source and acked_at. All four are nullable strings read through one shared adapter. fromJson
 * tracks which keys appeared in a four-bit mask. It uses the plain constructor when all four
 * appeared, and otherwise the defaults constructor, which it looks up once by reflection. toJson
 * names the four keys in the same order as the options table.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ManagerMessagePreviousAckJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ManagerMessagePreviousAck>() {
  /**
   * Positions here are the values selectName returns, and they map to mask bits 1, 2, 4 and 8 in
   * turn.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("user_id", "user_name", "source",
      "acked_at")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "userId")

  /**
   * Volatile makes a stored reference visible to other threads. Concurrent first calls may each
   * perform the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ManagerMessagePreviousAck>? = null

  override fun fromJson(reader: JsonReader): ManagerMessagePreviousAck {
    reader.beginObject()

    var userId: String? = null
    var userName: String? = null
    var source: String? = null
    var ackedAt: String? = null
    // Each cleared bit marks a property that was read; the others take their defaults.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          userId = nullableStringAdapter.fromJson(reader)
          // Reading a key twice keeps the later value, and clearing a bit that is already cleared
          // changes nothing.
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          userName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          source = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          ackedAt = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 8.inv()
        }
      }
    }
    reader.endObject()
    // -16 is -1 with the low four bits cleared. An object missing only acked_at leaves -8.
    if (mask0 == -16) {
      // Every property was present.
      return ManagerMessagePreviousAck(
          userId = userId,
          userName = userName,
          source = source,
          ackedAt = ackedAt,
      )
    } else {
      // Missing properties are filled by the synthetic defaults constructor.
      val localConstructor: Constructor<ManagerMessagePreviousAck> = this.constructorRef
          ?: ManagerMessagePreviousAck::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, String::class.java,
              Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // For mask -8, bit 8 is still set, so ackedAt gets its default while the three values that
      // were read are used.
      return localConstructor.newInstance(
          userId,
          userName,
          source,
          ackedAt,
          mask0,
          null,
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ManagerMessagePreviousAck?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("user_id")
    nullableStringAdapter.toJson(writer, value_.userId)
    writer.name("user_name")
    nullableStringAdapter.toJson(writer, value_.userName)
    writer.name("source")
    nullableStringAdapter.toJson(writer, value_.source)
    writer.name("acked_at")
    nullableStringAdapter.toJson(writer, value_.ackedAt)
    writer.endObject()
  }

  /**
   * 47 is the exact length of the result: 21 prefix characters, 25 for the name and the
   * parenthesis.
   */
  override fun toString(): String = buildString(capacity = 47) {
      append("GeneratedJsonAdapter(").append("ManagerMessagePreviousAck").append(')') }
}
