/*
 * Reads and writes DraftConflictCurrent as a JSON object with snake_case keys, using one shared
 * child adapter per value type. fromJson records in a bit mask which of the five keys appeared.
 * When all five appeared it builds the object directly; otherwise it uses a cached reflective
 * constructor that fills defaults for the missing ones. toJson always passes all five values in a
 * fixed order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class DraftConflictCurrentJsonAdapter(moshi: Moshi) : JsonAdapter<DraftConflictCurrent>() {
  /**
   * Key order here fixes the indices selectName returns and the bit each property clears in
   * fromJson, so reordering must keep both in step.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("draft_revision", "form_data",
      "last_edited_by_name", "last_edited_at", "last_edited_from")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "draftRevision")

  private val nullableMapOfStringNullableAnyAdapter: JsonAdapter<Map<String, Any?>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      Any::class.javaObjectType), emptySet(), "formData")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "lastEditedByName")

  /**
   * The constructor is looked up on the first partial object and then reused. A race between
   * threads only repeats the lookup, and each thread stores the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<DraftConflictCurrent>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("DraftConflictCurrent").append(')') }

  override fun fromJson(reader: JsonReader): DraftConflictCurrent {
    var draftRevision: Int? = null
    var formData: Map<String, Any?>? = null
    var lastEditedByName: String? = null
    var lastEditedAt: String? = null
    var lastEditedFrom: String? = null
    // Each cleared bit marks a property that was present in the JSON
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped along with their values, and a repeated known key overwrites
          // the earlier value.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null still clears the bit, so an explicit null overrides the default while a
          // missing key does not.
          draftRevision = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000001).inv()
        }
        1 -> {
          formData = nullableMapOfStringNullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000002).inv()
        }
        2 -> {
          lastEditedByName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000004).inv()
        }
        3 -> {
          lastEditedAt = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000008).inv()
        }
        4 -> {
          lastEditedFrom = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000010).inv()
        }
      }
    }
    reader.endObject()
    // All five bits cleared gives 0xFFFFFFE0. If form_data is missing, bit 1 stays set, mask0 is
    // 0xFFFFFFE2 and the else branch runs.
    if (mask0 == 0xffffffE0.toInt()) {
      return DraftConflictCurrent(
        draftRevision = draftRevision,
        formData = formData,
        lastEditedByName = lastEditedByName,
        lastEditedAt = lastEditedAt,
        lastEditedFrom = lastEditedFrom
      )
    } else {
      // Some properties were absent: use the synthetic constructor that applies defaults
      val localConstructor: Constructor<DraftConflictCurrent> = this.constructorRef ?:
          DraftConflictCurrent::class.java.getDeclaredConstructor(java.lang.Integer::class.java,
          Map::class.java, String::class.java, String::class.java, String::class.java,
          Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask tells the constructor which arguments to replace with defaults, and the trailing
      // null fills the marker parameter.
      return localConstructor.newInstance(draftRevision, formData,
          lastEditedByName, lastEditedAt, lastEditedFrom, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: DraftConflictCurrent?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("draft_revision")
    // Null values are passed to the nullable adapters, so whether their keys appear depends on the
    // writer's serializeNulls setting.
    nullableIntAdapter.toJson(writer, value_.draftRevision)
    writer.name("form_data")
    nullableMapOfStringNullableAnyAdapter.toJson(writer, value_.formData)
    writer.name("last_edited_by_name")
    nullableStringAdapter.toJson(writer, value_.lastEditedByName)
    writer.name("last_edited_at")
    nullableStringAdapter.toJson(writer, value_.lastEditedAt)
    writer.name("last_edited_from")
    nullableStringAdapter.toJson(writer, value_.lastEditedFrom)
    writer.endObject()
  }
}
