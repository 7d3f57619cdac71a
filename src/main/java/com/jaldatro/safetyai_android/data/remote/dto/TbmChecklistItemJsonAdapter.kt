/*
 * Reads and writes TbmChecklistItem as a JSON object with snake_case keys. fromJson matches each
 * key against a fixed option list and parses its value with a String or Boolean adapter obtained
 * from the supplied Moshi. It records in a bitmask which optional keys were present. If every
 * optional key appeared it calls the plain constructor. Otherwise it calls a cached reflective
 * constructor that fills in defaults for the missing keys. toJson writes the same twelve keys back
 * in that fixed order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class TbmChecklistItemJsonAdapter(moshi: Moshi) : JsonAdapter<TbmChecklistItem>() {
  /**
   * The index of each name here is the number matched in fromJson's when branches, so reordering
   * or inserting a name would route values into the wrong fields.
   */
  private val options: Options = Options.of("id", "text", "item", "title", "pass_criteria",
      "caution", "fail_action", "requires_photo", "is_critical", "is_required", "ai_verify",
      "tts_text")

  /**
   * The non-null adapter is used only for id; a JSON null there makes fromJson throw
   * unexpectedNull instead of storing null.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "text")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "requiresPhoto")

  @Volatile
  private var constructorRef: Constructor<TbmChecklistItem>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("TbmChecklistItem").append(')') }

  override fun fromJson(reader: JsonReader): TbmChecklistItem {
    var id: String? = null
    var text: String? = null
    var item: String? = null
    var title: String? = null
    var passCriteria: String? = null
    var caution: String? = null
    var failAction: String? = null
    var requiresPhoto: Boolean? = null
    var isCritical: Boolean? = null
    var isRequired: Boolean? = null
    var aiVerify: Boolean? = null
    var ttsText: String? = null
    // Starts with all bits set; each optional key that is read clears the bit matching its
    // constructor position (text=bit 1 … ttsText=bit 11), while bit 0 for id is never cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          text = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          item = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          passCriteria = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 16.inv()
        }
        5 -> {
          caution = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 32.inv()
        }
        6 -> {
          failAction = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 64.inv()
        }
        7 -> {
          requiresPhoto = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 128.inv()
        }
        8 -> {
          isCritical = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 256.inv()
        }
        9 -> {
          isRequired = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 512.inv()
        }
        10 -> {
          aiVerify = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 1024.inv()
        }
        11 -> {
          ttsText = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 2048.inv()
        }
        -1 -> {
          // Keys not in options are skipped with their values, so extra server fields are ignored.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equal only when bits 1–11 were all cleared, i.e. every optional key appeared (even as null);
    // e.g. {"id":"a","text":"b"} leaves mask 0xfffffffd and takes the reflective path.
    if (mask0 == 0xfffff001.toInt()) {
      return TbmChecklistItem(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        text = text,
        item = item,
        title = title,
        passCriteria = passCriteria,
        caution = caution,
        failAction = failAction,
        requiresPhoto = requiresPhoto,
        isCritical = isCritical,
        isRequired = isRequired,
        aiVerify = aiVerify,
        ttsText = ttsText
      )
    } else {
      // Signature is the twelve properties, an int mask and the marker; set bits in the mask tell
      // it which parameters take their declared default.
      @Suppress("UNCHECKED_CAST", "RedundantSuppression")
      val localConstructor: Constructor<TbmChecklistItem> = this.constructorRef ?:
          TbmChecklistItem::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, Boolean::class.javaObjectType,
          Boolean::class.javaObjectType, Boolean::class.javaObjectType,
          Boolean::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // A missing id still throws missingProperty here; the trailing null fills the marker slot.
      return localConstructor.newInstance(
        id ?: throw Util.missingProperty("id", "id", reader),
        text,
        item,
        title,
        passCriteria,
        caution,
        failAction,
        requiresPhoto,
        isCritical,
        isRequired,
        aiVerify,
        ttsText,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: TbmChecklistItem?) {
    // This adapter rejects a null item outright; callers needing nullable output must wrap it with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // All twelve keys are written in fixed order, with null properties passed to the nullable
    // adapters rather than skipped here.
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("text")
    nullableStringAdapter.toJson(writer, value_.text)
    writer.name("item")
    nullableStringAdapter.toJson(writer, value_.item)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("pass_criteria")
    nullableStringAdapter.toJson(writer, value_.passCriteria)
    writer.name("caution")
    nullableStringAdapter.toJson(writer, value_.caution)
    writer.name("fail_action")
    nullableStringAdapter.toJson(writer, value_.failAction)
    writer.name("requires_photo")
    nullableBooleanAdapter.toJson(writer, value_.requiresPhoto)
    writer.name("is_critical")
    nullableBooleanAdapter.toJson(writer, value_.isCritical)
    writer.name("is_required")
    nullableBooleanAdapter.toJson(writer, value_.isRequired)
    writer.name("ai_verify")
    nullableBooleanAdapter.toJson(writer, value_.aiVerify)
    writer.name("tts_text")
    nullableStringAdapter.toJson(writer, value_.ttsText)
    writer.endObject()
  }
}
