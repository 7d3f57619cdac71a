/*
 * Converts RecordSignRequest to and from JSON with one optional signature_key. fromJson records in
 * a bit mask whether the key appeared. If it did, the constructor is called directly; if not, a
 * cached default-argument constructor lets the declared default apply. Because that default is
 * null, an absent key and an explicit null give the same result.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

public class RecordSignRequestJsonAdapter(moshi: Moshi) : JsonAdapter<RecordSignRequest>() {
  private val options: Options = Options.of("signature_key")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "signatureKey")

  @Volatile
  private var constructorRef: Constructor<RecordSignRequest>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("RecordSignRequest").append(')')
  }

  override fun fromJson(reader: JsonReader): RecordSignRequest {
    var signatureKey: String? = null
    // Bit 0 stays set until signature_key is read, and it is cleared even when the value read is
    // null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          signatureKey = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe is -1 with bit 0 cleared, meaning the key was present.
    if (mask0 == 0xfffffffe.toInt()) {
      return RecordSignRequest(
        signatureKey = signatureKey
      )
    } else {
      // Some properties were absent: use the synthetic default-argument constructor.
      val localConstructor: Constructor<RecordSignRequest> = this.constructorRef ?:
          RecordSignRequest::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The arguments are the value, then the mask (a set bit 0 makes Kotlin substitute the
      // default), then null for the marker parameter.
      return localConstructor.newInstance(
          signatureKey,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, `value_`: RecordSignRequest?) {
    if (`value_` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("signature_key")
    // When the key is null, Moshi's writer drops both the name and the value unless serializeNulls
    // is enabled.
    nullableStringAdapter.toJson(writer, `value_`.signatureKey)
    writer.endObject()
  }
}
