/*
 * Converts WorkPlanDocumentFile values to and from snake_case JSON objects with Moshi. fromJson
 * reads each recognised key through a typed delegate and clears a mask bit for every optional
 * property found. The mask then selects the primary constructor when all properties were present.
 * Otherwise it uses a reflective default-argument constructor, cached after its first lookup.
 * toJson writes all ten keys in options order with the same delegates.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class WorkPlanDocumentFileJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WorkPlanDocumentFile>() {
  /**
   * Indices 0 to 9 from selectName double as the mask bit numbers in fromJson, so key order and
   * bit numbers change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "field_key", "file_key",
      "caption", "file_name", "content_type", "file_size", "sort_order", "url", "created_at")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "fieldKey")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "fileSize")

  /**
   * A non-null Int delegate, so sort_order accepts a number but rejects JSON null.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "sortOrder")

  @Volatile
  private var constructorRef: Constructor<WorkPlanDocumentFile>? = null

  public override fun fromJson(reader: JsonReader): WorkPlanDocumentFile {
    var id: String? = null
    var fieldKey: String? = null
    var fileKey: String? = null
    var caption: String? = null
    var fileName: String? = null
    var contentType: String? = null
    var fileSize: Long? = null
    // Starts at 0, so it is non-null on both paths. If sort_order is absent, bit 7 stays set and
    // the mask requests the declared default, which is also 0.
    var sortOrder: Int? = 0
    var url: String? = null
    var createdAt: String? = null
    // A cleared bit marks a property read from the JSON; set bits take the constructor default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // Id clears no bit: a JSON null throws here, and a missing id throws at construction. A
        // repeated key overwrites the earlier value.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> {
          fieldKey = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          fileKey = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          caption = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          fileName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          contentType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          // Read as a Long, so sizes beyond the Int range fit; JSON null stays null.
          fileSize = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
        7 -> {
          // A JSON null throws here rather than leaving the initial 0 in place.
          sortOrder = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sortOrder",
              "sort_order", reader)
          mask0 = mask0 and (1 shl 7).inv()
        }
        8 -> {
          url = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 8).inv()
        }
        9 -> {
          createdAt = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 9).inv()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // Every optional property was present, so the primary constructor can be called directly.
    if (mask0 == 0xfffffc01.toInt()) {
      // Clearing bits 1 to 9 from -1 leaves 0xfffffc01. A missing url leaves bit 8 set, giving
      // 0xfffffd01, which takes the reflective path. The elvis only satisfies the nullable local
      // type.
      return WorkPlanDocumentFile(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          fieldKey = fieldKey,
          fileKey = fileKey,
          caption = caption,
          fileName = fileName,
          contentType = contentType,
          fileSize = fileSize,
          sortOrder = sortOrder ?: 0,
          url = url,
          createdAt = createdAt
      )
    }
    // Ten property types, with fileSize as a boxed Long and sortOrder as a primitive int, then the
    // Int mask and the marker class.
    val localConstructor: Constructor<WorkPlanDocumentFile> = this.constructorRef
        ?: WorkPlanDocumentFile::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, Long::class.javaObjectType, Int::class.javaPrimitiveType,
            String::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Absent keys pass placeholders, and set mask bits request the declared defaults: null for the
    // nullable properties and 0 for sortOrder.
    return localConstructor.newInstance(
        id ?: throw Util.missingProperty("id", "id", reader),
        fieldKey,
        fileKey,
        caption,
        fileName,
        contentType,
        fileSize,
        sortOrder,
        url,
        createdAt,
        mask0,
        /* DefaultConstructorMarker */ null
    )
  }

  /**
   * A null value_ throws. Null-valued properties are written or dropped according to the writer's
   * serializeNulls setting.
   */
  public override fun toJson(writer: JsonWriter, value_: WorkPlanDocumentFile?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("field_key")
    nullableStringAdapter.toJson(writer, value_.fieldKey)
    writer.name("file_key")
    nullableStringAdapter.toJson(writer, value_.fileKey)
    writer.name("caption")
    nullableStringAdapter.toJson(writer, value_.caption)
    writer.name("file_name")
    nullableStringAdapter.toJson(writer, value_.fileName)
    writer.name("content_type")
    nullableStringAdapter.toJson(writer, value_.contentType)
    writer.name("file_size")
    nullableLongAdapter.toJson(writer, value_.fileSize)
    writer.name("sort_order")
    intAdapter.toJson(writer, value_.sortOrder)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.name("created_at")
    nullableStringAdapter.toJson(writer, value_.createdAt)
    writer.endObject()
  }

  /**
   * 42 is the exact length: a 21-character prefix, a 20-character name and a parenthesis.
   */
  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("WorkPlanDocumentFile").append(')') }
}
