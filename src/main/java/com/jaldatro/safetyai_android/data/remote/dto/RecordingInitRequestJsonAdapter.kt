/*
 * Converts RecordingInitRequest to and from JSON with Moshi. Each value type is handled by an
 * adapter taken from the Moshi instance once, at construction. Reading walks the object's keys and
 * matches each one to an index in the options table. It stores the value in a local and clears a
 * bit in mask0 for each defaulted parameter that appeared. The mask then picks either the plain
 * constructor or a defaults constructor found by reflection and cached in constructorRef. Writing
 * emits all five keys in a fixed order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class RecordingInitRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RecordingInitRequest>() {
  /**
   * The order of these names fixes the indices returned by selectName, so it must match the when
   * branches in fromJson.
   */
  private val options: Options = Options.of("camera_position", "started_at", "ended_at",
      "duration_sec", "size_bytes")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "cameraPosition")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "startedAt")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "durationSec")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "sizeBytes")

  /**
   * Filled on first use; two threads may both do the lookup, which only repeats the work.
   */
  @Volatile
  private var constructorRef: Constructor<RecordingInitRequest>? = null

  override fun toString(): String = "GeneratedJsonAdapter(RecordingInitRequest)"

  override fun fromJson(reader: JsonReader): RecordingInitRequest {
    var cameraPosition: String? = null
    var startedAt: String? = null
    var endedAt: String? = null
    var durationSec: Int? = null
    var sizeBytes: Long? = null
    // Starts with every bit set; bit n stands for constructor parameter n, and a cleared bit means
    // that value came from JSON. Bit 0 (cameraPosition) is never cleared because it has no
    // default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A camera_position key that is present but null fails here; a missing one fails later,
        // when the object is built.
        0 -> {
          // camera_position
          cameraPosition = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cameraPosition",
              "camera_position", reader)
        }
        1 -> {
          // started_at
          startedAt = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0000002.inv()
        }
        2 -> {
          // ended_at
          endedAt = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0000004.inv()
        }
        3 -> {
          // duration_sec
          durationSec = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x0000008.inv()
        }
        4 -> {
          // size_bytes
          sizeBytes = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0x0000010.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe1 is all bits set except bits 1 through 4, so it matches only when all four
    // optional keys were read. Example: a body with only camera_position and started_at leaves
    // 0xfffffffd, which takes the reflective path.
    return if (mask0 == 0xffffffe1.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      RecordingInitRequest(
          cameraPosition = cameraPosition ?: throw Util.missingProperty("cameraPosition",
              "camera_position", reader),
          startedAt = startedAt,
          endedAt = endedAt,
          durationSec = durationSec,
          sizeBytes = sizeBytes
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (lazily looked up).
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<RecordingInitRequest> = this.constructorRef ?:
          RecordingInitRequest::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, Int::class.javaObjectType,
              Long::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Bits still set in the mask make this constructor use the defaults for those parameters; in
      // the example above endedAt, durationSec and sizeBytes become null. The trailing null fills
      // the marker parameter.
      localConstructor.newInstance(
          cameraPosition ?: throw Util.missingProperty("cameraPosition", "camera_position", reader),
          startedAt,
          endedAt,
          durationSec,
          sizeBytes,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: RecordingInitRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Nullable properties go through the nullable adapters; the writer's serializeNulls setting
    // decides whether a null is written or its key is dropped.
    writer.beginObject()
    writer.name("camera_position")
    stringAdapter.toJson(writer, value_.cameraPosition)
    writer.name("started_at")
    nullableStringAdapter.toJson(writer, value_.startedAt)
    writer.name("ended_at")
    nullableStringAdapter.toJson(writer, value_.endedAt)
    writer.name("duration_sec")
    nullableIntAdapter.toJson(writer, value_.durationSec)
    writer.name("size_bytes")
    nullableLongAdapter.toJson(writer, value_.sizeBytes)
    writer.endObject()
  }
}
