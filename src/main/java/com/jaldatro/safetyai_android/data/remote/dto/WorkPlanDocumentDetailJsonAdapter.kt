/*
 * Converts work plan document details between snake_case JSON objects and WorkPlanDocumentDetail
 * values with Moshi. fromJson matches each key against the options table and reads its value
 * through a typed delegate adapter. Each optional property found clears one bit of a mask. The
 * mask then picks either the primary constructor or a reflective default-argument constructor,
 * which is cached in constructorRef. toJson writes all fourteen keys back in the same order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class WorkPlanDocumentDetailJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WorkPlanDocumentDetail>() {
  /**
   * Key order fixes the indices selectName returns, and those indices are also the mask bit
   * numbers in fromJson, so reordering keys means renumbering both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "work_plan_id", "title",
      "source", "form_code", "status", "extract_status", "page_count", "work_types",
      "visible_to_device", "extracted_schema", "form_data", "prefill", "files")

  /**
   * Delegates are resolved once per adapter from the given Moshi; the trailing string is only the
   * property name Moshi puts in its error messages.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "workPlanId")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "pageCount")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "workTypes")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "visibleToDevice")

  private val nullableFormSchemaAdapter: JsonAdapter<FormSchema?> =
      moshi.adapter(FormSchema::class.java, emptySet(), "extractedSchema")

  /**
   * Shared by form_data and prefill; with Any as the value type, Moshi's standard adapter returns
   * nested maps, lists, strings, Doubles, booleans or null as they appear.
   */
  private val nullableMapOfStringNullableAnyAdapter: JsonAdapter<Map<String, Any?>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      Any::class.java), emptySet(), "formData")

  private val listOfWorkPlanDocumentFileAdapter: JsonAdapter<List<WorkPlanDocumentFile>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, WorkPlanDocumentFile::class.java),
      emptySet(), "files")

  /**
   * Holds the default-argument constructor after its first reflective lookup; Volatile makes the
   * stored value visible across threads.
   */
  @Volatile
  private var constructorRef: Constructor<WorkPlanDocumentDetail>? = null

  public override fun fromJson(reader: JsonReader): WorkPlanDocumentDetail {
    var id: String? = null
    var workPlanId: String? = null
    var title: String? = null
    var source: String? = null
    var formCode: String? = null
    var status: String? = null
    var extractStatus: String? = null
    var pageCount: Int? = null
    var workTypes: List<String>? = null
    // Only a placeholder when the key is absent: bit 9 then stays set, so the mask asks for the
    // constructor default.
    var visibleToDevice: Boolean? = false
    var extractedSchema: FormSchema? = null
    var formData: Map<String, Any?>? = null
    var prefill: Map<String, Any?>? = null
    var files: List<WorkPlanDocumentFile>? = null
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
        // Id clears no bit: a JSON null throws here, and a missing id throws when the object is
        // built. A repeated key overwrites the earlier value, in every branch.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> {
          workPlanId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          source = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          formCode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          status = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          extractStatus = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
        7 -> {
          pageCount = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 7).inv()
        }
        8 -> {
          workTypes = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 8).inv()
        }
        9 -> {
          // visible_to_device may be omitted but not null: a JSON null throws instead of keeping
          // false.
          visibleToDevice = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("visibleToDevice", "visible_to_device", reader)
          mask0 = mask0 and (1 shl 9).inv()
        }
        10 -> {
          extractedSchema = nullableFormSchemaAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 10).inv()
        }
        11 -> {
          formData = nullableMapOfStringNullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 11).inv()
        }
        12 -> {
          prefill = nullableMapOfStringNullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 12).inv()
        }
        13 -> {
          // Because null throws here, files is non-null whenever bit 13 is cleared, which the cast
          // on the direct path depends on.
          files = listOfWorkPlanDocumentFileAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("files", "files", reader)
          mask0 = mask0 and (1 shl 13).inv()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // Every optional property was present, so the primary constructor can be called directly.
    if (mask0 == 0xffffc001.toInt()) {
      // Starting from -1 and clearing bits 1 to 13 leaves bit 0 and bits 14 to 31 set, which is
      // 0xffffc001. If only prefill is missing, bit 12 stays set, giving 0xffffd001, and control
      // goes to the reflective path.
      return WorkPlanDocumentDetail(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          workPlanId = workPlanId,
          title = title,
          source = source,
          formCode = formCode,
          status = status,
          extractStatus = extractStatus,
          pageCount = pageCount,
          workTypes = workTypes,
          visibleToDevice = visibleToDevice as Boolean,
          extractedSchema = extractedSchema,
          formData = formData,
          prefill = prefill,
          files = files as List<WorkPlanDocumentFile>
      )
    }
    // Types must match Kotlin's default-argument constructor: the fourteen property types, with
    // Int? boxed and Boolean primitive, then an Int mask and the marker class.
    val localConstructor: Constructor<WorkPlanDocumentDetail> = this.constructorRef
        ?: WorkPlanDocumentDetail::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, Int::class.javaObjectType, List::class.java,
            Boolean::class.javaPrimitiveType, FormSchema::class.java, Map::class.java,
            Map::class.java, List::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Absent keys pass placeholders, and the set mask bits ask for declared defaults in their
    // place.
    return localConstructor.newInstance(
        id ?: throw Util.missingProperty("id", "id", reader),
        workPlanId,
        title,
        source,
        formCode,
        status,
        extractStatus,
        pageCount,
        workTypes,
        visibleToDevice,
        extractedSchema,
        formData,
        prefill,
        files,
        mask0,
        /* DefaultConstructorMarker */ null
    )
  }

  /**
   * A null value_ throws. Whether null-valued keys appear depends on the writer's serializeNulls
   * setting.
   */
  public override fun toJson(writer: JsonWriter, value_: WorkPlanDocumentDetail?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("work_plan_id")
    nullableStringAdapter.toJson(writer, value_.workPlanId)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("source")
    nullableStringAdapter.toJson(writer, value_.source)
    writer.name("form_code")
    nullableStringAdapter.toJson(writer, value_.formCode)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value_.status)
    writer.name("extract_status")
    nullableStringAdapter.toJson(writer, value_.extractStatus)
    writer.name("page_count")
    nullableIntAdapter.toJson(writer, value_.pageCount)
    writer.name("work_types")
    nullableListOfStringAdapter.toJson(writer, value_.workTypes)
    writer.name("visible_to_device")
    booleanAdapter.toJson(writer, value_.visibleToDevice)
    writer.name("extracted_schema")
    nullableFormSchemaAdapter.toJson(writer, value_.extractedSchema)
    writer.name("form_data")
    nullableMapOfStringNullableAnyAdapter.toJson(writer, value_.formData)
    writer.name("prefill")
    nullableMapOfStringNullableAnyAdapter.toJson(writer, value_.prefill)
    writer.name("files")
    listOfWorkPlanDocumentFileAdapter.toJson(writer, value_.files)
    writer.endObject()
  }

  /**
   * 44 is the exact length: a 21-character prefix, a 22-character name and a parenthesis.
   */
  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("WorkPlanDocumentDetail").append(')') }
}
