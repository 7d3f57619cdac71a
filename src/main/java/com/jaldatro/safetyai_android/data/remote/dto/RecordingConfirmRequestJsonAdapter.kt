/*
 * Reads and writes RecordingConfirmRequest as a JSON object with the keys recording_id, sha256,
 * size_bytes and duration_sec. fromJson fills one local per key and tracks in a bit mask which
 * optional keys appeared. It builds the object with the primary constructor when both optional
 * keys appeared, and with a cached default-argument constructor otherwise. The two strings are
 * required in either branch: a null value fails during reading and an absent key fails after the
 * object ends. toJson writes all four keys in a fixed order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

public class RecordingConfirmRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<RecordingConfirmRequest>() {
  private val options: Options = Options.of("recording_id", "sha256", "size_bytes", "duration_sec")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "recordingId")

  /**
   * Boxed Long and Int types let a JSON null map to a Kotlin null for the optional fields.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
      "sizeBytes")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "durationSec")

  @Volatile
  private var constructorRef: Constructor<RecordingConfirmRequest>? = null

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("RecordingConfirmRequest").append(')')
  }

  override fun fromJson(reader: JsonReader): RecordingConfirmRequest {
    var recordingId: String? = null
    var sha256: String? = null
    var sizeBytes: Long? = null
    var durationSec: Int? = null
    // Only bits 2 (size_bytes) and 3 (duration_sec) are ever cleared. Bits 0 and 1 belong to the
    // required strings, which have no defaults, so the default-argument constructor never reads
    // them.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> recordingId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("recordingId",
            "recording_id", reader)
        1 -> sha256 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sha256", "sha256", reader)
        2 -> {
          sizeBytes = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          durationSec = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 8.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff3 is -1 with bits 2 and 3 cleared. For example, a body with only recording_id and
    // sha256 keeps mask0 at -1, so the else branch runs and both optional fields take their null
    // defaults. A body with all four keys gives 0xfffffff3.
    if (mask0 == 0xfffffff3.toInt()) {
      return RecordingConfirmRequest(
        recordingId = recordingId ?: throw Util.missingProperty("recordingId", "recording_id", reader),
        sha256 = sha256 ?: throw Util.missingProperty("sha256", "sha256", reader),
        sizeBytes = sizeBytes,
        durationSec = durationSec
      )
    } else {
      // Some properties were absent: use the synthetic default-argument constructor.
      val localConstructor: Constructor<RecordingConfirmRequest> = this.constructorRef ?:
          RecordingConfirmRequest::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Long::class.javaObjectType, Int::class.javaObjectType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The required checks are repeated because this branch also needs non-null strings before it
      // invokes the reflective constructor.
      return localConstructor.newInstance(
          recordingId ?: throw Util.missingProperty("recordingId", "recording_id", reader),
          sha256 ?: throw Util.missingProperty("sha256", "sha256", reader),
          sizeBytes,
          durationSec,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, `value_`: RecordingConfirmRequest?) {
    if (`value_` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("recording_id")
    stringAdapter.toJson(writer, `value_`.recordingId)
    writer.name("sha256")
    stringAdapter.toJson(writer, `value_`.sha256)
    writer.name("size_bytes")
    // Null size or duration values are still passed to the writer, which omits them unless
    // serializeNulls is enabled.
    nullableLongAdapter.toJson(writer, `value_`.sizeBytes)
    writer.name("duration_sec")
    nullableIntAdapter.toJson(writer, `value_`.durationSec)
    writer.endObject()
  }
}
