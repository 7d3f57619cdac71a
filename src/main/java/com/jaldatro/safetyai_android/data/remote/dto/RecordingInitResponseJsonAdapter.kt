/*
 * Converts RecordingInitResponse to and from JSON through one shared nullable String adapter.
 * Reading records in mask0 which of the three keys appeared. If any key is missing, it builds the
 * object through a cached defaults constructor found by reflection; otherwise it calls the
 * constructor directly. Writing emits all three keys in order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class RecordingInitResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RecordingInitResponse>() {
  /**
   * selectName returns indices 0, 1 and 2 in this order.
   */
  private val options: Options = Options.of("recording_id", "upload_url", "segment_url")

  /**
   * This single adapter serves all three properties, since each is a nullable String.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "recordingId")

  @Volatile
  private var constructorRef: Constructor<RecordingInitResponse>? = null

  override fun toString(): String = "GeneratedJsonAdapter(RecordingInitResponse)"

  override fun fromJson(reader: JsonReader): RecordingInitResponse {
    var recordingId: String? = null
    var uploadUrl: String? = null
    var segmentUrl: String? = null
    // Bits 0 to 2 stand for recordingId, uploadUrl and segmentUrl; each bit is cleared when its
    // key is read, even if the value is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // recording_id
          recordingId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0000001.inv()
        }
        1 -> {
          // upload_url
          uploadUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0000002.inv()
        }
        2 -> {
          // segment_url
          segmentUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0000004.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 has exactly bits 0 to 2 cleared, so the direct path runs only when all three keys
    // were present. Example: a body with only recording_id leaves 0xfffffffe and goes through the
    // reflective constructor.
    return if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      RecordingInitResponse(
          recordingId = recordingId,
          uploadUrl = uploadUrl,
          segmentUrl = segmentUrl
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (lazily looked up).
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<RecordingInitResponse> = this.constructorRef ?:
          RecordingInitResponse::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // In that example bits 1 and 2 are still set, so uploadUrl and segmentUrl default to null;
      // an empty object leaves all three bits set.
      localConstructor.newInstance(
          recordingId,
          uploadUrl,
          segmentUrl,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: RecordingInitResponse?) {
    // A null value is rejected rather than written as JSON null; callers must wrap the adapter
    // with nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("recording_id")
    nullableStringAdapter.toJson(writer, value_.recordingId)
    writer.name("upload_url")
    nullableStringAdapter.toJson(writer, value_.uploadUrl)
    writer.name("segment_url")
    nullableStringAdapter.toJson(writer, value_.segmentUrl)
    writer.endObject()
  }
}
