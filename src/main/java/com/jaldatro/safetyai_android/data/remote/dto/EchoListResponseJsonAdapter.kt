/*
 * Converts EchoListResponse to and from a JSON object with items and total, delegating each list
 * element to the EchoRecordDto adapter obtained from Moshi. fromJson rejects explicit nulls for
 * either key but tolerates missing keys. It records which keys appeared in a bit mask and fills
 * the missing ones through a cached defaults constructor.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class EchoListResponseJsonAdapter(moshi: Moshi) : JsonAdapter<EchoListResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("items", "total")

  private val listOfEchoRecordDtoAdapter: JsonAdapter<List<EchoRecordDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, EchoRecordDto::class.java),
      emptySet(), "items")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "total")

  @Volatile
  private var constructorRef: Constructor<EchoListResponse>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("EchoListResponse").append(')') }

  override fun fromJson(reader: JsonReader): EchoListResponse {
    var items: List<EchoRecordDto>? = null
    // This starts at 0 rather than null because the constructor path passes it to a primitive int
    // parameter, which cannot take null.
    var total: Int? = 0
    // Each cleared bit marks a property that was present in the JSON
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unrecognized keys are skipped, and a repeated key keeps its last value.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          items = listOfEchoRecordDtoAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("items", "items", reader)
          mask0 = mask0 and (0x00000001).inv()
        }
        1 -> {
          total = intAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("total", "total", reader)
          mask0 = mask0 and (0x00000002).inv()
        }
      }
    }
    reader.endObject()
    // For {"total":3} only bit 1 clears, so mask0 is 0xFFFFFFFD rather than 0xFFFFFFFC. The else
    // branch then builds the object with items defaulted and total set to 3.
    if (mask0 == 0xfffffffc.toInt()) {
      return EchoListResponse(
        items = items as List<EchoRecordDto>,
        total = total!!
      )
    } else {
      // Some properties were absent: use the synthetic constructor that applies defaults
      val localConstructor: Constructor<EchoListResponse> = this.constructorRef ?:
          EchoListResponse::class.java.getDeclaredConstructor(
          java.util.List::class.java, Integer.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also { this.constructorRef = it }
      // Passing mask0 makes the constructor use the declared default for each absent key, such as
      // an empty list for items.
      return localConstructor.newInstance(items, total, mask0, null)
    }
  }

  /**
   * Both values are non-null, so the written object always contains both keys.
   */
  override fun toJson(writer: JsonWriter, value_: EchoListResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("items")
    listOfEchoRecordDtoAdapter.toJson(writer, value_.items)
    writer.name("total")
    intAdapter.toJson(writer, value_.total)
    writer.endObject()
  }
}
