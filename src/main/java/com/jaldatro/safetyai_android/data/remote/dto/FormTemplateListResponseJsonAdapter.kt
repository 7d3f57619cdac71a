/*
 * Reads and writes FormTemplateListResponse and passes each list element to whatever adapter Moshi
 * provides for FormTemplateItem. fromJson records in a two-bit mask which of items and total
 * appeared. If both appeared it calls the constructor directly; otherwise it uses a cached
 * defaults constructor, so absent fields take the class defaults of an empty list and zero.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FormTemplateListResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<FormTemplateListResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("items", "total")

  private val listOfFormTemplateItemAdapter: JsonAdapter<List<FormTemplateItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FormTemplateItem::class.java),
      emptySet(), "items")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "total")

  @Volatile
  private var constructorRef: Constructor<FormTemplateListResponse>? = null

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("FormTemplateListResponse").append(')') }

  override fun fromJson(reader: JsonReader): FormTemplateListResponse {
    var items: List<FormTemplateItem>? = null
    // This value is only a placeholder: when total is absent its bit stays set and the constructor
    // supplies the default instead.
    var total: Int = 0
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
          0 -> {
            // A JSON null for items or total throws rather than falling back to the default; only
            // an absent key gets the default.
            items = listOfFormTemplateItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                "items", "items", reader)
            mask0 = mask0 and 0xfffffffe.toInt()
          }
          1 -> {
            total = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total", "total",
                reader)
            mask0 = mask0 and 0xfffffffd.toInt()
          }
      }
    }
    reader.endObject()
    // 0xfffffffc means bits 0 and 1 were both cleared, which also guarantees items was assigned
    // before the cast. Example: {"total": 5} leaves the mask at 0xfffffffd, and the set bit 0
    // makes the constructor substitute an empty list.
    return if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are present.
      FormTemplateListResponse(
        items = items as List<FormTemplateItem>,
        total = total
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          FormTemplateListResponse::class.java.getDeclaredConstructor(
          List::class.java, Integer.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // The first Int is total and the second is the mask, matching the lookup signature; the
      // trailing null fills the marker parameter.
      localConstructor.newInstance(
          items,
          total,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: FormTemplateListResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("items")
    listOfFormTemplateItemAdapter.toJson(writer, value.items)
    writer.name("total")
    intAdapter.toJson(writer, value.total)
    writer.endObject()
  }
}
