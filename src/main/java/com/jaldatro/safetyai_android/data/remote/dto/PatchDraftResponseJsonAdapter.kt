/*
 * Converts PatchDraftResponse to and from JSON with snake_case keys, using three shared adapters
 * for the nullable Int, String and Boolean fields. fromJson accepts keys in any order and clears
 * one bit of mask0 for each key it sees. It uses the plain constructor only when all five keys
 * appeared; otherwise it calls a defaults constructor found by reflection and cached in
 * constructorRef. toJson emits the five keys in declaration order.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("NAME_SHADOWING")
public class PatchDraftResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PatchDraftResponse>() {
  /**
   * Indices 0 to 4 follow this order and must match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("draft_revision", "last_edited_at",
      "last_edited_by_name", "last_edited_from", "duplicate")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "draftRevision")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "lastEditedAt")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "duplicate")

  /**
   * Filled by the first fromJson call that lacks a key; it is volatile so the cached constructor
   * is visible across threads.
   */
  @Volatile
  private var constructorRef: Constructor<PatchDraftResponse>? = null

  override fun toString(): String = "GeneratedJsonAdapter(PatchDraftResponse)"

  override fun fromJson(reader: JsonReader): PatchDraftResponse {
    var draftRevision: Int? = null
    var lastEditedAt: String? = null
    var lastEditedByName: String? = null
    var lastEditedFrom: String? = null
    var duplicate: Boolean? = null
    // Reading key n of options clears bit n, for n from 0 to 4; unknown keys leave mask0
    // unchanged.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null is accepted and still clears the bit, so null is stored instead of the
          // default.
          draftRevision = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          lastEditedAt = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          lastEditedByName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          lastEditedFrom = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          duplicate = nullableBooleanAdapter.fromJson(reader)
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
    // 0xffffffe0 has the low five bits clear, which means every key was present.
    if (mask0 == 0xffffffe0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return PatchDraftResponse(
          draftRevision = draftRevision,
          lastEditedAt = lastEditedAt,
          lastEditedByName = lastEditedByName,
          lastEditedFrom = lastEditedFrom,
          duplicate = duplicate
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST", "RedundantSuppression")
      val localConstructor = this.constructorRef ?:
          PatchDraftResponse::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          String::class.java, String::class.java, String::class.java, Boolean::class.javaObjectType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Example: {"draft_revision":3,"duplicate":true} gives mask0 0xffffffee; bits 1 to 3 stay
      // set, so the three string fields take their defaults. The lookup uses boxed Integer and
      // Boolean to match the nullable parameters, the mask is a primitive int, and the trailing
      // null fills the marker.
      return localConstructor.newInstance(
          draftRevision,
          lastEditedAt,
          lastEditedByName,
          lastEditedFrom,
          duplicate,
          mask0,
          null
      )
    }
  }

  /**
   * A null value_ throws; otherwise all five keys are written, and null fields go to the nullable
   * adapters.
   */
  override fun toJson(writer: JsonWriter, value_: PatchDraftResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("draft_revision")
    nullableIntAdapter.toJson(writer, value_.draftRevision)
    writer.name("last_edited_at")
    nullableStringAdapter.toJson(writer, value_.lastEditedAt)
    writer.name("last_edited_by_name")
    nullableStringAdapter.toJson(writer, value_.lastEditedByName)
    writer.name("last_edited_from")
    nullableStringAdapter.toJson(writer, value_.lastEditedFrom)
    writer.name("duplicate")
    nullableBooleanAdapter.toJson(writer, value_.duplicate)
    writer.endObject()
  }
}
