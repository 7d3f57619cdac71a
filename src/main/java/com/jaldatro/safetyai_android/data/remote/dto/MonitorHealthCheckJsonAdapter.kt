/*
 * Serializes MonitorHealthCheck to and from a JSON object with five nullable string keys: id,
 * worker_name, result, fail_reasons and measured_at. One shared string adapter handles every
 * field. fromJson matches keys by their position in options and clears one mask bit per key found.
 * It ends by calling the plain constructor when all five keys arrived, or the cached
 * default-argument constructor otherwise. toJson requires a non-null value and emits the keys in
 * the same fixed order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class MonitorHealthCheckJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MonitorHealthCheck>() {
  /**
   * Position in this list is both the branch index in fromJson and the bit number in the mask, so
   * id is bit 0x1 and measured_at is bit 0x10.
   */
  private val options: Options = Options.of("id", "worker_name", "result", "fail_reasons",
      "measured_at")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "id")

  @Volatile
  private var constructorRef: Constructor<MonitorHealthCheck>? = null

  override fun toString(): String = buildString(40) { append("GeneratedJsonAdapter(MonitorHealthCheck)") }
  override fun toJson(writer: JsonWriter, `value`: MonitorHealthCheck?) {
    // A null top-level value throws, so callers that want null output must wrap the adapter with
    // nullSafe().
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, `value`.id)
    writer.name("worker_name")
    nullableStringAdapter.toJson(writer, `value`.workerName)
    writer.name("result")
    nullableStringAdapter.toJson(writer, `value`.result)
    writer.name("fail_reasons")
    nullableStringAdapter.toJson(writer, `value`.failReasons)
    writer.name("measured_at")
    nullableStringAdapter.toJson(writer, `value`.measuredAt)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): MonitorHealthCheck {
    var id: String? = null
    var workerName: String? = null
    var result: String? = null
    var failReasons: String? = null
    var measuredAt: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key runs its branch again, so the last value wins; unknown keys are skipped
      // together with their values.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // id
          id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          // worker_name
          workerName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          // result
          result = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          // fail_reasons
          failReasons = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          // measured_at
          measuredAt = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
      }
    }
    reader.endObject()
    // Clearing the five low bits of -1 yields -32; a body with only id and result leaves -1 & ~0x1
    // & ~0x4 = -6, which sends control to the default-filling path.
    return if (mask0 == -32)  {
      MonitorHealthCheck(
        id = id,
        workerName = workerName,
        result = result,
        failReasons = failReasons,
        measuredAt = measuredAt
      )
    } else {
      // The lookup matches five String parameters, then the int mask, then the marker type; adding
      // a property to MonitorHealthCheck changes this signature and the -32 test.
      val localConstructor: Constructor<MonitorHealthCheck> = this.constructorRef ?:
          MonitorHealthCheck::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          id,
          workerName,
          result,
          failReasons,
          measuredAt,
          mask0,
          null
      )
    }
  }
}
