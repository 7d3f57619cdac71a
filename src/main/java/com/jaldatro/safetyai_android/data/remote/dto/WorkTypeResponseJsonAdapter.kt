/*
 * Converts WorkTypeResponse to and from JSON with Moshi, keeping the Kotlin defaults of six
 * properties when their keys are absent. fromJson reads keys into locals and clears one mask bit
 * for each defaulted property it sees. If all six keys arrived, it calls the primary constructor
 * directly. Otherwise it calls Kotlin's default-argument constructor, which it looks up by
 * reflection once and caches, passing the mask so that missing properties take their defaults.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WorkTypeResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WorkTypeResponse>() {
  private val options: Options = Options.of("id", "category_id", "code", "sub_category", "name",
      "description", "sort_order", "is_active")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "categoryId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "sortOrder")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java, emptySet(),
      "isActive")

  override fun toString(): String = buildString(38) { append("GeneratedJsonAdapter(WorkTypeResponse)") }

  /**
   * Concurrent first calls may each look up the constructor, but each one stores the same
   * constructor in this volatile field.
   */
  @Volatile
  private var constructorRef: Constructor<WorkTypeResponse>? = null

  override fun fromJson(reader: JsonReader): WorkTypeResponse {
    var id: String? = null
    var categoryId: String? = null
    var code: String? = null
    var subCategory: String? = null
    var name: String? = null
    var description: String? = null
    var sortOrder: Int? = 0
    // isActive starts false while the class default is true, but a missing is_active leaves bit
    // 0x80 set, so the constructor still yields true.
    var isActive: Boolean? = false
    reader.beginObject()
    // All bits start set; bits 1, 2, 3, 5, 6 and 7 are the parameter positions of categoryId,
    // code, subCategory, description, sortOrder and isActive, and each bit is cleared when its key
    // is read, even if the value is null.
    var mask: Int = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> {
          categoryId = nullableStringAdapter.fromJson(reader)
          mask = mask and (2).inv()
        }
        2 -> {
          code = nullableStringAdapter.fromJson(reader)
          mask = mask and (4).inv()
        }
        3 -> {
          subCategory = nullableStringAdapter.fromJson(reader)
          mask = mask and (8).inv()
        }
        4 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        5 -> {
          description = nullableStringAdapter.fromJson(reader)
          mask = mask and (0x20).inv()
        }
        6 -> {
          // Unlike the nullable strings, sort_order and is_active reject an explicit JSON null,
          // because their properties are non-null primitives.
          sortOrder = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("sortOrder", "sort_order", reader)
          mask = mask and (0x40).inv()
        }
        7 -> {
          isActive = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("isActive", "is_active", reader)
          mask = mask and (0x80).inv()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // 0xFFFFFF11 is the mask with exactly those six bits cleared; with only code missing, the mask
    // is 0xFFFFFF15, bit 2 is still set, and the reflective path runs.
    if (mask == 0xFFFFFF11.toInt()) {
      // Every parameter with a default was read, so the constructor is called directly
      return WorkTypeResponse(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          name = name ?: throw Util.missingProperty("name", "name", reader),
          categoryId = categoryId,
          code = code,
          subCategory = subCategory,
          description = description,
          sortOrder = sortOrder!!,
          isActive = isActive!!,
      )
    }
    var localConstructorRef = constructorRef
    if (localConstructorRef == null) {
      // The six strings, int and boolean of the primary constructor are followed by the int mask
      // and the DefaultConstructorMarker that Kotlin appends for default arguments.
      localConstructorRef = WorkTypeResponse::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, Integer.TYPE, java.lang.Boolean.TYPE, Integer.TYPE,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
      constructorRef = localConstructorRef
    }
    // The mask tells the constructor which parameters to replace with defaults, and the final null
    // fills the marker slot; a missing id or name still throws missingProperty.
    return localConstructorRef.newInstance(
        id ?: throw Util.missingProperty("id", "id", reader),
        categoryId,
        code,
        subCategory,
        name ?: throw Util.missingProperty("name", "name", reader),
        description,
        sortOrder,
        isActive,
        mask,
        null,
    )
  }

  override fun toJson(writer: JsonWriter, value_: WorkTypeResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("category_id")
    nullableStringAdapter.toJson(writer, value_.categoryId)
    writer.name("code")
    nullableStringAdapter.toJson(writer, value_.code)
    writer.name("sub_category")
    nullableStringAdapter.toJson(writer, value_.subCategory)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("sort_order")
    intAdapter.toJson(writer, value_.sortOrder)
    writer.name("is_active")
    booleanAdapter.toJson(writer, value_.isActive)
    writer.endObject()
  }
}
