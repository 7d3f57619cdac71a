/*
 * Reads and writes FromTemplateRequest as a JSON object through delegate adapters that Moshi
 * supplies once per instance. fromJson consumes the object in a single pass and records in mask0
 * which defaulted properties were present. It then either calls the constructor directly or calls
 * Kotlin's defaults constructor, so absent keys take the class defaults. toJson emits the five
 * keys in a fixed order. The cached constructor is the only state kept between calls.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

public class FromTemplateRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FromTemplateRequest>() {
  /**
   * selectName returns an index into this list, and the when branches in fromJson match those
   * indices, so reordering the list means renumbering the branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("form_template_id", "title",
      "form_data", "work_types", "visible_to_device")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "formTemplateId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  /**
   * Values typed as Any are decoded into Moshi's standard types, so numbers inside form_data
   * arrive as Double and nested objects arrive as maps.
   */
  private val nullableMapOfStringNullableAnyAdapter: JsonAdapter<Map<String, Any?>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      Any::class.java), emptySet(), "formData")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "workTypes")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "visibleToDevice")

  /**
   * Volatile so a constructor found on one thread is visible to others; first calls that race may
   * each perform the reflective lookup.
   */
  @Volatile
  private var constructorRef: Constructor<FromTemplateRequest>? = null

  override fun toString(): String = "GeneratedJsonAdapter(FromTemplateRequest)"

  override fun fromJson(reader: JsonReader): FromTemplateRequest {
    var formTemplateId: String? = null
    var title: String? = null
    var formData: Map<String, Any?>? = null
    var workTypes: List<String>? = null
    var visibleToDevice: Boolean? = false
    // All bits start set; bits 1 to 4 stand for title, form_data, work_types and
    // visible_to_device, and reading a key clears its bit.
    var mask0 = -1
    reader.beginObject()
    // A repeated key is simply read again, so its last value wins.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null here throws at once, while an absent key is only reported after endObject,
        // once the whole object has been consumed.
        0 -> {
          // form_template_id
          formTemplateId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("formTemplateId", "form_template_id",
              reader)
        }
        1 -> {
          // title
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // form_data
          formData = nullableMapOfStringNullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // work_types
          workTypes = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          // visible_to_device
          visibleToDevice = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("visibleToDevice",
              "visible_to_device", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe1 is -1 with bits 1 to 4 cleared, so it means every defaulted key was present. A
    // body with only form_template_id and title leaves 0xfffffffd, so the else branch runs and the
    // remaining properties become null, null and true.
    if (mask0 == 0xffffffe1.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return FromTemplateRequest(
          formTemplateId = formTemplateId ?: throw Util.missingProperty("formTemplateId",
              "form_template_id", reader),
          title = title,
          formData = formData,
          workTypes = workTypes,
          visibleToDevice = visibleToDevice!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<FromTemplateRequest> =
          this.constructorRef ?: FromTemplateRequest::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Map::class.java, List::class.java, Boolean::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Arguments follow the parameter order, then the mask, whose set bits tell the constructor
      // to use that parameter's default, then a null marker.
      return localConstructor.newInstance(
          formTemplateId ?: throw Util.missingProperty("formTemplateId", "form_template_id", reader),
          // title
          title,
          // form_data
          formData,
          // work_types
          workTypes,
          // visible_to_device
          visibleToDevice,
          // mask0
          mask0,
          // DefaultConstructorMarker
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: FromTemplateRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null properties are still passed to the writer; whether their keys appear depends on its
    // serializeNulls setting.
    writer.beginObject()
    writer.name("form_template_id")
    stringAdapter.toJson(writer, value_.formTemplateId)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("form_data")
    nullableMapOfStringNullableAnyAdapter.toJson(writer, value_.formData)
    writer.name("work_types")
    nullableListOfStringAdapter.toJson(writer, value_.workTypes)
    writer.name("visible_to_device")
    booleanAdapter.toJson(writer, value_.visibleToDevice)
    writer.endObject()
  }
}
