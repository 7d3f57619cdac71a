/*
 * Reads and writes MonitorEcho as a JSON object of three integer counts: total, danger and
 * pending. fromJson skips unknown keys, fails on a JSON null for any count, and records in a
 * bitmask which keys appeared. When some keys are missing, it calls the Kotlin default-argument
 * constructor, which is cached after its first lookup, so those counts take the class defaults.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class MonitorEchoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MonitorEcho>() {
  private val options: Options = Options.of("total", "danger", "pending")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "total")

  /**
   * Cached lazily; if two threads race, each looks up the same constructor, so storing it twice
   * does no harm.
   */
  @Volatile
  private var constructorRef: Constructor<MonitorEcho>? = null

  override fun toString(): String = buildString(33) { append("GeneratedJsonAdapter(MonitorEcho)") }
  override fun toJson(writer: JsonWriter, `value`: MonitorEcho?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("total")
    intAdapter.toJson(writer, `value`.total)
    writer.name("danger")
    intAdapter.toJson(writer, `value`.danger)
    writer.name("pending")
    intAdapter.toJson(writer, `value`.pending)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): MonitorEcho {
    // These zeros are placeholders; when a key is missing its bit stays set, and the
    // default-argument constructor uses the class default instead of this value.
    var total: Int? = 0
    var danger: Int? = 0
    var pending: Int? = 0
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // total
        0 -> {
          // A JSON null for total ends parsing with an exception rather than storing null, since
          // the property is a non-null Int.
          total = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total", "total", reader)
          mask0 = mask0 and 0x1.inv()
        }
        // danger
        1 -> {
          danger = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("danger", "danger", reader)
          mask0 = mask0 and 0x2.inv()
        }
        // pending
        2 -> {
          pending = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pending", "pending", reader)
          mask0 = mask0 and 0x4.inv()
        }
      }
    }
    reader.endObject()
    // When all three keys arrived, the !! calls cannot fail, because every branch assigned a
    // non-null value.
    return if (mask0 == -8)  {
      MonitorEcho(
        total = total!!,
        danger = danger!!,
        pending = pending!!
      )
    } else {
      val localConstructor: Constructor<MonitorEcho> = this.constructorRef ?:
          MonitorEcho::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask tells the constructor which parameters to default, and the trailing null fills
      // the marker parameter.
      localConstructor.newInstance(
          total,
          danger,
          pending,
          mask0,
          null
      )
    }
  }
}
