/*
 * Converts TbmGuide to and from a JSON object, handing each field to a Moshi adapter that is
 * resolved once when this adapter is built. Reading stores the fields in locals and records in a
 * bitmask which keys appeared. If every key appeared, the plain constructor is called; otherwise a
 * cached reflective constructor fills the rest with their Kotlin defaults. Writing emits all eight
 * names in a fixed order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TbmGuideJsonAdapter(moshi: Moshi) : JsonAdapter<TbmGuide>() {
    /**
     * selectName returns a position in this list, so the order must match the branch numbers in
     * fromJson; any other key yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("work_info", "procedures",
        "hazards", "checklist", "extras", "templates", "flow_image_url", "source_page_url")

    private val nullableTbmWorkInfoAdapter: JsonAdapter<TbmWorkInfo?> =
        moshi.adapter<TbmWorkInfo?>(TbmWorkInfo::class.java, emptySet(), "workInfo")

    private val nullableListOfTbmProcedureAdapter:
            JsonAdapter<List<TbmProcedure>?> =
        moshi.adapter<List<TbmProcedure>?>(Types.newParameterizedType(List::class.java,
                TbmProcedure::class.java), emptySet(), "procedures")

    private val nullableListOfTbmHazardAdapter: JsonAdapter<List<TbmHazard>?> =
        moshi.adapter<List<TbmHazard>?>(Types.newParameterizedType(List::class.java,
                TbmHazard::class.java), emptySet(), "hazards")

    private val nullableListOfTbmChecklistItemAdapter:
            JsonAdapter<List<TbmChecklistItem>?> =
        moshi.adapter<List<TbmChecklistItem>?>(Types.newParameterizedType(List::class.java,
                TbmChecklistItem::class.java), emptySet(), "checklist")

    private val nullableTbmExtrasAdapter: JsonAdapter<TbmExtras?> =
        moshi.adapter<TbmExtras?>(TbmExtras::class.java, emptySet(), "extras")

    private val nullableListOfTbmTemplateAdapter: JsonAdapter<List<TbmTemplate>?> =
        moshi.adapter<List<TbmTemplate>?>(Types.newParameterizedType(List::class.java,
                TbmTemplate::class.java), emptySet(), "templates")

    /**
     * This one string adapter serves both flow_image_url and source_page_url.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "flowImageUrl")

    /**
     * Caches the default-arguments constructor; concurrent first calls may each look it up and
     * store an equal result.
     */
    @Volatile
    private var constructorRef: Constructor<TbmGuide>? = null

    override fun fromJson(reader: JsonReader): TbmGuide {
      var workInfo: TbmWorkInfo? = null
      var procedures: List<TbmProcedure>? = null
      var hazards: List<TbmHazard>? = null
      var checklist: List<TbmChecklistItem>? = null
      var extras: TbmExtras? = null
      var templates: List<TbmTemplate>? = null
      var flowImageUrl: String? = null
      var sourcePageUrl: String? = null
      // Bit i stands for parameter i and stays set while that key is absent; all 32 bits start
      // set. A key that appears clears its bit even when its value is JSON null, and a repeated
      // key keeps its last value.
      var mask0 = -1
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(this.options)) {
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            // Skipping both the name and the value leaves the reader at the next key; a nested
            // object or array is skipped whole.
            reader.skipValue()
          }
          0 -> {
            workInfo = this.nullableTbmWorkInfoAdapter.fromJson(reader)
            mask0 = mask0 and 0x0001.inv()
          }
          1 -> {
            procedures = this.nullableListOfTbmProcedureAdapter.fromJson(reader)
            mask0 = mask0 and 0x0002.inv()
          }
          2 -> {
            hazards = this.nullableListOfTbmHazardAdapter.fromJson(reader)
            mask0 = mask0 and 0x0004.inv()
          }
          3 -> {
            checklist = this.nullableListOfTbmChecklistItemAdapter.fromJson(reader)
            mask0 = mask0 and 0x0008.inv()
          }
          4 -> {
            extras = this.nullableTbmExtrasAdapter.fromJson(reader)
            mask0 = mask0 and 0x0010.inv()
          }
          5 -> {
            templates = this.nullableListOfTbmTemplateAdapter.fromJson(reader)
            mask0 = mask0 and 0x0020.inv()
          }
          6 -> {
            flowImageUrl = this.nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0x0040.inv()
          }
          7 -> {
            sourcePageUrl = this.nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0x0080.inv()
          }
        }
      }
      reader.endObject()
      // When all eight keys were read, bits 0 to 7 are clear and the upper 24 stay set, so the
      // mask equals 0xffffff00.
      if (mask0 == 0xffffff00.toInt()) {
        // All parameters with defaults are set
        @Suppress("UNCHECKED_CAST")
        return TbmGuide(workInfo, procedures, hazards, checklist, extras, templates,
            flowImageUrl, sourcePageUrl)
      }
      // Otherwise the Kotlin default-arguments constructor is looked up by its parameter types:
      // the eight fields, then an Int mask and a marker.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<TbmGuide> = this.constructorRef ?:
          TbmGuide::class.java.getDeclaredConstructor(TbmWorkInfo::class.java, List::class.java,
              List::class.java, List::class.java, TbmExtras::class.java, List::class.java,
              String::class.java, String::class.java, Int::class.javaPrimitiveType!!,
              Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also { this.constructorRef = it }
      // A set bit tells that constructor to use the default for its parameter. For example, JSON
      // holding only "hazards" gives mask 0xfffffffb, so hazards takes the read value and the
      // other seven fall back to null.
      return localConstructor.newInstance(workInfo, procedures, hazards, checklist, extras,
          templates, flowImageUrl, sourcePageUrl, mask0, null)
    }

    override fun toJson(writer: JsonWriter, `value_`: TbmGuide?) {
      // A null guide cannot be written directly; a caller that needs null support wraps this
      // adapter with nullSafe().
      if (`value_` == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      // Every name is written whatever its value, in this fixed order, no matter what key order
      // the parsed input had.
      writer.name("work_info")
      this.nullableTbmWorkInfoAdapter.toJson(writer, `value_`.workInfo)
      writer.name("procedures")
      this.nullableListOfTbmProcedureAdapter.toJson(writer, `value_`.procedures)
      writer.name("hazards")
      this.nullableListOfTbmHazardAdapter.toJson(writer, `value_`.hazards)
      writer.name("checklist")
      this.nullableListOfTbmChecklistItemAdapter.toJson(writer, `value_`.checklist)
      writer.name("extras")
      this.nullableTbmExtrasAdapter.toJson(writer, `value_`.extras)
      writer.name("templates")
      this.nullableListOfTbmTemplateAdapter.toJson(writer, `value_`.templates)
      writer.name("flow_image_url")
      this.nullableStringAdapter.toJson(writer, `value_`.flowImageUrl)
      writer.name("source_page_url")
      this.nullableStringAdapter.toJson(writer, `value_`.sourcePageUrl)
      writer.endObject()
    }

    /**
     * Returns a fixed label and preallocates a 30-character buffer.
     */
    override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("TbmGuide").append(')')
    }
}
