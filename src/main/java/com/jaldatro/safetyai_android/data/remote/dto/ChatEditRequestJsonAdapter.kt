/*
 * Converts ChatEditRequest to and from a JSON object with one string field, "body", using a String
 * adapter taken from Moshi. Reading walks the object's names, keeps the body and skips every other
 * field, then builds the request. Writing always emits exactly that one field.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChatEditRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ChatEditRequest>() {
  /**
   * selectName returns index 0 for "body" and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("body")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "body")

  override fun toString(): String = "GeneratedJsonAdapter(ChatEditRequest)"

  override fun fromJson(reader: JsonReader): ChatEditRequest {
    var body: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> body = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("body", "body",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing body fails here; an explicit null body has already failed inside the loop.
    return ChatEditRequest(
        body = body ?: throw Util.missingProperty("body", "body", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ChatEditRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("body")
    stringAdapter.toJson(writer, value_.body)
    writer.endObject()
  }
}
