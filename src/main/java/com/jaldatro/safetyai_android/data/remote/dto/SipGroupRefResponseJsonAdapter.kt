/*
 * Reads and writes SipGroupRefResponse with Moshi, matching sip_group_id and work_plan_id through
 * one nullable-string adapter and skipping any other key. fromJson clears one mask bit for each of
 * these keys it sees. If both keys appear it calls the constructor directly; otherwise it passes
 * the mask to a default-arguments constructor that is looked up by reflection once and cached.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SipGroupRefResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<SipGroupRefResponse>() {

  private val options: JsonReader.Options = JsonReader.Options.of("sip_group_id", "work_plan_id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "sipGroupId")

  /**
   * Filled on the first reflective use and reused on later parses.
   */
  @Volatile
  private var constructorRef: Constructor<SipGroupRefResponse>? = null

  override fun toString(): String = "GeneratedJsonAdapter(SipGroupRefResponse)"

  override fun fromJson(reader: JsonReader): SipGroupRefResponse {
    var sipGroupId: String? = null
    var workPlanId: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          sipGroupId = nullableStringAdapter.fromJson(reader)
          // Bit 0 tracks sip_group_id and bit 1 tracks work_plan_id; a JSON null still clears the
          // bit.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          workPlanId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc has both bits cleared. With only sip_group_id present the mask is 0xfffffffe, so
    // parsing goes through the reflection path and workPlanId takes its default of null, the same
    // value a direct call would give.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters, except defaults, are set, __constructor can be called directly
      return SipGroupRefResponse(
          sipGroupId = sipGroupId,
          workPlanId = workPlanId
      )
    }
    // Reflection fallback when defaults are present
    val localConstructorRef = this.constructorRef
        ?: SipGroupRefResponse::class.java.getDeclaredConstructor(String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }

    return localConstructorRef.newInstance(
        sipGroupId,
        workPlanId,
        mask0,
        null)
  }

  override fun toJson(writer: JsonWriter, value_: SipGroupRefResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sip_group_id")
    nullableStringAdapter.toJson(writer, value_.sipGroupId)
    writer.name("work_plan_id")
    nullableStringAdapter.toJson(writer, value_.workPlanId)
    writer.endObject()
  }
}
