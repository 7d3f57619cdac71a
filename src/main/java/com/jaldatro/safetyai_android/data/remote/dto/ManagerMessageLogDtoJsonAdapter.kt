/*
 * Reads and writes ManagerMessageLogDto as a JSON object with snake_case keys. fromJson records
 * each recognised key in a bit mask, then calls either the plain constructor or a cached defaults
 * constructor. toJson writes all seven keys in a fixed order. The options table, the when branches
 * and the mask bits share one index order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ManagerMessageLogDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ManagerMessageLogDto>() {
  /**
   * selectName returns positions in this list, so index 0 (id) pairs with bit 1 and index 6
   * (created_at) with bit 0x40.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "msg_date", "action",
      "message", "acted_by", "acted_name", "created_at")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * action is the only non-null property, so it is read through a non-null typed adapter and its
   * result is checked below.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "action")

  /**
   * Filled on the first partial object so that later ones skip the reflective lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ManagerMessageLogDto>? = null

  override fun fromJson(reader: JsonReader): ManagerMessageLogDto {
    reader.beginObject()

    // Each cleared bit marks a property that was read; the others take their defaults.
    var mask0 = -1
    var id: String? = null
    var msgDate: String? = null
    var action: String? = null
    var message: String? = null
    var actedBy: String? = null
    var actedName: String? = null
    var createdAt: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          msgDate = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          // A JSON null for action fails with a JsonDataException that names the key and path.
          action = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("action",
              "action", reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          message = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          actedBy = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          actedName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          createdAt = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
      }
    }
    reader.endObject()
    // -128 is -1 with the low seven bits cleared. A repeated key clears the same bit again, and
    // its last value wins.
    if (mask0 == -128) {
      // Every property was present.
      return ManagerMessageLogDto(
          id = id,
          msgDate = msgDate,
          action = action as String,
          message = message,
          actedBy = actedBy,
          actedName = actedName,
          createdAt = createdAt,
      )
    } else {
      // Missing properties are filled by the synthetic defaults constructor.
      val localConstructor: Constructor<ManagerMessageLogDto> = this.constructorRef
          ?: ManagerMessageLogDto::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, String::class.java, String::class.java,
              String::class.java, String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Set bits mark the arguments to replace with defaults. For example, an object holding only
      // action gives -1 and not 4 = -5, so six properties take their defaults. The trailing null
      // fills the marker parameter.
      return localConstructor.newInstance(
          id,
          msgDate,
          action,
          message,
          actedBy,
          actedName,
          createdAt,
          mask0,
          null,
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ManagerMessageLogDto?) {
    if (value_ == null) {
      // Callers that may pass null must wrap this adapter with nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("msg_date")
    nullableStringAdapter.toJson(writer, value_.msgDate)
    writer.name("action")
    stringAdapter.toJson(writer, value_.action)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.name("acted_by")
    nullableStringAdapter.toJson(writer, value_.actedBy)
    writer.name("acted_name")
    nullableStringAdapter.toJson(writer, value_.actedName)
    writer.name("created_at")
    nullableStringAdapter.toJson(writer, value_.createdAt)
    writer.endObject()
  }

  /**
   * 42 is the exact length of the result: 21 prefix characters, 20 for the name and the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(capacity = 42) {
      append("GeneratedJsonAdapter(").append("ManagerMessageLogDto").append(')') }
}
