/*
 * Converts TbmClaimResponse to and from JSON with Moshi, sending each field, including the nested
 * session and step reference, through an adapter for its type. toJson writes all nine keys in a
 * fixed order. fromJson accepts the keys in any order, skips unknown ones, and rejects explicit
 * nulls for role and the four booleans. Since every field has a default, a bitmask records which
 * keys appeared and chooses between the plain constructor and Kotlin's defaults constructor, which
 * is cached in constructorRef after its first lookup.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class TbmClaimResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TbmClaimResponse>() {
  /**
   * selectName returns indices in this order, 0 role through 8 message, and each index matches the
   * bit its branch clears.
   */
  private val options: Options = Options.of("role", "session", "resumed", "taken_over",
      "resume_from", "can_takeover", "takeover_available_at", "stopped", "message")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "role")

  private val nullableTbmClaimSessionAdapter: JsonAdapter<TbmClaimSession?> =
      moshi.adapter(TbmClaimSession::class.java, emptySet(), "session")

  /**
   * This non-null adapter is used by resumed, takenOver, canTakeover and stopped; a JSON null for
   * any of them becomes unexpectedNull below.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "resumed")

  private val nullableTbmStepRefAdapter: JsonAdapter<TbmStepRef?> =
      moshi.adapter(TbmStepRef::class.java, emptySet(), "resumeFrom")

  /**
   * Used by both takeoverAvailableAt and message.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "takeoverAvailableAt")

  /**
   * Volatile so a constructor found on one thread is visible to others; a race only repeats the
   * lookup.
   */
  @Volatile
  private var constructorRef: Constructor<TbmClaimResponse>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("TbmClaimResponse").append(')') }

  override fun toJson(writer: JsonWriter, value_: TbmClaimResponse?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All nine keys are written every time; null fields may be dropped, depending on the writer's
    // serializeNulls setting.
    writer.beginObject()
    writer.name("role")
    this.stringAdapter.toJson(writer, value_.role)
    writer.name("session")
    this.nullableTbmClaimSessionAdapter.toJson(writer, value_.session)
    writer.name("resumed")
    this.booleanAdapter.toJson(writer, value_.resumed)
    writer.name("taken_over")
    this.booleanAdapter.toJson(writer, value_.takenOver)
    writer.name("resume_from")
    this.nullableTbmStepRefAdapter.toJson(writer, value_.resumeFrom)
    writer.name("can_takeover")
    this.booleanAdapter.toJson(writer, value_.canTakeover)
    writer.name("takeover_available_at")
    this.nullableStringAdapter.toJson(writer, value_.takeoverAvailableAt)
    writer.name("stopped")
    this.booleanAdapter.toJson(writer, value_.stopped)
    writer.name("message")
    this.nullableStringAdapter.toJson(writer, value_.message)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): TbmClaimResponse {
    var role: String? = null
    var session: TbmClaimSession? = null
    // The booleans start at false rather than null, so the reflective path never passes null into
    // a primitive boolean parameter. While a field's bit stays set, the constructor uses the
    // default instead of this value.
    var resumed: Boolean? = false
    var takenOver: Boolean? = false
    var resumeFrom: TbmStepRef? = null
    var canTakeover: Boolean? = false
    var takeoverAvailableAt: String? = null
    var stopped: Boolean? = false
    var message: String? = null
    // Bits 0 to 8 map to the nine parameters in declaration order. All start set, meaning "use the
    // default", and each key read clears its own bit; for example, role clears 0x1 and message
    // clears 0x100.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // Although role has a default, an explicit null is rejected; only an absent key falls
          // back to the empty string.
          role = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("role", "role",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // An explicit null clears the bit and passes null, which matches the default anyway.
          session = this.nullableTbmClaimSessionAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          resumed = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resumed",
              "resumed", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          takenOver = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("takenOver",
              "taken_over", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          resumeFrom = this.nullableTbmStepRefAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          canTakeover = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("canTakeover",
              "can_takeover", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          takeoverAvailableAt = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          stopped = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stopped",
              "stopped", reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          message = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffe00 is -1 with the nine low bits cleared, so only an object containing every key
    // takes this path. The cast and the !! calls cannot fail here, because each variable holds a
    // non-null value once its bit is cleared.
    if (mask0 == 0xfffffe00.toInt()) {
      // All parameters with defaults were present, we can call the constructor
      return TbmClaimResponse(
        role = role as String,
        session = session,
        resumed = resumed!!,
        takenOver = takenOver!!,
        resumeFrom = resumeFrom,
        canTakeover = canTakeover!!,
        takeoverAvailableAt = takeoverAvailableAt,
        stopped = stopped!!,
        message = message
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<TbmClaimResponse> =
        this.constructorRef ?: TbmClaimResponse::class.java.getDeclaredConstructor(String::class.java,
        TbmClaimSession::class.java, Boolean::class.javaPrimitiveType,
        Boolean::class.javaPrimitiveType, TbmStepRef::class.java, Boolean::class.javaPrimitiveType,
        String::class.java, Boolean::class.javaPrimitiveType, String::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // For {"role":"x","stopped":true}, mask0 becomes -1 & 0xfffffffe & 0xffffff7f = 0xffffff7e.
    // The constructor then keeps the passed role and stopped and takes defaults for the other
    // seven. The final null fills the marker parameter slot.
    return localConstructor.newInstance(
        role,
        session,
        resumed,
        takenOver,
        resumeFrom,
        canTakeover,
        takeoverAvailableAt,
        stopped,
        message,
        mask0,
        null
    )
  }
}
