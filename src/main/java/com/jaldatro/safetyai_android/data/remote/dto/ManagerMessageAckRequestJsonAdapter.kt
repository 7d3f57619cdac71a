/*
 * Converts ManagerMessageAckRequest to and from a JSON object with the keys message_hash,
 * msg_date, source and device_id. fromJson reads keys in any order, skips unknown ones, and clears
 * bits in mask0 for each defaulted property it sees. When every defaulted key is present it calls
 * the normal constructor. Otherwise it calls the Kotlin defaults constructor, found by reflection
 * and cached in constructorRef. toJson always writes all four keys in a fixed order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ManagerMessageAckRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ManagerMessageAckRequest>() {
  /**
   * The index of each name here is the branch number that selectName returns in fromJson, so the
   * order must match: 0 message_hash, 1 msg_date, 2 source, 3 device_id.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("message_hash", "msg_date",
      "source", "device_id")

  /**
   * This adapter is non-nullable, so a JSON null for message_hash or source throws instead of
   * being stored.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "messageHash")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "msgDate")

  @Volatile
  private var constructorRef: Constructor<ManagerMessageAckRequest>? = null

  public override fun fromJson(reader: JsonReader): ManagerMessageAckRequest {
    var messageHash: String? = null
    var msgDate: String? = null
    var source: String? = null
    var deviceId: String? = null
    // Bit i stands for constructor parameter i, and a set bit means use the default. Bit 0
    // (messageHash) is never cleared because that parameter has no default.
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
          messageHash = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("messageHash",
              "message_hash", reader)
        }
        1 -> {
          msgDate = nullableStringAdapter.fromJson(reader)
          // Example: -1 and 0xfffffffd leaves every bit set except bit 1, so msg_date counts as
          // supplied even when its JSON value is null.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          source = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source", "source",
              reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          deviceId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // This matches only when bits 1, 2 and 3 were all cleared. The cast of source holds because
    // bit 2 is cleared only after a non-null read.
    if (mask0 == 0xfffffff1.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ManagerMessageAckRequest(
        messageHash = messageHash ?: throw Util.missingProperty("messageHash", "message_hash",
            reader),
        msgDate = msgDate,
        source = source as String,
        deviceId = deviceId
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?: ManagerMessageAckRequest::class.java.
          getDeclaredConstructor(String::class.java, String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // messageHash has no default, so a missing message_hash fails here on the reflective path as
      // well.
      if (messageHash == null) {
        throw Util.missingProperty("messageHash", "message_hash", reader)
      }
      // Bits still set in mask0 make the constructor use defaults. For example, if source is
      // absent, bit 2 stays set and source becomes "app". The trailing null fills the marker
      // parameter.
      return localConstructor.newInstance(
        messageHash,
        msgDate,
        source,
        deviceId,
        mask0,
        null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: ManagerMessageAckRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The output key order is fixed and does not depend on the order read by fromJson.
    writer.beginObject()
    writer.name("message_hash")
    stringAdapter.toJson(writer, value_.messageHash)
    writer.name("msg_date")
    nullableStringAdapter.toJson(writer, value_.msgDate)
    writer.name("source")
    stringAdapter.toJson(writer, value_.source)
    writer.name("device_id")
    nullableStringAdapter.toJson(writer, value_.deviceId)
    writer.endObject()
  }

  /**
   * The capacity of 46 equals the result's length: 21 characters for the prefix, 24 for the class
   * name, and 1 for the parenthesis.
   */
  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("ManagerMessageAckRequest").append(')') }
}
