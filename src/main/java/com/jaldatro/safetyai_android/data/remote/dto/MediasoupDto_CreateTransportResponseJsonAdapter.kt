/*
 * Converts a transport-creation reply to and from MediasoupDto.CreateTransportResponse. The reply
 * has four required strings plus sctpParameters, which may be null and is the only key tracked in
 * mask0. After reading, fromJson either calls the constructor directly or reflectively calls the
 * Kotlin defaults constructor. This lets an absent sctpParameters take the class's declared
 * default, while an explicit null stays null. The reflective constructor is looked up at most once
 * per thread race and cached in constructorRef.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class MediasoupDto_CreateTransportResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<MediasoupDto.CreateTransportResponse>() {
  /**
   * Volatile so that a constructor cached by one thread is visible to others. Two threads that
   * both find it empty may each look it up; either result works.
   */
  @Volatile
  private var constructorRef: Constructor<MediasoupDto.CreateTransportResponse>? = null

  public override fun toJson(writer: JsonWriter, value_: MediasoupDto.CreateTransportResponse?):
      Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    this.stringAdapter.toJson(writer, value_.id)
    writer.name("iceParameters")
    this.stringAdapter.toJson(writer, value_.iceParameters)
    writer.name("iceCandidates")
    this.stringAdapter.toJson(writer, value_.iceCandidates)
    writer.name("dtlsParameters")
    this.stringAdapter.toJson(writer, value_.dtlsParameters)
    writer.name("sctpParameters")
    // A null value goes through the writer's null handling, which by default drops the key
    // entirely unless the writer serializes nulls.
    this.nullableStringAdapter.toJson(writer, value_.sctpParameters)
    writer.endObject()
  }

  public override fun fromJson(reader: JsonReader): MediasoupDto.CreateTransportResponse {
    var id: String? = null
    var iceParameters: String? = null
    var iceCandidates: String? = null
    var dtlsParameters: String? = null
    var sctpParameters: String? = null
    // Starts at -1, with all 32 bits set. A set bit asks the defaults constructor to use the
    // declared default at that parameter position.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          // Each value must read as a string; a nested object or array here fails.
          id = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          iceParameters = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iceParameters",
              "iceParameters", reader)
        }
        2 -> {
          iceCandidates = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iceCandidates",
              "iceCandidates", reader)
        }
        3 -> {
          dtlsParameters = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dtlsParameters",
              "dtlsParameters", reader)
        }
        4 -> {
          sctpParameters = this.nullableStringAdapter.fromJson(reader)
          // clear bit 4: sctpParameters was present
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only bit 4 is ever cleared, so mask0 ends as -17 when the key was seen or -1 when it was
    // absent.
    if (mask0 == 0xffffffef.toInt()) {
      // every defaulted parameter was read, call the constructor directly
      return MediasoupDto.CreateTransportResponse(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          iceParameters = iceParameters ?: throw Util.missingProperty("iceParameters", "iceParameters",
              reader),
          iceCandidates = iceCandidates ?: throw Util.missingProperty("iceCandidates", "iceCandidates",
              reader),
          dtlsParameters = dtlsParameters ?: throw Util.missingProperty("dtlsParameters", "dtlsParameters",
              reader),
          sctpParameters = sctpParameters,
      )
    } else {
      // let the synthetic defaults constructor fill in the missing parameters
      val localConstructor: Constructor<MediasoupDto.CreateTransportResponse> =
          this.constructorRef ?: MediasoupDto.CreateTransportResponse::class.java.getDeclaredConstructor(
              String::class.java, String::class.java, String::class.java, String::class.java,
              String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER,
          ).also { this.constructorRef = it }
      // Arguments match the lookup's parameter list: five values, the mask, then null for the
      // marker slot. Required values are checked first, so a missing one throws before the
      // reflective call.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          iceParameters ?: throw Util.missingProperty("iceParameters", "iceParameters", reader),
          iceCandidates ?: throw Util.missingProperty("iceCandidates", "iceCandidates", reader),
          dtlsParameters ?: throw Util.missingProperty("dtlsParameters", "dtlsParameters", reader),
          sctpParameters,
          mask0,
          null,
      )
    }
  }

  public override fun toString(): String = buildString(58) {
      append("GeneratedJsonAdapter(").append("MediasoupDto.CreateTransportResponse").append(')') }

  private val options: JsonReader.Options =
      JsonReader.Options.of("id", "iceParameters", "iceCandidates", "dtlsParameters", "sctpParameters")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "id")

  /**
   * Kept apart from stringAdapter because this one turns JSON null into null instead of throwing.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "sctpParameters")
}
