/*
 * Converts EchoUploadResponse to and from JSON, reading four keys in one pass while a bitmask
 * records which ones appeared. If all four are present, the primary constructor is called.
 * Otherwise Kotlin's default-arguments constructor fills in the missing fields from the data class
 * defaults; that constructor is looked up once by reflection and cached.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EchoUploadResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<EchoUploadResponse>() {
  /**
   * The index in this list is both the selectName result and the mask bit: duplicate is 3, so
   * reading it clears bit 3.
   */
  private val options: Options = Options.of("record_id", "client_record_id",
      "status", "duplicate")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "recordId")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "duplicate")

  /**
   * Cached after the first incomplete payload; volatile so a reference stored by one thread is
   * seen by the others.
   */
  @Volatile
  private var constructorRef: Constructor<EchoUploadResponse>? = null

  /**
   * Capacity 40 is the exact length: 21 for the prefix, 18 for the class name and one for the
   * parenthesis.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("EchoUploadResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): EchoUploadResponse {
    var recordId: String? = null
    var clientRecordId: String? = null
    var status: String? = null
    var duplicate: Boolean? = false
    // Each key that is read clears its bit, and unknown keys touch no bit, so they never affect
    // which constructor runs.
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
          // A JSON null for duplicate throws rather than meaning false; only a missing key gets
          // the default.
          duplicate = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duplicate",
              "duplicate", reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
      }
    }
    reader.endObject()
    // Example: a reply holding only record_id and status clears bits 0 and 2, giving 0xfffffffa.
    // The else branch then supplies null for client_record_id and false for duplicate.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return EchoUploadResponse(
          recordId = recordId,
          clientRecordId = clientRecordId,
          status = status,
          duplicate = duplicate!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<EchoUploadResponse> = this.constructorRef ?:
          EchoUploadResponse::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          recordId,
          clientRecordId,
          status,
          duplicate,
          mask0,
          null
      )
    }
  }

  /**
   * Writes all four names in a fixed order; whether null strings appear in the output depends on
   * the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: EchoUploadResponse?) {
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
    writer.name("duplicate")
    booleanAdapter.toJson(writer, value_.duplicate)
    writer.endObject()
  }
}
