/*
 * Converts TbmClaimRequest to and from JSON with Moshi, sending each field through an adapter for
 * its type built from the Moshi instance passed in. toJson writes the four keys in a fixed order.
 * fromJson accepts the keys in any order and records in a bitmask which of the three defaulted
 * fields appeared. It then builds the object either through the plain constructor or through
 * Kotlin's defaults constructor, which is looked up once and cached.
 */
package com.jaldatro.safetyai_android.data.remote.dto

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class TbmClaimRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TbmClaimRequest>() {
  /**
   * The key order here fixes the indices selectName returns below: 0 work_plan_id, 1 date, 2
   * takeover, 3 restart.
   */
  private val options: Options = Options.of("work_plan_id", "date", "takeover", "restart")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "workPlanId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "date")

  /**
   * javaObjectType asks for the boxed Boolean, so this adapter can carry null; both takeover and
   * restart use it.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "takeover")

  /**
   * Cached defaults constructor. It is volatile so a lookup made on one thread is seen by others;
   * a race at worst repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<TbmClaimRequest>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("TbmClaimRequest").append(')') }

  override fun toJson(writer: JsonWriter, value_: TbmClaimRequest?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written even when its field is null; whether null entries reach the output
    // depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("work_plan_id")
    this.stringAdapter.toJson(writer, value_.workPlanId)
    writer.name("date")
    this.nullableStringAdapter.toJson(writer, value_.date)
    writer.name("takeover")
    this.nullableBooleanAdapter.toJson(writer, value_.takeover)
    writer.name("restart")
    this.nullableBooleanAdapter.toJson(writer, value_.restart)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): TbmClaimRequest {
    var workPlanId: String? = null
    var date: String? = null
    var takeover: Boolean? = null
    var restart: Boolean? = null
    // Bits 0 to 3 stand for workPlanId, date, takeover and restart. Starting at -1 sets every bit,
    // meaning "use the default", and reading a key clears its bit.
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
          // An explicit JSON null here throws. Bit 0 is never cleared, because workPlanId has no
          // default.
          workPlanId = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("workPlanId",
                "work_plan_id", reader)
        }
        1 -> {
          date = this.nullableStringAdapter.fromJson(reader)
          // The bit is cleared even for an explicit null, so date is passed as read rather than
          // defaulted; both give null.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          takeover = this.nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          restart = this.nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    // With all four keys present, mask0 is -1 with bits 1 to 3 cleared, which is 0xfffffff1, so
    // the plain constructor runs. With only work_plan_id and date present, mask0 is 0xfffffffd,
    // and the reflective path fills takeover and restart from their defaults. A missing
    // work_plan_id throws missingProperty on either path.
    if (mask0 == 0xfffffff1.toInt()) {
      // All parameters with defaults were present, we can call the constructor
      return TbmClaimRequest(
        workPlanId = workPlanId ?: throw Util.missingProperty("workPlanId",
            "work_plan_id", reader),
        date = date,
        takeover = takeover,
        restart = restart
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<TbmClaimRequest> =
        this.constructorRef ?: TbmClaimRequest::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // The final null fills the DEFAULT_CONSTRUCTOR_MARKER parameter slot.
    return localConstructor.newInstance(
        workPlanId ?: throw Util.missingProperty("workPlanId", "work_plan_id", reader),
        date,
        takeover,
        restart,
        mask0,
        null
    )
  }
}
