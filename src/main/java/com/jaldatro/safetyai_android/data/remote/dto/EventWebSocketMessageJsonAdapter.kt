/*
 * Converts JSON messages with type and data keys into EventWebSocketMessage and back through
 * Moshi. The data object is decoded and written by the EventResponse adapter that Moshi supplies,
 * so the event's own field rules apply inside messages. Unknown keys are skipped, and type is the
 * only field that is required.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EventWebSocketMessageJsonAdapter(moshi: Moshi) : JsonAdapter<EventWebSocketMessage>() {
  private val options: Options = Options.of("type", "data")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  private val nullableEventResponseAdapter: JsonAdapter<EventResponse?> =
      moshi.adapter(EventResponse::class.java, emptySet(), "data")

  override fun fromJson(reader: JsonReader): EventWebSocketMessage {
    var type: String? = null
    var `data`: EventResponse? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null from the string adapter throws unexpectedNull here. A missing type fails later
        // with missingProperty.
        0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        // If data is absent, or the adapter yields null, the message is built with null data and
        // no error.
        1 -> `data` = nullableEventResponseAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return EventWebSocketMessage(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        data = `data`
    )
  }

  override fun toJson(writer: JsonWriter, value_: EventWebSocketMessage?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("data")
    nullableEventResponseAdapter.toJson(writer, value_.data)
    writer.endObject()
  }

  /**
   * 43 is the exact length of the text built.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter").append('(').append("EventWebSocketMessage").append(')') }
}
