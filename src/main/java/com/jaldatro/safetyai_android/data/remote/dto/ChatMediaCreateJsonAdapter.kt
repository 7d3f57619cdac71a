/*
 * Maps ChatMediaCreate to and from a JSON object whose snake_case keys match its five properties.
 * One String adapter serves the four text fields, and a primitive long adapter serves size_bytes.
 * Reading fills nullable local slots in whatever key order arrives and skips unknown keys. It
 * constructs the object only after the whole JSON object has been consumed.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChatMediaCreateJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ChatMediaCreate>() {
  /**
   * The order of these names fixes the selectName indices 0 to 4 used in fromJson, so reordering
   * them means changing the when branches too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("object_key", "file_name",
      "mime_type", "size_bytes", "kind")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "objectKey")

  /**
   * Uses the primitive long type, so a size_bytes value such as 1048576 becomes the Long
   * sizeBytes.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "sizeBytes")

  override fun toString(): String = "GeneratedJsonAdapter(ChatMediaCreate)"

  override fun fromJson(reader: JsonReader): ChatMediaCreate {
    var objectKey: String? = null
    var fileName: String? = null
    var mimeType: String? = null
    var sizeBytes: Long? = null
    var kind: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key present with a null value fails at once, and a repeated key overwrites the earlier
      // value.
      when (reader.selectName(options)) {
        0 -> objectKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("objectKey",
            "object_key", reader)
        1 -> fileName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fileName",
            "file_name", reader)
        2 -> mimeType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mimeType",
            "mime_type", reader)
        3 -> sizeBytes = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sizeBytes",
            "size_bytes", reader)
        4 -> kind = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kind", "kind",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If any of the five keys is absent from the JSON, construction fails with a missing-property
    // error that names both the property and its JSON key.
    return ChatMediaCreate(
        objectKey = objectKey ?: throw Util.missingProperty("objectKey", "object_key", reader),
        fileName = fileName ?: throw Util.missingProperty("fileName", "file_name", reader),
        mimeType = mimeType ?: throw Util.missingProperty("mimeType", "mime_type", reader),
        sizeBytes = sizeBytes ?: throw Util.missingProperty("sizeBytes", "size_bytes", reader),
        kind = kind ?: throw Util.missingProperty("kind", "kind", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ChatMediaCreate?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes all five keys in this fixed order, whatever order they were read in.
    writer.beginObject()
    writer.name("object_key")
    stringAdapter.toJson(writer, value_.objectKey)
    writer.name("file_name")
    stringAdapter.toJson(writer, value_.fileName)
    writer.name("mime_type")
    stringAdapter.toJson(writer, value_.mimeType)
    writer.name("size_bytes")
    longAdapter.toJson(writer, value_.sizeBytes)
    writer.name("kind")
    stringAdapter.toJson(writer, value_.kind)
    writer.endObject()
  }
}
