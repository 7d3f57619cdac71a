/*
 * Turns a JSON object with snake_case keys into a FormTemplateItem and writes one back out.
 * fromJson reads keys in any order into locals and records in a bit mask which optional properties
 * appeared. It then calls the primary constructor if all of them appeared, or otherwise a defaults
 * constructor that it looks up by reflection and caches. toJson writes all eight keys in a fixed
 * order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FormTemplateItemJsonAdapter(moshi: Moshi) : JsonAdapter<FormTemplateItem>() {
  /**
   * The position of each name here is the index selectName returns, so the when branches in
   * fromJson must keep this same order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "form_code",
      "title", "legal_basis", "status", "company_id", "updated_at")

  /**
   * Used only for the required id, so a JSON null there makes fromJson throw instead of storing
   * null.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  /**
   * The defaults constructor is looked up on first use and reused after that; it is volatile so
   * other threads see the stored value, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<FormTemplateItem>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("FormTemplateItem").append(')') }

  override fun fromJson(reader: JsonReader): FormTemplateItem {
    var id: String? = null
    var name: String? = null
    var formCode: String? = null
    var title: String? = null
    var legalBasis: String? = null
    var status: String? = null
    var companyId: String? = null
    var updatedAt: String? = null
    // Starts with every bit set. Reading an optional property clears its bit, from name at bit 1
    // through updated_at at bit 7; bit 0, for id, is never cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives -1 for a key not in options; if a key repeats, the later value overwrites
      // the earlier one.
      when (reader.selectName(options)) {
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
          0 -> {
            id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          }
          1 -> {
            name = nullableStringAdapter.fromJson(reader)
            // The bit clears even when the JSON value is null, so an explicit null reaches the
            // object instead of the default.
            mask0 = mask0 and 0xfffffffd.toInt()
          }
          2 -> {
            formCode = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffb.toInt()
          }
          3 -> {
            title = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffff7.toInt()
          }
          4 -> {
            legalBasis = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0xffffffef.toInt()
          }
          5 -> {
            status = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0xffffffdf.toInt()
          }
          6 -> {
            companyId = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0xffffffbf.toInt()
          }
          7 -> {
            updatedAt = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0xffffff7f.toInt()
          }
      }
    }
    reader.endObject()
    // Example: with only id and name present, the mask is 0xfffffffd, not 0xffffff01, so the
    // reflective path runs with bits 2 to 7 still set.
    return if (mask0 == 0xffffff01.toInt()) {
      // All parameters with defaults are present.
      FormTemplateItem(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name,
        formCode = formCode,
        title = title,
        legalBasis = legalBasis,
        status = status,
        companyId = companyId,
        updatedAt = updatedAt
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          FormTemplateItem::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // The arguments follow the lookup signature: eight strings, then the mask, whose set bits
      // make Kotlin use each parameter's default, then a null marker. A missing id throws before
      // any of this runs.
      localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          name,
          formCode,
          title,
          legalBasis,
          status,
          companyId,
          updatedAt,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: FormTemplateItem?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are always written in options order, whatever was present when the object was read.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("form_code")
    nullableStringAdapter.toJson(writer, value.formCode)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.name("legal_basis")
    nullableStringAdapter.toJson(writer, value.legalBasis)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value.status)
    writer.name("company_id")
    nullableStringAdapter.toJson(writer, value.companyId)
    writer.name("updated_at")
    nullableStringAdapter.toJson(writer, value.updatedAt)
    writer.endObject()
  }
}
