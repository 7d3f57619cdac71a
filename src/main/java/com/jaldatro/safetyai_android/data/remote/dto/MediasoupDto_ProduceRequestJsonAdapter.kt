/*
 * Converts a produce request to and from MediasoupDto.ProduceRequest. The request has three
 * required strings and an optional appData. Only appData is tracked in mask0. When appData was
 * seen, the object is built directly. When it was absent, the defaults constructor, found by
 * reflection and cached, supplies the class's declared default. Required keys are enforced after
 * the closing brace in both paths.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class MediasoupDto_ProduceRequestJsonAdapter(moshi: Moshi) : JsonAdapter<MediasoupDto.ProduceRequest>()
    {
  /**
   * Filled on the first request that lacks appData, then reused; volatile makes the cached value
   * visible across threads.
   */
  @Volatile
  private var constructorRef: Constructor<MediasoupDto.ProduceRequest>? = null

  public override fun toJson(writer: JsonWriter, value_: MediasoupDto.ProduceRequest?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("transportId")
    this.stringAdapter.toJson(writer, value_.transportId)
    writer.name("kind")
    this.stringAdapter.toJson(writer, value_.kind)
    writer.name("rtpParameters")
    this.stringAdapter.toJson(writer, value_.rtpParameters)
    writer.name("appData")
    // When appData is null, the writer's null handling applies, and by default the appData key is
    // left out of the output.
    this.nullableStringAdapter.toJson(writer, value_.appData)
    writer.endObject()
  }

  public override fun fromJson(reader: JsonReader): MediasoupDto.ProduceRequest {
    var transportId: String? = null
    var kind: String? = null
    var rtpParameters: String? = null
    var appData: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          // A present key with a JSON null value throws at once, naming the key.
          transportId = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("transportId",
              "transportId", reader)
        }
        1 -> {
          kind = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kind", "kind", reader)
        }
        2 -> {
          rtpParameters = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rtpParameters",
              "rtpParameters", reader)
        }
        3 -> {
          appData = this.nullableStringAdapter.fromJson(reader)
          // clear bit 3: appData was present
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // mask0 can only be -9 (appData seen) or -1 (appData absent); -1 leads to the reflective path.
    if (mask0 == 0xfffffff7.toInt()) {
      // every defaulted parameter was read, call the constructor directly
      return MediasoupDto.ProduceRequest(
          transportId = transportId ?: throw Util.missingProperty("transportId", "transportId", reader),
          kind = kind ?: throw Util.missingProperty("kind", "kind", reader),
          rtpParameters = rtpParameters ?: throw Util.missingProperty("rtpParameters", "rtpParameters",
              reader),
          appData = appData,
      )
    } else {
      // let the synthetic defaults constructor fill in the missing parameters
      val localConstructor: Constructor<MediasoupDto.ProduceRequest> =
          this.constructorRef ?: MediasoupDto.ProduceRequest::class.java.getDeclaredConstructor(
              String::class.java, String::class.java, String::class.java, String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER,
          ).also { this.constructorRef = it }
      // The parameter order here must match the getDeclaredConstructor types above: four strings,
      // the Int mask, then the marker passed as null.
      return localConstructor.newInstance(
          transportId ?: throw Util.missingProperty("transportId", "transportId", reader),
          kind ?: throw Util.missingProperty("kind", "kind", reader),
          rtpParameters ?: throw Util.missingProperty("rtpParameters", "rtpParameters", reader),
          appData,
          mask0,
          null,
      )
    }
  }

  public override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("MediasoupDto.ProduceRequest").append(')') }

  private val options: JsonReader.Options = JsonReader.Options.of("transportId", "kind", "rtpParameters", "appData")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "transportId")

  /**
   * Returns null for JSON null rather than throwing, which suits the nullable appData.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "appData")
}
