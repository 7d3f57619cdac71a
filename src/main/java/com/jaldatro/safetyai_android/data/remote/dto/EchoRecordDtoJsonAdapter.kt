/*
 * Converts EchoRecordDto to and from JSON with Moshi. fromJson reads the eight keys in one pass
 * and records in a bitmask which keys it saw. If every key appeared, it calls the primary
 * constructor. Otherwise it passes the mask to Kotlin's default-arguments constructor, which it
 * looks up once by reflection and caches, so missing keys take the data class defaults.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EchoRecordDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<EchoRecordDto>() {
  /**
   * The key order here fixes both the index selectName returns and the mask bit each field clears:
   * record_id is index 0 and bit 0, recorded_at is index 7 and bit 7.
   */
  private val options: Options = Options.of("record_id", "client_record_id",
      "status", "category", "danger", "transcript", "audio_url", "recorded_at")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "recordId")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "danger")

  /**
   * Set on the first payload that lacks a key. Volatile, so other threads see the cached
   * constructor; two threads racing here may each look it up, and the last write is kept.
   */
  @Volatile
  private var constructorRef: Constructor<EchoRecordDto>? = null

  /**
   * Capacity 35 is the exact length of the result: 21 characters for the prefix, 13 for the class
   * name and one for the closing parenthesis.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("EchoRecordDto").append(')')
  }

  override fun fromJson(reader: JsonReader): EchoRecordDto {
    var recordId: String? = null
    var clientRecordId: String? = null
    var status: String? = null
    var category: String? = null
    var danger: Boolean? = false
    var transcript: String? = null
    var audioUrl: String? = null
    var recordedAt: String? = null
    // All bits start set and each key that is read clears its own bit, so a set bit means that key
    // was absent. Unknown keys touch no bit, and the upper 24 bits never change.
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
          recordId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          clientRecordId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          status = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          category = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          // An explicit JSON null for danger throws an exception naming the field and the reader
          // path; only a missing key falls back to false.
          danger = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("danger",
              "danger", reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          transcript = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          audioUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
        7 -> {
          recordedAt = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 7).inv()
        }
      }
    }
    reader.endObject()
    // Example: if only danger is absent, bit 4 stays set and the mask is 0xffffff10, so the else
    // branch lets the constructor supply false. With all eight keys present the mask is exactly
    // 0xffffff00.
    if (mask0 == 0xffffff00.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return EchoRecordDto(
          recordId = recordId,
          clientRecordId = clientRecordId,
          status = status,
          category = category,
          danger = danger!!,
          transcript = transcript,
          audioUrl = audioUrl,
          recordedAt = recordedAt
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<EchoRecordDto> = this.constructorRef ?:
          EchoRecordDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, Boolean::class.javaPrimitiveType, String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask tells the constructor which arguments to replace with their declared defaults,
      // and the trailing null fills the marker parameter.
      return localConstructor.newInstance(
          recordId,
          clientRecordId,
          status,
          category,
          danger,
          transcript,
          audioUrl,
          recordedAt,
          mask0,
          null
      )
    }
  }

  /**
   * Writes all eight names in a fixed order whatever their values; the writer's serializeNulls
   * setting decides whether null strings appear in the output.
   */
  override fun toJson(writer: JsonWriter, value_: EchoRecordDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("record_id")
    nullableStringAdapter.toJson(writer, value_.recordId)
    writer.name("client_record_id")
    nullableStringAdapter.toJson(writer, value_.clientRecordId)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value_.status)
    writer.name("category")
    nullableStringAdapter.toJson(writer, value_.category)
    writer.name("danger")
    booleanAdapter.toJson(writer, value_.danger)
    writer.name("transcript")
    nullableStringAdapter.toJson(writer, value_.transcript)
    writer.name("audio_url")
    nullableStringAdapter.toJson(writer, value_.audioUrl)
    writer.name("recorded_at")
    nullableStringAdapter.toJson(writer, value_.recordedAt)
    writer.endObject()
  }
}
