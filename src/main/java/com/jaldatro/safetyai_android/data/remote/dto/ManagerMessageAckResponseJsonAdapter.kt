/*
 * Converts ManagerMessageAckResponse to and from JSON with six keys, all of them optional because
 * every property has a default. fromJson skips unknown keys and clears one bit in mask0 for each
 * known key it reads. When all six are present, it builds the object directly. Otherwise it passes
 * the mask to the defaults constructor, which is looked up by reflection once and kept in
 * constructorRef. toJson writes every key in declaration order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ManagerMessageAckResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ManagerMessageAckResponse>() {
  /**
   * The position of each name gives the branch index in fromJson, from 0 acked to 5 source.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("acked", "already", "acked_at",
      "message_hash", "log_id", "source")

  /**
   * Rejects a JSON null for acked or already with an exception, even though both properties have
   * defaults.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "acked")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "ackedAt")

  @Volatile
  private var constructorRef: Constructor<ManagerMessageAckResponse>? = null

  public override fun fromJson(reader: JsonReader): ManagerMessageAckResponse {
    // These start as false, which is also their default, so the !! calls further down cannot fail.
    var acked: Boolean? = false
    var already: Boolean? = false
    var ackedAt: String? = null
    var messageHash: String? = null
    var logId: String? = null
    var source: String? = null
    // There is one bit per constructor parameter, bits 0 to 5. A bit still set at the end means
    // that key was absent and the default applies.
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
          acked = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("acked", "acked",
              reader)
          // Example: -1 and 0xfffffffe clears only bit 0, which marks acked as supplied.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          already = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("already",
              "already", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          ackedAt = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          messageHash = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          logId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          source = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // Clearing all six low bits of -1 gives 0xffffffc0, so this branch runs only when every key
    // appeared.
    if (mask0 == 0xffffffc0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ManagerMessageAckResponse(
        acked = acked!!,
        already = already!!,
        ackedAt = ackedAt,
        messageHash = messageHash,
        logId = logId,
        source = source
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?: ManagerMessageAckResponse::class.java.
          getDeclaredConstructor(Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // No missing-property check is needed here because every parameter has a default. For
      // example, a body holding only acked leaves mask0 at 0xfffffffe, so already becomes false
      // and the strings become null. The booleans are passed boxed and unboxed by reflection.
      return localConstructor.newInstance(
        acked,
        already,
        ackedAt,
        messageHash,
        logId,
        source,
        mask0,
        null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: ManagerMessageAckResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null strings are still passed to the nullable adapter, so the writer decides how they
    // appear.
    writer.beginObject()
    writer.name("acked")
    booleanAdapter.toJson(writer, value_.acked)
    writer.name("already")
    booleanAdapter.toJson(writer, value_.already)
    writer.name("acked_at")
    nullableStringAdapter.toJson(writer, value_.ackedAt)
    writer.name("message_hash")
    nullableStringAdapter.toJson(writer, value_.messageHash)
    writer.name("log_id")
    nullableStringAdapter.toJson(writer, value_.logId)
    writer.name("source")
    nullableStringAdapter.toJson(writer, value_.source)
    writer.endObject()
  }

  /**
   * The capacity of 47 equals the result's length: 21 characters for the prefix, 25 for the class
   * name, and 1 for the parenthesis.
   */
  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("ManagerMessageAckResponse").append(')') }
}
