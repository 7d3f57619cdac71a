/*
 * Converts MonitorApproval objects to and from JSON objects with the keys status, approved_at and
 * rejected_reason, all read and written as nullable strings. fromJson walks the object's keys,
 * stores each value and clears that key's bit in a mask. It then builds the object directly when
 * every key was seen, or through a cached default-filling constructor when some were absent.
 * toJson writes all three keys in a fixed order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class MonitorApprovalJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MonitorApproval>() {
  /**
   * Key order here sets the indexes that selectName returns, which the when branches and the mask
   * bits in fromJson rely on.
   */
  private val options: Options = Options.of("status", "approved_at", "rejected_reason")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "status")

  @Volatile
  private var constructorRef: Constructor<MonitorApproval>? = null

  override fun toString(): String = buildString(37) { append("GeneratedJsonAdapter(MonitorApproval)") }
  override fun toJson(writer: JsonWriter, `value`: MonitorApproval?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("status")
    nullableStringAdapter.toJson(writer, `value`.status)
    writer.name("approved_at")
    nullableStringAdapter.toJson(writer, `value`.approvedAt)
    writer.name("rejected_reason")
    nullableStringAdapter.toJson(writer, `value`.rejectedReason)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): MonitorApproval {
    var status: String? = null
    var approvedAt: String? = null
    var rejectedReason: String? = null
    // Every bit starts set, and a bit that is still set means its key never appeared, so that
    // parameter should take its default.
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
          // status
          status = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          // approved_at
          approvedAt = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          // rejected_reason
          rejectedReason = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
      }
    }
    reader.endObject()
    // Clearing all three low bits of -1 gives -8; with only status present the mask is -2, so the
    // else path fills approved_at and rejected_reason from their defaults.
    return if (mask0 == -8)  {
      MonitorApproval(
        status = status,
        approvedAt = approvedAt,
        rejectedReason = rejectedReason
      )
    } else {
      val localConstructor: Constructor<MonitorApproval> = this.constructorRef ?:
          MonitorApproval::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          status,
          approvedAt,
          rejectedReason,
          mask0,
          null
      )
    }
  }
}
