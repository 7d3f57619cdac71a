/*
 * Converts PpePhotoResponse to and from a JSON object with snake_case keys, handing each value to
 * a nested adapter obtained once from the Moshi instance. fromJson records in a bitmask which of
 * the eight keys appeared. It then calls the constructor directly if all eight were present. If
 * any key is missing, it calls Kotlin's defaults constructor, looked up by reflection and cached,
 * which fills each absent parameter with its declared default. toJson writes all eight keys in a
 * fixed order, and the photos object goes through the PpePhotoUrls adapter.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PpePhotoResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PpePhotoResponse>() {
  /**
   * Index order here matches the when branches in fromJson and the bit order in mask0, so adding
   * or reordering a key means changing all three together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "user_id", "bbox_idx",
      "photos", "photo_sha256", "taken_at", "retake_count", "duplicate")

  /**
   * One instance is reused for id, user_id, photo_sha256 and taken_at.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Shared by bbox_idx and retake_count; the boxed Integer type lets a JSON null become a Kotlin
   * null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "bboxIdx")

  private val nullablePpePhotoUrlsAdapter: JsonAdapter<PpePhotoUrls?> =
      moshi.adapter(PpePhotoUrls::class.java, emptySet(), "photos")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "duplicate")

  @Volatile
  private var constructorRef: Constructor<PpePhotoResponse>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("PpePhotoResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): PpePhotoResponse {
    var id: String? = null
    var userId: String? = null
    var bboxIdx: Int? = null
    var photos: PpePhotoUrls? = null
    var photoSha256: String? = null
    var takenAt: String? = null
    var retakeCount: Int? = null
    var duplicate: Boolean? = null
    // Starts with every bit set, and each key read clears its own bit, so a bit still set in the
    // low eight means that key was absent. An explicit JSON null still clears the bit, so null is
    // passed instead of the default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are consumed together with their values so the reader stays aligned on
          // the next name.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          userId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          bboxIdx = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          photos = nullablePpePhotoUrlsAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          photoSha256 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          takenAt = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          retakeCount = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          duplicate = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        else -> continue
      }
    }
    reader.endObject()
    // Example: with all eight keys present the low eight bits are zero and mask0 equals
    // 0xffffff00; if only id and photos arrive, mask0 is 0xfffffff6 and the reflective path runs.
    return if (mask0 == 0xffffff00.toInt()) {
      // We can invoke the like-named PpePhotoResponse constructor by reference directly because it
      // has the expected parameter types.
      PpePhotoResponse(
          id = id,
          userId = userId,
          bboxIdx = bboxIdx,
          photos = photos,
          photoSha256 = photoSha256,
          takenAt = takenAt,
          retakeCount = retakeCount,
          duplicate = duplicate
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor, which accounts for optional
      // parameters in the declared constructor.
      @Suppress("UNCHECKED_CAST")
      var localConstructor = constructorRef
      // The parameter list is the eight field types plus the int mask and the marker that the
      // defaults constructor takes; if no such constructor exists, getDeclaredConstructor throws
      // NoSuchMethodException.
      localConstructor = localConstructor ?: PpePhotoResponse::class.java.getDeclaredConstructor(
          java.lang.String::class.java,
          java.lang.String::class.java,
          java.lang.Integer::class.javaObjectType,
          PpePhotoUrls::class.java,
          java.lang.String::class.java,
          java.lang.String::class.java,
          java.lang.Integer::class.javaObjectType,
          java.lang.Boolean::class.javaObjectType,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER
      ).also { constructorRef = it }
      // The set low bits of mask0 tell the constructor which parameters to replace with defaults;
      // the trailing null fills the marker slot.
      val args = arrayOf(id, userId, bboxIdx, photos, photoSha256, takenAt, retakeCount, duplicate, mask0, null)
      localConstructor.newInstance(*args)
    }
  }

  override fun toJson(writer: JsonWriter, `value_`: PpePhotoResponse?) {
    if (`value_` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null fields are still handed to the writer; whether they appear in the output depends on its
    // serializeNulls setting.
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, `value_`.id)
    writer.name("user_id")
    nullableStringAdapter.toJson(writer, `value_`.userId)
    writer.name("bbox_idx")
    nullableIntAdapter.toJson(writer, `value_`.bboxIdx)
    writer.name("photos")
    nullablePpePhotoUrlsAdapter.toJson(writer, `value_`.photos)
    writer.name("photo_sha256")
    nullableStringAdapter.toJson(writer, `value_`.photoSha256)
    writer.name("taken_at")
    nullableStringAdapter.toJson(writer, `value_`.takenAt)
    writer.name("retake_count")
    nullableIntAdapter.toJson(writer, `value_`.retakeCount)
    writer.name("duplicate")
    nullableBooleanAdapter.toJson(writer, `value_`.duplicate)
    writer.endObject()
  }
}
